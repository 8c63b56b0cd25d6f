package app;

import android.graphics.drawable.Drawable;

import d.b.a.n.m;
import d.b.a.n.n;
import d.b.a.n.u.k;
import d.b.a.n.w.c.l;
import app.factory.g_2;
import d.b.a.r.a;
import d.b.a.r.f_2;

/**
 * Each override casts the superclass result to this type, so chained option calls keep returning
 * AppRequestOptions. This relies on the superclass returning this object or a copy of the same
 * class.
 */
public final class AppRequestOptions extends f_2 implements Cloneable {
    @Override
    public a a(a options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public a b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public a c_5() {
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public Object clone() {
        // Routes through c_5, so both copy paths yield the same type.
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public a d(Class resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    public a e(k strategy) {
        return (AppRequestOptions) super.e(strategy);
    }

    @Override
    public a f(l strategy) {
        return (AppRequestOptions) super.f(strategy);
    }

    @Override
    public a g(Drawable drawable) {
        return (AppRequestOptions) super.g(drawable);
    }

    @Override
    public a i() {
        // Sets u directly and returns this without calling the superclass.
        u = true;
        return this;
    }

    @Override
    public a j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    public a k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public a l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public a n(int width, int height) {
        return (AppRequestOptions) super.n(width, height);
    }

    @Override
    public a o(Drawable drawable) {
        return (AppRequestOptions) super.o(drawable);
    }

    @Override
    public a p(g_2 priority) {
        return (AppRequestOptions) super.p(priority);
    }

    @Override
    public a r(n option, Object value) {
        return (AppRequestOptions) super.r(option, value);
    }

    @Override
    public a s(m key) {
        return (AppRequestOptions) super.s(key);
    }

    @Override
    public a t(boolean skip) {
        return (AppRequestOptions) super.t(skip);
    }

    @Override
    public a w(boolean flag) {
        return (AppRequestOptions) super.w(flag);
    }

    /**
     * Merges the given options into this instance. It is used to wrap options of another class as
     * AppRequestOptions.
     */
    public AppRequestOptions applyOptions(a<?> options) {
        return (AppRequestOptions) super.a(options);
    }
}
