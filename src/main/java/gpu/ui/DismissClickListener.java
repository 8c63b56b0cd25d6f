/*
 * Closes the image dialog of the given GpuInfoFragment when the clicked view is tapped.
 */
package gpu.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final GpuInfoFragment fragment;

    public DismissClickListener(GpuInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.imageDialog.dismiss();
    }
}
