/*
 * Lists the user's favorite GPUs with a delete control per row and opens screen 5 for a tapped
 * GPU. onCreateView reads the section, marks the activity's current fragment as 8 and binds the
 * views. onActivityCreated then restores the list from saved state or queries it, shows the empty
 * view for an empty list, and wires the adapter. The delete chain removes entries from the same
 * list and then calls showEmptyView and the adapter refresh. Setup failures go to Crashlytics and
 * finish the activity.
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

/**
 * Displays the list of favorite GPUs.
 */

public class FavoritesGpuFragment extends Fragment {

    public ListView gpuList;
    public TextView navigationText;
    public TextView emptyText;
    public ImageView emptyImage;
    public int sectionId;
    /**
     * The same list object the adapter displays and the delete result listener mutates. It is
     * saved across recreation under "gpuFavorites".
     */
    public ArrayList<TopGpuEntry> favorites;
    public TrashAdapter gpuAdapter;

    /**
     * Only makes the placeholders visible. It does nothing while detached or before onCreateView
     * has bound them.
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
                // A restored list skips the query below. If the key is missing this yields null
                // and the query runs.
                favorites = savedInstanceState.getParcelableArrayList("gpuFavorites");
            }

            String navigation = getString(R.string.txtFavorites);
            navigationText.setText(navigation);

            if (favorites == null) {
                favorites = GpuQueries.getFavoriteGpus(getActivity());
            }

            // An empty list still gets an adapter; the placeholders are shown alongside it.
            if (favorites.size() == 0) {
                showEmptyView();
            }

            // Passing the shared list means removals made by the delete chain appear after
            // notifyDataSetChanged.
            gpuAdapter = new TrashAdapter(getActivity(), favorites, new DeleteConfirmListener(this));
            gpuList.setAdapter(gpuAdapter);
            gpuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Bundle bopc = new Bundle();
                    bopc.putInt("idGPU", favorites.get(position).gpuId);
                    bopc.putInt("idBrand", favorites.get(position).brandId);
                    bopc.putInt("idSection", sectionId);
                    // Tells the detail screen not to record this visit in history.
                    bopc.putBoolean("saveHistory", false);
                    // Breadcrumb such as "Favorites Name > " built from the tapped entry.
                    String navigation = getString(R.string.txtFavorites) + " " + favorites.get(position).name + " > ";
                    bopc.putString("navigation", navigation);

                    ((MainActivity) getActivity()).showFragment(5, false, bopc);

                }
            });
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.getMessage();
            String message = getString(R.string.errData);
            // The toast needs an attached fragment, but the activity is finished either way.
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

        // Marks this screen as fragment 8 and sets the section before inflating.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 8;
            ((MainActivity) getActivity()).setSection(sectionId);
        }

        View view = inflater.inflate(R.layout.fragment_favorite_gpu, container, false);

        if (view != null) {
            navigationText = view.findViewById(R.id.textNavigation);
            gpuList = view.findViewById(R.id.LstGPUs);
            emptyImage = view.findViewById(R.id.imageEmpty);
            emptyText = view.findViewById(R.id.textFavoriteEmpty);
        }

        return view;

    }


    @Override
    public String toString() {
        return "FavoritesGpuFragment";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (favorites != null) {
            // Saves the current list, including deletions made so far, so a recreated fragment
            // restores it.
            outState.putParcelableArrayList("gpuFavorites", favorites);
        }
    }


}
