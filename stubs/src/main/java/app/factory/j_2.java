// Stand-in for app.factory.j_2, Glide's RequestManager (com.bumptech.glide.RequestManager) under
// the name the app's generated request manager extends; it extends d.b.a.j_2, the same class under
// its obfuscated name. It makes the request builders.
package app.factory;

import android.content.Context;
import android.graphics.Bitmap;

import d.b.a.r.f_2;

public class j_2 extends d.b.a.j_2 {
    /** The options of a Bitmap request. */
    public static final f_2 l = (f_2) new f_2().d(Bitmap.class).i();
    /** The Glide instance. */
    public final c_2 b;
    public final Context c_4;
    f_2 requestOptions;

    public j_2(c_2 glide, d.b.a.o.l lifecycle, d.b.a.o.q treeNode, Context context) {
        this.b = glide;
        this.c_4 = context;
    }

    /** as: a builder whose result is of the given class. */
    public <ResourceType> i_2<ResourceType> j(Class<ResourceType> resourceClass) {
        return new i_2<>(b, this, resourceClass, c_4);
    }

    /** asBitmap. */
    public i_2<Bitmap> k() {
        return j(Bitmap.class).y_3(l);
    }

    /** setRequestOptions: the options every later builder of this manager starts from. */
    public void o(f_2 requestOptions) {
        this.requestOptions = (f_2) requestOptions.c_5();
    }
}
