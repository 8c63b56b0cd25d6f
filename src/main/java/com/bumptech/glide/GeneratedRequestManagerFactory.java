package com.bumptech.glide;

import android.content.Context;

import app.AppRequestManager;
import com.bumptech.glide.manager.*;

/**
 * Each call builds a new AppRequestManager from the four arguments.
 */
public final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(
            Glide requestTransformer, 
            Lifecycle modifiersAb, 
            RequestManagerTreeNode headerTypeList, 
            Context context) {
        return new AppRequestManager(
            requestTransformer, 
            modifiersAb, 
            headerTypeList, 
            context); 
    }
}
