/*
 * Receives a history entry's list position through ResultCallback and asks for confirmation.
 * Cancel closes the dialog, while Delete hands this listener and the position to a
 * ConfirmHistoryDeleteListener.
 */
package gpu.ui;

import androidx.appcompat.app.AlertDialog;

import app.consent.ResultCallback;

import com.dalvarel.gpul.R;

public class DeleteHistoryListener implements ResultCallback {
    public final HistoryGpuFragment fragment;

    public DeleteHistoryListener(HistoryGpuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.txtDelete);
        builder.setMessage(R.string.diagDeleteGpuList);
        // With no listener, Cancel only dismisses the dialog.
        builder.setNegativeButton(R.string.txtCancel, null);
        ConfirmHistoryDeleteListener confirmListener = new ConfirmHistoryDeleteListener(this, position);
        builder.setPositiveButton(R.string.txtDelete, confirmListener);

        builder.show();
    }
}
