/*
 * Applies the outcome of a favorite delete. Result 0 removes the confirmed entry, shows the empty
 * view once none remain, refreshes the list and toasts the GPU name with a success text. Any other
 * result shows an error toast.
 */
package gpu.ui;

import android.widget.Toast;

import com.dalvarel.gpul.R;

import app.GpuDbTask;
import app.text.TextUtils;

public class DeleteResultListener implements GpuDbTask.ResultCallback {
    public final ConfirmClickListener confirmClick;

    public DeleteResultListener(ConfirmClickListener confirmClick) {
        this.confirmClick=confirmClick;
    }

    @Override
    public void onResult(int result) {
        FavoritesGpuFragment fragment = this.confirmClick.listener.fragment;
        if (result == 0) {
            // The entry confirmed is removed, wherever an earlier delete has shifted it to.
            String name = confirmClick.gpu.name;
            fragment.favorites.remove(confirmClick.gpu);
            // A size of 0 after this removal reveals the empty placeholders.
            if (fragment.favorites.size() == 0) {
                fragment.showEmptyView();
            }
            fragment.gpuAdapter.notifyDataSetChanged();
            // Toasts need an attached fragment for getString and a context. The list change above
            // still happens when detached.
            if (fragment.isAdded()) {
                String message = TextUtils.newBuilderAppendTwo(name, " ").append(fragment.getString(R.string.txtFavoriteDeleteOK)).toString();
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (fragment.isAdded()) {
                String message = fragment.getString(R.string.errDeleteGpuFavorite);
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
