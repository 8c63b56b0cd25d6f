package gpu.ui;

import androidx.appcompat.app.AlertController;

import app.consent.ResultCallback;

import com.dalvarel.gpul.R;

public class DeleteConfirmListener implements ResultCallback {
    public final FavoritesGpuFragment fragment;

    public DeleteConfirmListener(FavoritesGpuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Asks before deleting the favorite at this row; Cancel has no listener and only closes the
     * dialog.
     */
    @Override
    public void onResult(int position) {
        c.b.c.k.a builder = new c.b.c.k.a(fragment.getActivity());
        builder.e(R.string.txtDelete);
        AlertController.b params = builder.a;
        // The message is set on the controller params instead of through the builder.
        params.f = params.a.getText(R.string.diagDeleteGpuList);
        builder.c(R.string.txtCancel, null);
        ConfirmClickListener confirmListener = new ConfirmClickListener(this, position);
        builder.b(R.string.txtDelete, confirmListener);
        builder.f();
    }
}
