/*
 * Acts as the adapter callback for search results, adding the GPU at the tapped position to the
 * host's comparator. It reaches the fragment through the task's owner field.
 */
package gpu.ui;

import app.consent.ResultCallback;

import com.dalvarel.gpul.MainActivity;

public class SearchTaskItemListener implements ResultCallback{

    public final SearchListGpuFragment.SearchTask searchTask;

    public SearchTaskItemListener(SearchListGpuFragment.SearchTask searchTask) {
        this.searchTask = searchTask;
    }

    @Override
    public void onResult(int position) {
        if (searchTask.owner.getActivity() instanceof MainActivity) {
            ((MainActivity) searchTask.owner.getActivity()).addGpuToComparator(searchTask.owner.gpus.get(position));
        }
    }
}
