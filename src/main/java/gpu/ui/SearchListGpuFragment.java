/*
 * Searches the GPU tables of three brands by name and lists the matches, each of which can be
 * opened or added to a comparison. onCreateView reads the section and query from the arguments and
 * binds the views. onActivityCreated restores earlier results and installs the row click handler.
 * Every onResume calls search, which builds the path from the query and then either binds the
 * cached list or starts a SearchTask; the task queries the database off the main thread and sets
 * the adapter when done. onPause cancels a running task, and onSaveInstanceState keeps the results
 * and query so a restore shows them without another query.
 */
package gpu.ui;

import android.app.Activity;
import android.app.Fragment;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.consent.GpuDataQuery;
import app.consent.ResultCallback;
import app.gpu.comparator.adapter.FavoriteAdapter;
import app.model.TopGpuEntry;

import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class SearchListGpuFragment extends Fragment {

    /**
     * Null means no search has finished yet. search uses this to choose between starting a task
     * and binding this list.
     */
    public ArrayList<TopGpuEntry> gpus;
    public ListView listView;
    public TextView navigationView;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Search text from the arguments or saved state. search turns runs of whitespace into single
     * spaces.
     */
    public String query;
    /**
     * The most recent task started by search, kept so that onPause can cancel it.
     */
    public SearchTask searchTask;
    public int sectionId;
    /**
     * Breadcrumb rebuilt by search from the query. Row clicks append the GPU name.
     */
    public String navigation;

    @Override
    public String toString() {
        return "SearchListGpuFragment";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                gpus = savedInstanceState.getParcelableArrayList("gpuList");
                // The two-argument getString keeps the current query when no saved value exists.
                query = savedInstanceState.getString("query", query);
            }
            // Results mix brands, so the brand id comes from each entry rather than from a field.
            // The section comes from the arguments, and history saving is requested.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("idGPU", gpus.get(position).gpuId);
                    bundle.putInt("idBrand", gpus.get(position).brandId);
                    bundle.putInt("idSection", sectionId);
                    bundle.putBoolean("saveHistory", true);
                    bundle.putString("navigation", navigation + gpus.get(position).name + " > ");
                    ((MainActivity) getActivity()).showFragment(5, false, bundle);
                }
            });
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            String error = ex.getMessage();
            error = getString(R.string.errData);
            // The toast is shown only while the fragment is attached to an activity.
            if (isAdded()) {
                Toast t = Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT);
                t.show();
            }
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean execException = false;
        // Starts as an empty string so the field is set before search builds the real path.
        navigation = "";
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_search_list_gpu, container, false);
        if (view != null) {
            navigationView = view.findViewById(R.id.textNavigation);
            listView = view.findViewById(R.id.LstGPUs);
            emptyImage = view.findViewById(R.id.imageEmpty);
            emptyText = view.findViewById(R.id.textSearchNoResults);
        }

        // Arguments are read after inflation here. Without them the section stays 0 and the query
        // stays null, and the fallback below runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            sectionId = bundle.getInt("idSection");
            query = bundle.getString("query");
        } else {
            execException = true;
        }

        // Records fragment id 6 and the section on the host.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 6;
            ((MainActivity) getActivity()).setSection(sectionId);
        }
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
    public void onPause() {
        // Cancelling a running AsyncTask means onPostExecute is not called for it, so its adapter
        // is never set while paused.
        if (searchTask != null) {
            if (searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                searchTask.cancel(true);
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // Runs on every resume. Once gpus is filled this only rebuilds the path and rebinds
            // the list, so returning to the screen does not query again.
            search(null);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            showEmptyState();
        }
        super.onResume();
    }

    public void search(String searchView) {
        try {
            // A null query becomes empty. In the task that gives the LIKE argument "%%", which
            // matches any name that passes the id_serie filter.
            if (query == null) {
                query = "";
            }
            // Collapses whitespace, so "gtx   1080" becomes "gtx 1080". That is also the form
            // shown in the path.
            query = query.replaceAll("\\s+", " ");
            navigation = getString(R.string.txtSearchResult) + " \"" + query + "\" > ";
            navigationView.setText(navigation);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            String error = ex.getMessage();
            error = getString(R.string.errGUI);
            if (isAdded()) {
                Toast t = Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT);
                t.show();
            }
            getActivity().onBackPressed();
        }

        try {
            // With no results yet, a task starts and the empty-state views are hidden until it
            // finishes. Otherwise the cached list is bound.
            if (gpus == null) {
                searchTask = new SearchTask();
                searchTask.execute();
                if (emptyImage != null && emptyText != null) {
                    emptyImage.setVisibility(View.INVISIBLE);
                    emptyText.setVisibility(View.INVISIBLE);
                }
            } else {
                // An empty list still gets an adapter, which clears any old rows, and the
                // empty-state views are made visible.
                if (gpus.size() == 0) {
                    showEmptyState();
                }
                FavoriteAdapter adapter = new FavoriteAdapter(getActivity(), gpus, new ResultCallback() {
                    @Override
                    public void onResult(int position) {
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).addGpuToComparator(gpus.get(position));
                        }
                    }
                });
                listView.setAdapter(adapter);
            }
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            showEmptyState();
        }
    }

    /**
     * Both views must be present. If either is missing, nothing changes.
     */
    public void showEmptyState() {
        if (emptyImage != null && emptyText != null) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the name search in the background. It reads the fragment's query and database and
     * stores its result in the fragment's gpus field for onPostExecute to bind.
     */
    public class SearchTask extends AsyncTask<Void, Void, Void> {
        // lets the item listener reach the fragment
        public final SearchListGpuFragment owner = SearchListGpuFragment.this;
        /**
         * Host database, read in onPreExecute on the main thread before doInBackground uses it.
         */
        public SQLiteDatabase database;

        @Override
        public void onPreExecute() {
            database = ((MainActivity) getActivity()).bd;
        }

        @Override
        public Void doInBackground(Void... params) {
            // If the query, database or activity is missing, the result is an empty list rather
            // than null, so onPostExecute can still read its size.
            if (query != null && database != null && getActivity() != null) {
                String searchQuery = query;
                Activity activity = getActivity();
                SQLiteDatabase db = database;
                ArrayList<TopGpuEntry> list = new ArrayList<TopGpuEntry>();
                // Becomes true only when a new connection is opened here because the host's
                // connection is closed. Only that new connection is closed afterwards.
                boolean closeDatabase = false;
                if (db == null) {
                    db = GpuDataQuery.openDatabase(activity);
                    closeDatabase = true;
                } else if (!db.isOpen()) {
                    db = GpuDataQuery.openDatabase(activity);
                    closeDatabase = true;
                }
                // whitespace between words matches any text in the name
                String pattern = searchQuery.replaceAll("\\s+", "%");
                String[] tables = {"amd_gpu", "nvidia_gpu", "intel_gpu"};
                // the table index is the brand id of its GPUs
                for (int brandIndex = 0; brandIndex < 3; brandIndex++) {
                    // Each table yields at most 50 rows with id_serie above 0, so the list holds
                    // up to 150 entries. The last TopGpuEntry argument is always 0 here.
                    Cursor cursor = db.query(tables[brandIndex], new String[]{"_id", "name"},
                            "name LIKE ? AND id_serie>?", new String[]{"%" + pattern + "%", "0"},
                            null, null, null, "50");
                    while (cursor.moveToNext()) {
                        list.add(new TopGpuEntry(cursor.getInt(0), brandIndex, cursor.getString(1), 0));
                    }
                    cursor.close();
                }
                if (closeDatabase) {
                    db.close();
                }
                // The list is fully built before it is assigned to the shared field.
                gpus = list;
            } else {
                gpus = new ArrayList<TopGpuEntry>();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            // No matches shows the empty state, but an empty adapter is still bound below.
            if (gpus.size() == 0) {
                showEmptyState();
            }
            // The adapter is set only while an activity exists. Its callback goes through
            // SearchTaskItemListener, which reads the fragment's current gpus.
            if (getActivity() != null) {
                FavoriteAdapter adapter = new FavoriteAdapter(getActivity(), gpus, new SearchTaskItemListener(this));
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (gpus != null) {
            // The results and the query are saved separately, each only when not null.
            savedInstanceState.putParcelableArrayList("gpuList", gpus);
        }
        if (query != null) {
            savedInstanceState.putString("query", query);
        }
    }
}
