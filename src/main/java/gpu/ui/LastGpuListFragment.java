/*
 * Shows the most recent GPUs of one brand in a list and lets the user open one or add it to a
 * comparison. onCreateView reads the brand id from the arguments and binds the views, and
 * onActivityCreated then fills the list, so the views and brandId must be set before it runs. The
 * list comes from saved state when present, and otherwise from GpuDataQuery using the host
 * activity's database. onSaveInstanceState writes it back under the same key, so a recreated
 * fragment skips the query. Any failure while filling the list is reported to Crashlytics and
 * finishes the activity.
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.gpuinfo.util.GpuUtils;
import app.consent.GpuDataQuery;
import app.consent.ResultCallback;
import app.gpu.comparator.adapter.FavoriteAdapter;
import app.model.TopGpuEntry;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class LastGpuListFragment extends Fragment {

    /**
     * Brand id taken from the arguments. It selects the query results and the vendor name shown in
     * the path.
     */
    public int brandId;
    /**
     * Entries behind the list. The adapter callback and the click handler both index it by adapter
     * position.
     */
    public ArrayList<TopGpuEntry> gpus;
    public ListView listView;
    public TextView navigationView;
    /**
     * Breadcrumb ending in " > ". Each row click appends the GPU name and another " > " before
     * passing it on.
     */
    public String navigationPath;

    @Override
    public String toString() {
        return "ListlastGpusFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The vendor name comes from brandId, so this must run after onCreateView has read the
            // arguments.
            navigationPath = getString(R.string.action_lastgpu) + " > " + GpuUtils.getVendorName(brandId) + " > ";
            navigationView.setText(navigationPath);

            // A restored list takes priority over a fresh query. The key matches the one
            // onSaveInstanceState writes.
            if (savedInstanceState != null) {
                gpus = savedInstanceState.getParcelableArrayList("cpuList");
            }

            if (gpus == null) {
                // When the host is not MainActivity, null is passed as the database.
                SQLiteDatabase database = null;
                if (getActivity() instanceof MainActivity) {
                    database = ((MainActivity) getActivity()).bd;
                }
                gpus = GpuDataQuery.getLatestGpus(brandId, getActivity(), database);
            }

            // The callback gets an adapter position and hands that entry to the host's comparator.
            // It reads the gpus field at the time of the tap.
            FavoriteAdapter adapter = new FavoriteAdapter(getActivity(), gpus, new ResultCallback() {
                @Override
                public void onResult(int position) {
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).addGpuToComparator(gpus.get(position));
                    }
                }
            });
            listView.setAdapter(adapter);

            // A row click builds a bundle with the brand, the GPU id, section 7, the save-history
            // flag and the path extended by the GPU name, then asks the host to show fragment 5.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("idBrand", brandId);
                    bundle.putInt("idGPU", gpus.get(position).gpuId);
                    bundle.putInt("idSection", 7);
                    bundle.putBoolean("saveHistory", true);
                    bundle.putString("navigation", navigationPath + gpus.get(position).name + " > ");
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showFragment(5, false, bundle);
                    }
                }
            });
        } catch (Exception ex) {
            // Every failure above lands here. The exception is logged, the generic errData text is
            // shown in place of the exception message, and the activity is finished.
            FirebaseCrashlytics.getInstance().recordException(ex);
            String error = ex.getMessage();
            error = getString(R.string.errData);
            Toast t = Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT);
            t.show();
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set when there are no arguments. The fallback runs only after inflation, so a view is
        // still returned.
        boolean execException = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent.
            brandId = bundle.getInt("idBrand");
        } else {
            execException = true;
        }
        super.onCreateView(inflater, container, savedInstanceState);

        // Records fragment id 11 and section 7 on the host before the view is built.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 11;
            ((MainActivity) getActivity()).setSection(7);
        }
        View view = inflater.inflate(R.layout.fragment_list_gpu, container, false);
        // The views are looked up only when inflation returned a view. onActivityCreated uses them
        // without a check, so a null view ends in its catch block.
        if (view != null) {
            navigationView = view.findViewById(R.id.textNavigation);
            listView = view.findViewById(R.id.LstGPUs);
        }
        // With no arguments brandId stays 0. The host reloads its categories, or any other host
        // navigates back.
        if (execException) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).reloadCategories();
            } else {
                getActivity().onBackPressed();
            }
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Nothing is stored if the list was never loaded, so a restore falls back to the query.
        if (gpus != null) {
            savedInstanceState.putParcelableArrayList("cpuList", gpus);
        }
    }
}
