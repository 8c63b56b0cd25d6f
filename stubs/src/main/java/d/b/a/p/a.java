// Stand-in for d.b.a.p.a, the obfuscated name of Glide's AppGlideModule
// (com.bumptech.glide.module.AppGlideModule). The app's module overrides nothing, so the stand-in
// reads none.
package d.b.a.p;

public abstract class a {
}
