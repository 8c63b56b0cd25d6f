/*
 * Glide request manager whose builders are all AppRequestBuilder instances. asBitmap and
 * asDrawable both go through as, so every typed request shown here starts from that subclass.
 * setRequestOptions makes the stored default options an AppRequestOptions, copying a plain
 * RequestOptions into a new one first.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // The builder shares this manager's glide and context, and receives this manager as its
        // request manager.
        return new AppRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @NonNull
    @Override
    public RequestBuilder<Bitmap> asBitmap() {
        // Bitmap requests start with the options held in RequestManager.DECODE_TYPE_BITMAP.
        return (AppRequestBuilder<Bitmap>) as(Bitmap.class).apply(RequestManager.DECODE_TYPE_BITMAP);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions requestOptions) {
        // Options already of the app type are stored as given. Any other RequestOptions is merged
        // into a fresh AppRequestOptions by applyOptions, so a plain RequestOptions with a
        // placeholder is stored as an AppRequestOptions with that placeholder.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyOptions(requestOptions));
        }
    }

    @NonNull
    @CheckResult
    public RequestBuilder<Drawable> asDrawable() {
        // Unlike asBitmap, no decode options are applied; the builder is returned just as as
        // created it.
        return (AppRequestBuilder<Drawable>) as(Drawable.class);
    }
}
