package gpu.ui;

import android.view.View;

/**
 * Long click listener that forwards the event to the GPU info fragment.
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final GpuInfoFragment fragment;

    public LongClickListener(GpuInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        fragment.copyGpuName();
        // Returning true consumes the long press, so no normal click follows.
        return true;
    }
}
