// Stand-in for d.b.a.n.a, the obfuscated name of Glide's DataSource
// (com.bumptech.glide.load.DataSource): where a loaded image came from.
package d.b.a.n;

public enum a {
    REMOTE,
    DATA_DISK_CACHE
}
