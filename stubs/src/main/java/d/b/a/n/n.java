// Stand-in for d.b.a.n.n, the obfuscated name of Glide's Option (com.bumptech.glide.load.Option),
// the key type of a request's set option.
package d.b.a.n;

public final class n {
}
