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
import app.consent.GpuDataQuery;
import app.gpu.comparator.adapter.ItemAdapter;
import app.model.GpuTag;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Lists the GPU series of one product family and brand, and opens the chosen series in the next
 * screen. onCreateView reads the brand, family, path and section from the arguments and binds the
 * views. onActivityCreated takes the series from saved state or from GpuDataQuery with the host's
 * database, then sets the adapter and click handler. A freshly queried list with one series
 * forwards straight on. A restored list with one series navigates back instead. Failures while
 * filling the list are logged to Crashlytics and close the activity.
 */
public class SeriesFragment extends Fragment {

    public int brandId;
    /**
     * Family id from the arguments. Together with brandId it selects the series.
     */
    public int productFamilyId;
    /**
     * Each GpuTag supplies its code as idSerie and its label for the path.
     */
    public ArrayList<GpuTag> series;
    public ListView listView;
    public TextView navigationView;
    public int sectionId;
    public String navigation;
    @Override
    public String toString() {
        return "SeriesFragment";
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Restored under the key written by onSaveInstanceState, before the path is shown.
            if (savedInstanceState != null) {
                series = savedInstanceState.getParcelableArrayList("gpuSeries");
            }
            navigationView.setText(navigation);
            if (series == null) {
                SQLiteDatabase database = null;
                // The database stays null when the host is not MainActivity.
                if (getActivity() instanceof MainActivity) {
                    database = ((MainActivity) getActivity()).bd;
                }
                series = GpuDataQuery.getSeriesByFamily(productFamilyId, brandId, getActivity(), database);
                if (series.size() == 1) {
                    // only one series: skip to the next fragment
                    Bundle bundle = new Bundle();
                    // The forwarded path is left unchanged because no label was chosen. The
                    // adapter below is still set.
                    bundle.putInt("idBrand", brandId);
                    bundle.putInt("idSerie", series.get(0).code);
                    bundle.putInt("idSection", sectionId);
                    bundle.putString("navigation", navigation);
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showFragment(4, false, bundle);
                    }
                }
            } else if (series.size() == 1) {
                // A restored list with one series navigates back instead of forwarding a second
                // time.
                getActivity().onBackPressed();
            }
            ItemAdapter adapter = new ItemAdapter(getActivity(), series);
            listView.setAdapter(adapter);

            // Each row forwards with its code and with its label appended. For example, path "A >
            // " and label "B" give "A > B > ".
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("idBrand", brandId);
                    bundle.putInt("idSerie", series.get(position).code);
                    bundle.putInt("idSection", sectionId);
                    bundle.putString("navigation", navigation + series.get(position).label + " > ");
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showFragment(4, false, bundle);
                    }
                }
            });
        } catch (Exception ex) {
            // Logs the failure, shows the errData text in place of the exception message, and
            // finishes the activity.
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
        boolean execException = false;
        // Empty by default. When arguments exist it takes the bundle's value, which is null if
        // that key is absent.
        navigation = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            brandId = bundle.getInt("idBrand");
            productFamilyId = bundle.getInt("idProductFamily");
            navigation = bundle.getString("navigation");
            sectionId = bundle.getInt("idSection");
        } else {
            execException = true;
        }
        super.onCreateView(inflater, container, savedInstanceState);

        // Records fragment id 3 and the section on the host. Without arguments the section is 0.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 3;
            ((MainActivity) getActivity()).setSection(sectionId);
        }
        View view = inflater.inflate(R.layout.fragment_serie_gpu, container, false);
        // The views are bound only when inflation returned a view. onActivityCreated relies on
        // them.
        if (view != null) {
            navigationView = view.findViewById(R.id.textNavigation);
            listView = view.findViewById(R.id.LstSeries);
        }
        // With no arguments the ids stay 0. The host reloads its categories, or any other host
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
        // Skipped when nothing was loaded, so a restore queries again.
        if (series != null) {
            savedInstanceState.putParcelableArrayList("gpuSeries", series);
        }
    }
}
