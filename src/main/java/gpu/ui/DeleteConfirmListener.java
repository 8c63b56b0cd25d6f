/*
 * Receives a favorite's list position through ResultCallback and shows a confirmation dialog.
 * Cancel only closes it, while Delete passes this listener and the position to a
 * ConfirmClickListener.
 */
package gpu.ui;

import androidx.appcompat.app.AlertDialog;

import app.consent.ResultCallback;

import com.dalvarel.gpul.R;

public class DeleteConfirmListener implements ResultCallback {
    public final FavoritesGpuFragment fragment;

    public DeleteConfirmListener(FavoritesGpuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(R.string.txtDelete);
        builder.setMessage(R.string.diagDeleteGpuList);
        // A null listener makes Cancel just dismiss the dialog.
        builder.setNegativeButton(R.string.txtCancel, null);
        ConfirmClickListener confirmListener = new ConfirmClickListener(this, position);
        // Reuses the delete text for the confirming button.
        builder.setPositiveButton(R.string.txtDelete, confirmListener);
        builder.show();
    }
}
