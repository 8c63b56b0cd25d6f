/*
 * Lists the GPUs of one series of one brand and opens a GPU's detail screen when a row is tapped.
 * onCreateView reads the brand, series, section and breadcrumb text from the arguments and binds
 * the views. onActivityCreated fills the list from saved state or, failing that, from GpuDataQuery
 * using MainActivity's database. A row callback from the adapter adds that GPU to MainActivity's
 * comparator.
 */
package gpu.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import app.consent.GpuDataQuery;
import app.consent.ResultCallback;
import app.gpu.comparator.adapter.FavoriteAdapter;
import app.model.TopGpuEntry;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class GpuListFragment extends Fragment {
    /**
     * Survives recreation through saved state; loaded from the database only while it is null.
     */
    public ArrayList<TopGpuEntry> gpus;
    public int brandId;
    public int seriesId;
    public int sectionId;
    public String navigation;
    public TextView navigationText;
    public ListView gpuListView;

    /**
     * Show list of GPUs
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                gpus = savedInstanceState.getParcelableArrayList("gpuList");
            }
            navigationText.setText(navigation);
            SQLiteDatabase db = null;
            if (getActivity() instanceof MainActivity) {
                // Outside MainActivity the query runs with a null database.
                db = ((MainActivity) getActivity()).bd;
            }
            if (gpus == null) {
                gpus = GpuDataQuery.getSeriesList(seriesId, brandId, getActivity(), db);
            }
            FavoriteAdapter adapterGpuList = new FavoriteAdapter(getActivity(), gpus, new ResultCallback() {
                @Override
                public void onResult(int position) {
                    // The callback's index is read against gpus, the list given to the adapter.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).addGpuToComparator(gpus.get(position));
                    }
                }
            });
            gpuListView.setAdapter(adapterGpuList);
            gpuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                    // The keys and screen number 5 match what GpuInfoFragment reads from its
                    // arguments and sets as its fragmentId.
                    Bundle bundle = new Bundle();
                    bundle.putInt("idBrand", brandId);
                    bundle.putInt("idGPU", gpus.get(position).gpuId);
                    bundle.putInt("idSection", sectionId);
                    // Opening a GPU from this list always asks the detail screen to record
                    // history.
                    bundle.putBoolean("saveHistory", true);
                    // The breadcrumb grows by the GPU name plus a separator: "Brand > Series > "
                    // with the name "X" becomes "Brand > Series > X > ".
                    bundle.putString("navigation", navigation + gpus.get(position).name + " > ");
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showFragment(5, false, bundle);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception in the setup ends the activity after an error toast.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.getMessage();
            String toastMsg = getString(R.string.errData);
            Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty default for a missing bundle; a bundle without the key sets null instead.
        navigation = "";
        Bundle extras = getArguments();
        boolean exitFragment = false;
        if (extras != null) {
            brandId = extras.getInt("idBrand");
            seriesId = extras.getInt("idSerie");
            navigation = extras.getString("navigation");
            sectionId = extras.getInt("idSection");
        } else {
            // Without arguments the view is still returned, while the host reloads categories or
            // goes back.
            exitFragment = true;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 4;
            ((MainActivity) getActivity()).setSection(sectionId);
        }
        View myView = inflater.inflate(R.layout.fragment_list_gpu, container, false);
        if (myView != null) {  //Set controls
            navigationText = (TextView) myView.findViewById(R.id.textNavigation);
            gpuListView = (ListView) myView.findViewById(R.id.LstGPUs);
        }
        if (exitFragment) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).reloadCategories();
            } else {
                getActivity().onBackPressed();
            }
        }
        return myView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // A null list is not saved, so on restore gpus is null and the query runs again.
        if (gpus != null) {
            savedState.putParcelableArrayList("gpuList", gpus);
        }
    }

    @Override
    public String toString() {
        return "ListGpuFragment";
    }
}
