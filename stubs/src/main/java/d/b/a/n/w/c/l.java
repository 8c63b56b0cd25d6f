// Stand-in for d.b.a.n.w.c.l, the obfuscated name of Glide's DownsampleStrategy
// (com.bumptech.glide.load.resource.bitmap.DownsampleStrategy), the type of a request's
// downsample option.
package d.b.a.n.w.c;

public abstract class l {
}
