// Stand-in for Glide's RequestManager (com.bumptech.glide.RequestManager), which the app's
// generated request manager extends. It makes the request builders.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager {
    /** The options of a Bitmap request. */
    protected static final RequestOptions DECODE_TYPE_BITMAP = (RequestOptions) new RequestOptions().decode(Bitmap.class).lock();
    protected final Glide glide;
    protected final Context context;
    RequestOptions requestOptions;

    /**
     * The lifecycle and treeNode are ignored; Glide's manager registers with the lifecycle to
     * pause, resume and clear its requests.
     */
    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.glide = glide;
        this.context = context;
    }

    /** A builder whose result is of the given class. */
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class).apply(DECODE_TYPE_BITMAP);
    }

    /** The options every later builder of this manager starts from. */
    protected void setRequestOptions(RequestOptions requestOptions) {
        this.requestOptions = (RequestOptions) requestOptions.clone();
    }
}
