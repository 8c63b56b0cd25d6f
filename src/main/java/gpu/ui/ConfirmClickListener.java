/*
 * Handles the Delete button of the favorite confirmation dialog. It takes the favorite at the
 * stored position, keeps it in gpu, and starts a background delete that reports to a
 * DeleteResultListener.
 */
package gpu.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import app.GpuDbTask;
import app.consent.GpuOperation;
import app.model.TopGpuEntry;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DeleteConfirmListener listener;
    public final int position;
    public TopGpuEntry gpu;

    public ConfirmClickListener(DeleteConfirmListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bopc = new Bundle();
        // Read at click time and kept, so the result listener later removes this exact object
        // rather than a position.
        gpu = listener.fragment.favorites.get(position);
        bopc.putInt("idGPU", gpu.gpuId);
        bopc.putInt("idBrand", gpu.brandId);
        GpuDbTask task = new GpuDbTask(GpuOperation.DELETEGPUFAVORITE, bopc, listener.fragment.getActivity(), new DeleteResultListener(this));
        task.execute(new Void[0]);
    }
}
