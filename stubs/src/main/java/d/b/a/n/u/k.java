// Stand-in for d.b.a.n.u.k, the obfuscated name of Glide's DiskCacheStrategy
// (com.bumptech.glide.load.engine.DiskCacheStrategy), the type of a request's disk cache option.
package d.b.a.n.u;

public abstract class k {
}
