/*
 * Lists recently viewed GPUs with a delete control per row and opens screen 5 for a tapped entry.
 * onCreateView reads the section, marks the activity's current fragment as 7 and binds the views.
 * onActivityCreated restores the list from saved state or queries it, shows the empty view when it
 * is empty, and attaches the adapter. The delete chain edits this same list and then calls
 * showEmptyView and the adapter refresh. Setup failures are reported to Crashlytics and finish the
 * activity.
 */
package gpu.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import java.util.ArrayList;

import app.consent.GpuQueries;
import app.gpu.comparator.adapter.TrashAdapter;
import app.model.TopGpuEntry;

public class HistoryGpuFragment extends Fragment {

    public ListView gpuList;
    public TextView navigationText;
    public TextView emptyText;
    public ImageView emptyImage;
    public int sectionId;
    /**
     * The list shown by the adapter and mutated by the delete result listener. It is kept across
     * recreation under "gpuHistory".
     */
    public ArrayList<TopGpuEntry> history;
    public TrashAdapter gpuAdapter;

    /**
     * Only reveals the placeholders. It is a no-op while detached or before the views are bound.
     */
    public void showEmptyView() {
        if (isAdded() && emptyImage != null && emptyText != null) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            if (savedInstanceState != null) {
                // Missing saved data gives null, which makes the query below run.
                history = savedInstanceState.getParcelableArrayList("gpuHistory");
            }
            String navigation = getString(R.string.txtHistory);
            navigationText.setText(navigation);

            if (history == null) {
                history = GpuQueries.getHistoryGpus(getActivity());
            }

            // An empty history still gets an adapter, with the placeholders visible.
            if (history.size() == 0) {
                showEmptyView();
            }

            // The adapter shares this list, so deletions show after notifyDataSetChanged.
            gpuAdapter = new TrashAdapter(getActivity(), history, new DeleteHistoryListener(this));
            gpuList.setAdapter(gpuAdapter);
            gpuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Bundle bopc = new Bundle();
                    bopc.putInt("idGPU", history.get(position).gpuId);
                    bopc.putInt("idBrand", history.get(position).brandId);
                    // Opening an entry from history does not record it in history again.
                    bopc.putBoolean("saveHistory", false);
                    bopc.putInt("idSection", sectionId);
                    // Breadcrumb like "History Name > " from the tapped entry.
                    String navigation = getString(R.string.txtHistory) + " " + history.get(position).name + " > ";
                    bopc.putString("navigation", navigation);
                    ((MainActivity) getActivity()).showFragment(5, false, bopc);

                }
            });
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.getMessage();
            String message = getString(R.string.errData);
            // The error toast needs an attached fragment. The activity is finished in any case.
            if (isAdded()) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            sectionId = arguments.getInt("idSection");
        }

        // Records this screen as fragment 7 and sets the section before inflating.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 7;
            ((MainActivity) getActivity()).setSection(sectionId);
        }

        View view = inflater.inflate(R.layout.fragment_history_gpu, container, false);

        if (view != null) {
            navigationText = view.findViewById(R.id.textNavigation);
            gpuList = view.findViewById(R.id.LstGPUs);
            emptyImage = view.findViewById(R.id.imageEmpty);
            emptyText = view.findViewById(R.id.textHistoryEmpty);

        }

        return view;

    }


    @Override
    public String toString() {
        return "HystoryGpuFragment";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (history != null) {
            // Saves the list with any deletions applied so a recreated fragment starts from it.
            outState.putParcelableArrayList("gpuHistory", history);
        }
    }


}
