/*
 * Glide's RequestManagerRetriever calls build whenever it needs a request manager for a lifecycle.
 * This factory makes that manager an AppRequestManager, so every manager Glide hands out is of
 * that type.
 */
package com.bumptech.glide;

import android.content.Context;

import app.AppRequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Each call builds a new AppRequestManager from the four arguments.
 */
public final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(
            Glide glide, 
            Lifecycle lifecycle, 
            RequestManagerTreeNode treeNode, 
            Context context) {
        return new AppRequestManager(
            glide, 
            lifecycle, 
            treeNode, 
            context); 
    }
}
