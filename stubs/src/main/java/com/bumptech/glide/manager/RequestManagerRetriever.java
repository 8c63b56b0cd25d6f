// Stand-in for Glide's RequestManagerRetriever (com.bumptech.glide.manager.RequestManagerRetriever)
// and its RequestManagerFactory.
package com.bumptech.glide.manager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class RequestManagerRetriever {
    private final RequestManagerFactory factory;

    public RequestManagerRetriever(RequestManagerFactory factory) {
        this.factory = factory;
    }

    /** A request manager for the context, made by the factory. */
    public RequestManager get(Context context) {
        // Builds a new manager on each call; Glide reuses one per activity, fragment or
        // application.
        return factory.build(Glide.get(context), new Lifecycle(), new RequestManagerTreeNode(), context);
    }

    public interface RequestManagerFactory {
        RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context);
    }
}
