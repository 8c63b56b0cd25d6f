// Stand-in for d.b.a.r.j.h_2, the obfuscated name of Glide's Target
// (com.bumptech.glide.request.target.Target). Here it is always the ImageView a request was
// loaded into.
package d.b.a.r.j;

import android.widget.ImageView;

public class h_2<R> {
    public final ImageView view;

    public h_2(ImageView view) {
        this.view = view;
    }
}
