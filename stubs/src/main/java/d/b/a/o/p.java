// Stand-in for d.b.a.o.p, the obfuscated name of Glide's RequestManagerRetriever
// (com.bumptech.glide.manager.RequestManagerRetriever), and p.b, its RequestManagerFactory.
package d.b.a.o;

import android.content.Context;

import d.b.a.c_2;
import d.b.a.j_2;

public class p {
    private final b factory;

    public p(b factory) {
        this.factory = factory;
    }

    /** get: a request manager for the context, made by the factory. */
    public j_2 b(Context context) {
        return factory.a(c_2.b(context), new l(), new q(), context);
    }

    /** RequestManagerFactory. */
    public interface b {
        /** build. */
        j_2 a(c_2 glide, l lifecycle, q treeNode, Context context);
    }
}
