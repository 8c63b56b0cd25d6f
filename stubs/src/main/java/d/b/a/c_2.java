// Stand-in for d.b.a.c_2, the obfuscated name of Glide's Glide (com.bumptech.glide.Glide): its
// static entry points. The instance's engine, disk cache and retriever are in app.factory.c_2,
// Glide under its other name, which this class extends.
package d.b.a;

import android.content.Context;

import d.b.a.o.p;

public class c_2 extends app.factory.c_2 {
    private static c_2 glide;

    c_2(Context context) {
        // The retriever builds its request managers through the app's factory d.b.a.a.
        super(context, new p(new a()));
    }

    /** get: the one instance, bound to the application context. */
    public static synchronized c_2 b(Context context) {
        Context appContext = context.getApplicationContext();
        if (glide == null || glide.context != appContext) {
            glide = new c_2(appContext);
        }
        return glide;
    }

    /** with: a request manager for the context. */
    public static j_2 d(Context context) {
        return b(context).h.b(context);
    }
}
