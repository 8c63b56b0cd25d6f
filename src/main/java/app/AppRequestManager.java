package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import app.factory.c_2;
import app.factory.i_2;
import app.factory.j_2;
import d.b.a.o.l;
import d.b.a.o.q;
import d.b.a.r.f_2;

public class AppRequestManager extends j_2 {
    public AppRequestManager(@NonNull c_2 glide, @NonNull l lifecycle, @NonNull q treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> i_2<ResourceType> j(@NonNull Class<ResourceType> resourceClass) {
        // Every builder created here is an AppRequestBuilder, which the casts in this class and in
        // AppRequestBuilder rely on.
        return new AppRequestBuilder<>(this.b, this, resourceClass, this.c_4);
    }

    @NonNull
    @Override
    public i_2<Bitmap> k() {
        // Bitmap requests start with the options held in j_2.l.
        return (AppRequestBuilder<Bitmap>) j(Bitmap.class).y_3(j_2.l);
    }

    @Override
    public void o(@NonNull f_2 requestOptions) {
        // Options of any other class are copied into a new AppRequestOptions, so options passed
        // through here are always of that type.
        if (requestOptions instanceof AppRequestOptions) {
            super.o(requestOptions);
        } else {
            super.o(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    @NonNull
    @CheckResult
    public i_2<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) j(Drawable.class);
    }
}
