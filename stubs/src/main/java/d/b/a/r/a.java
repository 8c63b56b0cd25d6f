// Stand-in for d.b.a.r.a, the obfuscated name of Glide's BaseRequestOptions
// (com.bumptech.glide.request.BaseRequestOptions). The stand-in applies the placeholder and the
// error drawable; the decode, cache, size, transform and priority options are accepted and not
// applied (every image is decoded whole and cached on disk).
package d.b.a.r;

import android.graphics.drawable.Drawable;

import app.factory.g_2;
import d.b.a.n.m;
import d.b.a.n.n;
import d.b.a.n.u.k;
import d.b.a.n.w.c.l;

public abstract class a<T extends a<T>> implements Cloneable {
    /** isLocked. */
    public boolean u;
    public Drawable placeholder;
    public Drawable errorPlaceholder;

    /** apply: takes the other options' drawables where they are set. */
    public a a(a<?> options) {
        if (options.placeholder != null) placeholder = options.placeholder;
        if (options.errorPlaceholder != null) errorPlaceholder = options.errorPlaceholder;
        return this;
    }

    public a b() {
        return this;
    }

    /** clone: an unlocked copy. */
    public a c_5() {
        try {
            a copy = (a) super.clone();
            copy.u = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /** decode. */
    public a d(Class<?> resourceClass) {
        return this;
    }

    /** diskCacheStrategy. */
    public a e(k strategy) {
        return this;
    }

    /** downsample. */
    public a f(l strategy) {
        return this;
    }

    /** error. */
    public a g(Drawable drawable) {
        errorPlaceholder = drawable;
        return this;
    }

    /** lock. */
    public a i() {
        u = true;
        return this;
    }

    public a j() {
        return this;
    }

    public a k() {
        return this;
    }

    public a l() {
        return this;
    }

    /** override. */
    public a n(int width, int height) {
        return this;
    }

    /** placeholder. */
    public a o(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    /** priority. */
    public a p(g_2 priority) {
        return this;
    }

    /** set. */
    public a r(n option, Object value) {
        return this;
    }

    /** signature. */
    public a s(m key) {
        return this;
    }

    /** skipMemoryCache. */
    public a t(boolean skip) {
        return this;
    }

    public a w(boolean flag) {
        return this;
    }
}
