/*
 * Shows the categories of a brand as a list. A tap asks the main activity for screen 2, passing
 * the brand, category index, section and a breadcrumb string. onCreateView runs first: it reads
 * the section and brand from the arguments, marks the activity's current fragment as 1 and binds
 * the views. onActivityCreated then fills the list, replacing the brand with the activity's
 * idBrand when hosted by MainActivity. A setup failure is reported to Crashlytics, shown as an
 * error toast, and finishes the activity.
 */
package gpu.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import app.gpuinfo.util.GpuUtils;

/**
 * Displays the list of categories for the selected brand.
 * <p>Selecting a category opens the list of its GPUs.
 */

public class CategoriesFragment extends Fragment {

    public ListView categoryList;
    public TextView navigationText;
    /**
     * Category names in list order. A tapped position indexes this array and is also sent onward
     * as the category id.
     */
    public String[] categories;
    /**
     * Breadcrumb prefix: the vendor name plus " > ", or empty when the host is not MainActivity.
     */
    public String navigation;
    public int sectionId;
    /**
     * Set first from the arguments and then overwritten by the activity's idBrand when the host is
     * MainActivity.
     */
    public int brandId;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            navigation = "";
            if (getActivity() instanceof MainActivity) {
                MainActivity activity = (MainActivity) getActivity();
                brandId = activity.idBrand;
                navigation = GpuUtils.getVendorName(brandId) + " > ";
                navigationText.setText(navigation);
            }

            // Uses the brand resolved just above, so the list matches the vendor in the
            // breadcrumb.
            categories = GpuUtils.getGpuTypes(getActivity(), brandId);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.item_list, categories);
            categoryList.setAdapter(adapter);
            categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Bundle bopc = new Bundle();
                    bopc.putInt("idBrand", brandId);
                    // The list position itself is the category id, so the order returned by
                    // getGpuTypes defines the ids.
                    bopc.putInt("idCategory", position);
                    bopc.putInt("idSection", sectionId);
                    if (getActivity() instanceof MainActivity) {
                        // Extends the breadcrumb: prefix "V > " and category "C" give "V > C > ".
                        bopc.putString("navigation", navigation + categories[position] + " > ");
                        ((MainActivity) getActivity()).showFragment(2, false, bopc);
                    }
                }
            });

        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.getMessage();

            String message = getString(R.string.errData);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            // A setup failure closes the whole activity, not just this screen.
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt yields 0 for a missing key, so absent arguments mean section 0 and brand 0.
            sectionId = arguments.getInt("idSection");
            brandId = arguments.getInt("idBrand");
        }

        // Records this screen as fragment 1 and sets the section on the activity before the view
        // is built.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 1;
            ((MainActivity) getActivity()).setSection(sectionId);
        }

        View view = inflater.inflate(R.layout.fragment_categories, container, false);

        if (view != null) {
            navigationText = view.findViewById(R.id.textNavigation);
            categoryList = view.findViewById(R.id.LstCategories);

        }

        return view;
    }

    @Override
    public String toString() {
        return "CategoriesFragment";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (categories != null) {
            // Stores the loaded names under "categories" only once they exist.
            outState.putStringArray("categories", categories);
        }
    }


}
