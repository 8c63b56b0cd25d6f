package gpu.ui;

import androidx.appcompat.app.AlertController;

import app.consent.ResultCallback;

import com.dalvarel.gpul.R;

public class DeleteHistoryListener implements ResultCallback {
    public final HistoryGpuFragment fragment;

    public DeleteHistoryListener(HistoryGpuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Asks before deleting the history entry at this row; Cancel has no listener and only closes
     * the dialog.
     */
    @Override
    public void onResult(int position) {
        c.b.c.k.a builder = new c.b.c.k.a(fragment.getActivity());
        builder.e(R.string.txtDelete);
        AlertController.b params = builder.a;
        // The message is set on the controller params instead of through the builder.
        params.f = params.a.getText(R.string.diagDeleteGpuList);
        builder.c(R.string.txtCancel, null);
        ConfirmHistoryDeleteListener confirmListener = new ConfirmHistoryDeleteListener(this, position);
        builder.b(R.string.txtDelete, confirmListener);

        builder.f();
    }
}
