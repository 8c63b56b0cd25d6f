package app;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.factory.c_2;
import app.factory.g_2;
import app.factory.i_2;
import app.factory.j_2;
import d.b.a.n.m;
import d.b.a.n.n;
import d.b.a.n.u.k;
import d.b.a.n.w.c.l;
import d.b.a.r.a;
import d.b.a.r.e_2;

/**
 * Overrides only narrow return types. Each one casts the superclass result back to
 * AppRequestBuilder so chained calls keep this type. The casts hold only while the superclass
 * returns this builder or a copy of the same class.
 */
public class AppRequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {
    public AppRequestBuilder(@NonNull c_2 glide, @NonNull j_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @Override
    public i_2<TranscodeType> F(@Nullable Object drawable) {
        // F and G both delegate to H, so an Object model and a String path are loaded the same
        // way.
        return (AppRequestBuilder<TranscodeType>) H(drawable);
    }

    @NonNull
    @Override
    public i_2<TranscodeType> G(@Nullable String path) {
        return (AppRequestBuilder<TranscodeType>) H(path);
    }

    @NonNull
    @Override
    public AppRequestBuilder<TranscodeType> c_5() {
        return (AppRequestBuilder<TranscodeType>) super.c_5();
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> g(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.g(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> E(@Nullable e_2<TranscodeType> listener) {
        return (AppRequestBuilder<TranscodeType>) super.E(listener);
    }

    @NonNull
    @Override
    @CheckResult
    public AppRequestBuilder<TranscodeType> o(@Nullable Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.o(drawable);
    }

    @NonNull
    @Override
    public a a(@NonNull a requestOptions) {
        // Applies the options through y_3 rather than the superclass a, so both option entry
        // points behave the same.
        return (AppRequestBuilder<TranscodeType>) super.y_3(requestOptions);
    }

    @Override
    public Object clone() {
        // Delegates to c_5, so clone and c_5 return the same type.
        return c_5();
    }

    @NonNull
    @Override
    public a d(@NonNull Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.d(resourceClass);
    }

    @NonNull
    @Override
    public a e(@NonNull k strategy) {
        return (AppRequestBuilder<TranscodeType>) super.e(strategy);
    }

    @NonNull
    @Override
    public a f(@NonNull l strategy) {
        return (AppRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @NonNull
    @Override
    public a i() {
        // Sets u directly and returns this without calling the superclass.
        u = true;
        return this;
    }

    @NonNull
    @Override
    public a j() {
        return (AppRequestBuilder<TranscodeType>) super.j();
    }

    @NonNull
    @Override
    public a k() {
        return (AppRequestBuilder<TranscodeType>) super.k();
    }

    @NonNull
    @Override
    public a l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }

    @NonNull
    @Override
    public a n(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.n(width, height);
    }

    @NonNull
    @Override
    public a p(@NonNull g_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.p(priority);
    }

    @NonNull
    @Override
    public a r(@NonNull n option, @NonNull Object value) {
        return (AppRequestBuilder<TranscodeType>) super.r(option, value);
    }

    @NonNull
    @Override
    public a s(@NonNull m key) {
        return (AppRequestBuilder<TranscodeType>) super.s(key);
    }

    @NonNull
    @Override
    public a t(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.t(skip);
    }

    @NonNull
    @Override
    public a w(boolean flag) {
        return (AppRequestBuilder<TranscodeType>) super.w(flag);
    }

    @NonNull
    @Override
    public i_2 x(@Nullable e_2 listener) {
        return (AppRequestBuilder<TranscodeType>) super.x(listener);
    }

    @NonNull
    @Override
    public i_2 y_3(@NonNull a requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.y_3(requestOptions);
    }
}
