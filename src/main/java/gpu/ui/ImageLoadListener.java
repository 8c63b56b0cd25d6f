/*
 * Glide callbacks for an image load tied to a GpuInfoFragment: on success the progress bar is
 * hidden, and on failure the fragment's image dialog is closed and an error toast is shown.
 */
package gpu.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.dalvarel.gpul.R;

public class ImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public final GpuInfoFragment fragment;
    public final ProgressBar progressBar;

    public ImageLoadListener(GpuInfoFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable resourceDrawable = (Drawable) resource;
        progressBar.setVisibility(View.GONE);
        // Returning false lets Glide still put the image into its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // Skips the failure handling for a fragment that is no longer attached, since its strings
        // and activity could not be reached then.
        if (fragment.isAdded()) {
            if (fragment.imageDialog != null && fragment.imageDialog.isShowing()) {
                fragment.imageDialog.dismiss();
            }
            GpuInfoFragment.showToast(fragment, fragment.getString(R.string.errLoadImage));
        }
        // Returning false leaves Glide's own failure handling for the target in place.
        return false;
    }
}
