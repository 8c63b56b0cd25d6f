// Stand-in for d.b.a.r.f_2, the obfuscated name of Glide's RequestOptions
// (com.bumptech.glide.request.RequestOptions).
package d.b.a.r;

public class f_2 extends a<f_2> {
}
