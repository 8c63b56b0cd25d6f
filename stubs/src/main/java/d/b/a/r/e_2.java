// Stand-in for d.b.a.r.e_2, the obfuscated name of Glide's RequestListener
// (com.bumptech.glide.request.RequestListener). Called on the main thread; a listener that
// returns true has handled the result and the view is left alone.
package d.b.a.r;

import d.b.a.n.u.r;
import d.b.a.r.j.h_2;

public interface e_2<R> {

    /** onLoadFailed. */
    boolean b(r e, Object model, h_2<R> target, boolean isFirstResource);

    /** onResourceReady. */
    boolean a(R resource, Object model, h_2<R> target, d.b.a.n.a dataSource, boolean isFirstResource);
}
