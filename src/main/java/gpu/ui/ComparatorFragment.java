/*
 * Shows the GPUs queued for comparison and lets the user drop single rows, clear the whole queue
 * or open a comparison screen. The queue lives in MainActivity as the gpusComparator list,
 * together with its numGpusCompare counter and badge, and the row callback and the clear button
 * update all three together. onCreateView must run first, because it binds the views that
 * onActivityCreated then fills and wires. All of that wiring sits in one try block, so any failure
 * records the exception to Crashlytics, shows an error toast and finishes the host activity.
 */
package gpu.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.gpul.Comparator2GPUActivity;
import com.dalvarel.gpul.ComparatorActivity;
import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import app.consent.ResultCallback;
import app.gpu.comparator.adapter.CheckableTrashAdapter;
import app.model.TopGpuEntry;

import java.util.ArrayList;

public class ComparatorFragment extends Fragment {
    /**
     * Built in onActivityCreated over cpuList; the compare button reads each row's checked flag
     * from its items.
     */
    public CheckableTrashAdapter comparatorAdapter;
    /**
     * Rows to show; restored from saved state, then replaced by the activity's queue when hosted
     * in MainActivity.
     */
    public ArrayList<TopGpuEntry> cpuList;
    public TextView navigationText;
    public ListView comparatorList;
    public Button clearButton;
    public Button compareButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                // Used as restored only outside MainActivity; inside it the value is replaced just
                // below.
                cpuList = savedInstanceState.getParcelableArrayList("cpuList");
            }
            // set title
            navigationText.setText(getString(R.string.txtCompare));
            // In MainActivity, restored or not, cpuList is the activity's own list object. Removing
            // from gpusComparator below then also changes the rows the adapter shows.
            if (getActivity() instanceof MainActivity) {
                cpuList = ((MainActivity) getActivity()).gpusComparator;
            }
            comparatorAdapter = new CheckableTrashAdapter(getActivity(), cpuList, new ResultCallback() {
                @Override
                public void onResult(int position) {
                    // Handed an index into cpuList; the entry at that index is looked up in the
                    // activity's queue with equals rather than removed by the index itself.
                    if (getActivity() instanceof MainActivity) {
                        MainActivity activity = ((MainActivity) getActivity());
                        TopGpuEntry cpuItem = cpuList.get(position);
                        int indexCpu = -1;
                        // The loop has no break, so with duplicates the last equal entry wins:
                        // matches at 0 and 2 leave indexCpu at 2, and only that one is removed.
                        for (int i = 0; i < activity.gpusComparator.size(); i++) {
                            TopGpuEntry cpuReg = activity.gpusComparator.get(i);
                            if (cpuItem.equals(cpuReg)) {
                                indexCpu = i;
                            }
                        }
                        // The counter and badge change only when a match was found, which keeps
                        // them in step with the list size.
                        if (indexCpu != -1) {
                            activity.gpusComparator.remove(indexCpu);
                            activity.numGpusCompare--;
                            activity.updateCompareBadge();
                        }
                        comparatorAdapter.notifyDataSetChanged();
                        // Once the last row is gone, the empty screen is left by going back.
                        if (cpuList.size() == 0) {
                            getActivity().onBackPressed();
                        }
                    }
                }
            });
            comparatorList.setAdapter(comparatorAdapter);
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof MainActivity) {
                        MainActivity activity = ((MainActivity) getActivity());
                        // A new list is assigned instead of clearing the old one, so cpuList and
                        // the adapter still hold the old object and its rows.
                        activity.gpusComparator = new ArrayList<>();
                        activity.numGpusCompare = 0;
                        activity.updateCompareBadge();
                        getActivity().onBackPressed();
                    }
                }
            });
            compareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collect the GPUs checked in the list
                    ArrayList<TopGpuEntry> gpusChecked = new ArrayList<>();
                    // The flag read as checked is each item's saveHistory field, and it is taken
                    // from the adapter's items, not from cpuList.
                    for (int i = 0; i < comparatorAdapter.items.size(); i++) {
                        if (comparatorAdapter.items.get(i).saveHistory) {
                            gpusChecked.add(comparatorAdapter.items.get(i));
                        }
                    }
                    // With nothing checked a toast is shown; outside MainActivity a non-empty
                    // selection does nothing.
                    if (gpusChecked.size() > 0) {
                        if (getActivity() instanceof MainActivity) {
                            // Exactly two checked GPUs, with the preference on, open the two-GPU
                            // screen; one, three or more, or two with the preference off fall
                            // through to the general comparator.
                            if (gpusChecked.size() == 2) {
                                Activity activity =getActivity();
                                // With readAgain false, the XML defaults are written only if they
                                // have not been applied before, so a value the user chose is kept;
                                // the true fallback matters only if the key is still absent.
                                PreferenceManager.setDefaultValues(activity, R.xml.user_settings, false);
                                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
                                Boolean cpu2Allowed = sharedPref.getBoolean("allow_comparator_2gpu", true);
                                if (cpu2Allowed) {
                                    MainActivity activityM = (MainActivity) getActivity();
                                    assert activityM != null;
                                    app.gpuinfo.util.GpuUtils.logAction(activityM, "open_comparator_2gpus");
                                    Intent intent2CPUs = new Intent(activityM, Comparator2GPUActivity.class);
                                    intent2CPUs.putParcelableArrayListExtra("gpusCompare", gpusChecked);
                                    activityM.startActivity(intent2CPUs);
                                    // Returning here skips the general comparator launch below.
                                    return;
                                }
                            }
                            MainActivity activity = (MainActivity) getActivity();
                            assert activity != null;
                            app.gpuinfo.util.GpuUtils.logAction(activity, "open_comparator");
                            Intent i = new Intent(activity, ComparatorActivity.class);
                            i.putParcelableArrayListExtra("gpusCompare", gpusChecked);
                            activity.startActivity(i);
                        }
                    } else {
                        String errorResult = getString(R.string.txtComparatorNoGPU);
                        Toast.makeText(getActivity(), errorResult, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            // Any exception in the setup above, such as a null view field or a null list, ends up
            // here.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.getMessage();
            String toastMsg = getString(R.string.errData);
            Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The host is told which screen and section are active as soon as the view is built,
        // before any data is loaded.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 10;
            ((MainActivity) getActivity()).setSection(6);
        }
        View myView = inflater.inflate(R.layout.fragment_list_gpu_comparator, container, false);
        // If no view came back, the fields stay null, and the first setText in onActivityCreated
        // throws into its catch block.
        if (myView != null) {  //Set controls
            navigationText = (TextView) myView.findViewById(R.id.textNavigation);
            comparatorList = (ListView) myView.findViewById(R.id.LstGPUs);
            clearButton = (Button) myView.findViewById(R.id.btnComparatorClearList);
            compareButton = (Button) myView.findViewById(R.id.btnCompareList);
        }
        return myView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // A null list is not written, so after a restore cpuList stays null unless MainActivity
        // supplies its queue.
        if (cpuList != null) {
            savedState.putParcelableArrayList("cpuList", cpuList);
        }
    }

    @Override
    public String toString() {
        return "ListGpuComparatorFragment";
    }
}
