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
        // 0 means success, and only then is the row removed from the list shared with the adapter.
        if (result == 0) {
            // The name is read before removal because remove shifts the later rows down.
            String name = fragment.favorites.get(confirmClick.position).name;
            fragment.favorites.remove(confirmClick.position);
            if (fragment.favorites.size() == 0) {
                fragment.showEmptyView();
            }
            // The adapter is backed by favorites, so it must be notified after the removal.
            fragment.gpuAdapter.notifyDataSetChanged();
            String message = TextUtils.newBuilderAppendTwo(name, " ").append(fragment.getString(R.string.txtFavoriteDeleteOK)).toString();
            // The list changes even when detached; only the toast depends on being attached.
            if (fragment.isAdded()) {
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        } else {
            String message = fragment.getString(R.string.errDeleteGpuFavorite);
            if (fragment.isAdded()) {
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
