// Stand-in for d.b.a.n.m, the obfuscated name of Glide's Key (com.bumptech.glide.load.Key), the
// type of a request's signature option.
package d.b.a.n;

public interface m {
}
