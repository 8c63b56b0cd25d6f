/*
 * Shows the top GPU list inside MainActivity and lets the user open a GPU's detail screen or add
 * it to the comparator. onCreateView reads idSection from the arguments, tells MainActivity which
 * fragment and section are active, and binds the two views. onActivityCreated runs afterwards: it
 * fills listTopGPU from saved state, a query or a default list, and wires up the adapter and the
 * row click. onSaveInstanceState stores the same list under "gpuTop", so a recreated fragment
 * skips the query.
 */
package gpu.ui;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.consent.GpuQueries;
import app.consent.ResultCallback;
import app.gpu.comparator.adapter.FavoriteListAdapter;
import app.model.TopGpuEntry;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.gpuinfo.util.GpuUtils;

import java.util.ArrayList;

public class TopGpuFragment extends Fragment {

    public TextView textNavigation;
    public ListView lstTopCPU;
    public ArrayList<TopGpuEntry> listTopGPU;


    /**
     * Taken from the "idSection" argument. It is 0 when there are no arguments or no such key, and
     * it is passed on unchanged to the detail screen.
     */
    public int idSection;

    public TopGpuFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            // Restoring first means the query below runs only when neither saved state nor an
            // earlier pass on this same instance has already filled the list.
            if (savedInstanceState != null)
                listTopGPU = savedInstanceState.getParcelableArrayList("gpuTop");

            textNavigation.setText(getString(R.string.txtTopGPU));

            if (listTopGPU == null)
                listTopGPU = GpuQueries.getTopGpus(getActivity());

            if (listTopGPU.size() == 0) {
                // fall back to the default list when the query returned no entries
                listTopGPU = GpuUtils.loadDefaultTopList(getActivity());

                // If even the default list is empty, the user sees errTopList and MainActivity
                // reloads its categories. The empty adapter is still set below.
                if (listTopGPU.size() == 0) {
                    String err = getString(R.string.errTopList);
                    Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
                    ((MainActivity) getActivity()).reloadCategories();
                }
            }

            // The callback receives a row position. The entry at that position in listTopGPU is
            // passed to addGpuToComparator, but only when the host is a MainActivity.
            FavoriteListAdapter adapter = new FavoriteListAdapter(getActivity(), listTopGPU, new ResultCallback() {
                @Override
                public void onResult(int selectedPosition) {
                    if (getActivity() instanceof MainActivity)
                        ((MainActivity) getActivity()).addGpuToComparator(listTopGPU.get(selectedPosition));
                }
            });
            lstTopCPU.setAdapter(adapter);
            lstTopCPU.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {

                    // Example: tapping a row named "X" sends that entry's gpuId and brandId,
                    // saveHistory true, the current idSection, and a navigation text made of
                    // txtTopGPU, a space, "X" and " > " to showFragment(5, false, args).
                    Bundle args = new Bundle();
                    args.putInt("idGPU", listTopGPU.get(pos).gpuId);
                    args.putInt("idBrand", listTopGPU.get(pos).brandId);
                    args.putBoolean("saveHistory", true);
                    args.putInt("idSection", idSection);
                    args.putString("navigation", getString(R.string.txtTopGPU) + " " + listTopGPU.get(pos).name + " > ");
                    ((MainActivity) getActivity()).showFragment(5, false, args);

                }
            });

        } catch (Exception ex) {
            // Any exception from restoring, querying or wiring the list ends up here. It is
            // reported to Crashlytics, an errData toast is shown, and the host activity is
            // finished, so the user leaves the screen entirely.
            FirebaseCrashlytics.getInstance().recordException(ex);
            ex.getMessage();
            String msgError = getString(R.string.errData);
            Toast.makeText(getActivity(), msgError, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_top, menu);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        super.onCreateView(inflater, container, savedInstanceState);

        // Needed so that onCreateOptionsMenu is called and the help action from menu_top appears.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before the MainActivity block below, which passes idSection to setSection.
            idSection = bundle.getInt("idSection");
        }

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 9;
            ((MainActivity) getActivity()).setSection(idSection);
        }

        view = inflater.inflate(R.layout.fragment_top_gpu, container, false);
        if (view != null) {

            textNavigation = (TextView) view.findViewById(R.id.textNavigation);
            lstTopCPU = (ListView) view.findViewById(R.id.LstCPUs);
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the help item is handled here. Every item, handled or not, still goes to
        // super.onOptionsItemSelected, and its result is returned.
        if (item.getItemId() == R.id.action_help_top) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            String msg = getString(R.string.txtHelpTopGPU);

            // The help text is set before the dialog is built below.
            dialog.setMessage(msg);
            // Not cancelable, so the back key or a tap outside does not close it. The Close button
            // has an empty listener and relies on the dialog dismissing itself when a button is
            // pressed.
            dialog.setCancelable(false);

            dialog.setPositiveButton(getString(R.string.txtClose), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            dialog.create().show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved only when the list exists. The key "gpuTop" must match the one read in
        // onActivityCreated.
        if (listTopGPU != null)
            outState.putParcelableArrayList("gpuTop", listTopGPU);
    }

    @Override
    public String toString() {
        return "TopGpuFragment";
    }
}
