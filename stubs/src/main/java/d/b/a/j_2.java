// Stand-in for d.b.a.j_2, the obfuscated name of Glide's RequestManager
// (com.bumptech.glide.RequestManager), as the request-manager factory d.b.a.o.p.b returns it. The
// work is done by app.factory.j_2, Glide's RequestManager under its other name, which extends it.
package d.b.a;

public abstract class j_2 {
}
