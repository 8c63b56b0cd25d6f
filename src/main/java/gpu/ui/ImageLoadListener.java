package gpu.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.dalvarel.gpul.R;

/**
 * Listener for an image load. Success hides the progress bar; failure closes the fragment's image
 * dialog and shows an error message.
 */
public class ImageLoadListener implements d.b.a.r.e_2 {
    public final GpuInfoFragment fragment;
    public final ProgressBar progressBar;

    public ImageLoadListener(GpuInfoFragment fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public boolean a(Object resource, Object model, d.b.a.r.j.h_2 target, d.b.a.n.a dataSource, boolean isFirstResource) {
        Drawable resourceDrawable = (Drawable) resource;
        progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(d.b.a.n.u.r e, Object model, d.b.a.r.j.h_2 target, boolean isFirstResource) {
        // A failure can arrive after the fragment is detached. In that case nothing is dismissed
        // or shown.
        if (fragment.isAdded()) {
            if (fragment.imageDialog != null && fragment.imageDialog.isShowing()) {
                fragment.imageDialog.dismiss();
            }
            GpuInfoFragment.showToast(fragment, fragment.getString(R.string.errLoadImage));
        }
        return false;
    }
}
