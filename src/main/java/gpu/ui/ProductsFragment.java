/*
 * Lists the product families for one category and brand, and opens the chosen family in the next
 * screen. onCreateView copies the brand, category, path and section from the arguments and binds
 * the views. onActivityCreated then takes the list from saved state or from GpuDataQuery with the
 * host's database, and sets the adapter and click handler. A freshly queried list with exactly one
 * family forwards straight to the next screen. A restored list with one family navigates back
 * instead. Failures while filling the list are logged to Crashlytics and finish the activity.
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
import app.consent.GpuDataQuery;
import app.gpu.comparator.adapter.ItemAdapter;
import app.model.GpuTag;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class ProductsFragment extends Fragment {

    public int brandId;
    /**
     * Category id from the arguments. Together with brandId it selects the families.
     */
    public int categoryId;
    /**
     * Each GpuTag supplies its code as idProductFamily and its label for the path.
     */
    public ArrayList<GpuTag> categories;
    public ListView listView;
    public TextView navigationView;
    public int sectionId;
    /**
     * Path text as received from the arguments. It is shown unchanged and extended by the clicked
     * label.
     */
    public String navigation;

    @Override
    public String toString() {
        return "ProductsFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            navigationView.setText(navigation);

            // Restores the list under the key written by onSaveInstanceState, so a recreated
            // fragment does not query again.
            if (savedInstanceState != null) {
                categories = savedInstanceState.getParcelableArrayList("categories");
            }

            if (categories == null) {
                // The database stays null when the host is not MainActivity.
                SQLiteDatabase database = null;
                if (getActivity() instanceof MainActivity) {
                    database = ((MainActivity) getActivity()).bd;
                }
                categories =
                        GpuDataQuery.getProductList(categoryId, brandId, getActivity(), database);
                // Exactly one family forwards at once with that family's code and the unchanged
                // path, since no label was chosen. The adapter below is still set up for this
                // list.
                if (categories.size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("idBrand", brandId);
                    bundle.putInt("idProductFamily", categories.get(0).code);
                    bundle.putInt("idSection", sectionId);
                    bundle.putString("navigation", navigation);
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showFragment(3, false, bundle);
                    }
                }
            } else if (categories.size() == 1) {
                // A one-item list restored from saved state triggers back navigation instead of
                // forwarding again.
                getActivity().onBackPressed();
            }
            ItemAdapter adapter = new ItemAdapter(getActivity(), categories);
            listView.setAdapter(adapter);

            // Each row forwards to the same screen as the single-family case, but with its label
            // added. For example, path "A > " and label "B" give "A > B > ".
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("idBrand", brandId);
                    bundle.putInt("idProductFamily", categories.get(position).code);
                    bundle.putInt("idSection", sectionId);
                    bundle.putString("navigation", navigation + categories.get(position).label + " > ");
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).showFragment(3, false, bundle);
                    }
                }
            });
        } catch (Exception ex) {
            // Logs the failure, shows the generic errData text in place of the exception message,
            // and finishes the activity.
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
        // Here super is called before the arguments are read, unlike the ordering in the other
        // list fragments.
        super.onCreateView(inflater, container, savedInstanceState);

        // Without arguments the ids stay 0 and navigation stays null. The fallback below runs only
        // when inflation returns no view, not when arguments are missing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            brandId = bundle.getInt("idBrand");
            categoryId = bundle.getInt("idCategory");
            navigation = bundle.getString("navigation");
            sectionId = bundle.getInt("idSection");
        }

        // Records fragment id 2 and the section from the arguments on the host.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 2;
            ((MainActivity) getActivity()).setSection(sectionId);
        }

        View view = inflater.inflate(R.layout.fragment_products, container, false);
        if (view != null) {
            navigationView = view.findViewById(R.id.textNavigation);
            listView = view.findViewById(R.id.LstCategories);
        } else {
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
        // Skipped when nothing was loaded, so a restore runs the query again.
        if (categories != null) {
            savedInstanceState.putParcelableArrayList("categories", categories);
        }
    }
}
