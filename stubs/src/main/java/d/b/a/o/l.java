// Stand-in for d.b.a.o.l, the obfuscated name of Glide's Lifecycle
// (com.bumptech.glide.manager.Lifecycle). The stand-in ties no request to a lifecycle: a request
// runs to its end and only the newest request into a view is shown.
package d.b.a.o;

public class l {
}
