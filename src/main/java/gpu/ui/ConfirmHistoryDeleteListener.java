/*
 * Handles the Delete button of the history confirmation dialog. It takes the history entry at the
 * stored position, keeps it in gpu, and starts a background delete that reports to a
 * HistoryDeleteResultListener.
 */
package gpu.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import app.GpuDbTask;
import app.consent.GpuOperation;
import app.model.TopGpuEntry;

public class ConfirmHistoryDeleteListener implements DialogInterface.OnClickListener {
    public final DeleteHistoryListener listener;
    public final int position;
    public TopGpuEntry gpu;

    public ConfirmHistoryDeleteListener(DeleteHistoryListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bopc = new Bundle();
        // Fetched when clicked and kept, so the result listener removes this exact object instead
        // of relying on the index.
        gpu = listener.fragment.history.get(position);
        bopc.putInt("idGPU", gpu.gpuId);
        bopc.putInt("idBrand", gpu.brandId);
        GpuDbTask task = new GpuDbTask(GpuOperation.DELETEGPUHISTORY, bopc, listener.fragment.getActivity(), new HistoryDeleteResultListener(this));
        task.execute(new Void[0]);
    }
}
