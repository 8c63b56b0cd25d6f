package d.b.a;

import android.content.Context;

import app.AppRequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Each call builds a new AppRequestManager from the four arguments.
 */
public final class a implements RequestManagerRetriever.RequestManagerFactory {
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
