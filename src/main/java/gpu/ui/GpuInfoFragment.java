/*
 * Shows the specifications of one GPU, chosen by brand and GPU id from the fragment arguments, and
 * offers menu actions on it. onCreateView reads the arguments and binds the views.
 * onActivityCreated then gets a GpuBrand whose entries are the GPU's variants, either from saved
 * state or from GpuDataQuery using MainActivity's SQLCipher database. The first entry supplies the
 * name; when there are several entries, a spinner picks which variant showGpuInfo renders into the
 * spec list. The loaded variants, the name and the type are written to saved state, so a recreated
 * fragment skips the query.
 */
package gpu.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalvarel.gpul.MainActivity;
import com.dalvarel.gpul.R;

import app.GpuDbTask;
import app.consent.GpuDataQuery;
import app.consent.GpuOperation;
import app.gpu.comparator.adapter.GpuSpecAdapter;
import app.model.GpuBrand;
import app.model.GpuGroup2;
import app.model.GpuIds;
import app.model.GpuSpecEntry;
import app.model.TopGpuEntry;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class GpuInfoFragment extends Fragment {
    private static final String TAG = "InfoGpuFragment";
    public int gpuType; // 2 dual GPU, 4 Quad GPU
    public int gpuId;
    public int brandId;
    public int sectionId;
    /**
     * Read from the arguments and passed to the query unchanged.
     */
    public boolean saveHistory;
    /**
     * Loaded once; kept across recreation through saved state.
     */
    public GpuBrand variants;
    public String gpuName;
    public String navigation;
    public LinearLayout variantsLayout;
    public Spinner variantSpinner;
    public TextView navigationText;
    public TextView gpuNameText;
    public ImageView gpuIcon;
    public ListView specsList;
    /**
     * Closed through this field by DismissClickListener and ImageLoadListener.
     */
    public Dialog imageDialog;

    // Mostrar notificación
    public static void showToast(final GpuInfoFragment frag, String message) {
        // Takes the fragment as a parameter, so callbacks and ImageLoadListener can call it with
        // only a fragment reference.
        Toast.makeText(frag.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public final void copyGpuName() {
        // A null or empty name copies nothing and shows no message.
        if (gpuName != null && !gpuName.equals("")) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(
                    Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("label", gpuName);
                clipboard.setPrimaryClip(clip);
                app.gpuinfo.util.GpuUtils.logAction(getActivity(), "clipboard_gpu");
                showMessage(gpuName + " " + getString(R.string.txtCopyClipboardOK));
            }
        }
    }

    /**
     * Muestra la pantalla de detalle de GPU.
     *
     * @param gpuDetail detalle del GPU
     */
    public final void showGpuInfo(GpuGroup2 gpuDetail) {
        // The group's numGpus becomes gpuType, which picks the icon below and is saved as
        // "numGPU".
        gpuType = gpuDetail.numGpus;
        ArrayList<GpuSpecEntry> specsEntries = gpuDetail.items;
        GpuIds gpuIds = gpuDetail.summary;
        // This shows gpuName, the first entry's title, for every variant; only the spinner
        // subtitle tells the variants apart.
        gpuNameText.setText(gpuName);
        // Values other than 2 and 4 leave the icon as it already was.
        switch (gpuType) {
            case 2:
                gpuIcon.setImageResource(R.drawable.ic_dual_gpu);
                break;
            case 4:
                gpuIcon.setImageResource(R.drawable.ic_quad_gpu);
                break;
        }
        // Configurar ListView
        GpuSpecAdapter adapterSpecs = new GpuSpecAdapter(getActivity(), this, specsEntries, brandId, gpuDetail.imageId, gpuDetail.imageAuthor, gpuIds);
        specsList.setAdapter(adapterSpecs);
    }

    /**
     * Muestra un mensaje
     *
     * @param message texto del mensaje
     */
    public final void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (savedInstanceState != null) {
                // Restored values are read before the query, so a saved variants object means the
                // database is not queried.
                gpuName = savedInstanceState.getString("nameGPU");
                gpuType = savedInstanceState.getInt("numGPU");
                variants = savedInstanceState.getParcelable("gpuVariants");
            }
            navigationText.setText(navigation);
            SQLiteDatabase db = null;
            if (getActivity() instanceof MainActivity) {
                // Outside MainActivity the query receives a null database.
                db = ((MainActivity) getActivity()).bd;
            }
            if (variants == null) {
                variants = GpuDataQuery.getGpuInfo(gpuId, brandId, saveHistory, getActivity(), db);
            }
            if (variants != null) {
                // Obtener la informacion del GPU
                final ArrayList<GpuGroup2> gpuDetails = variants.entries;
                ArrayList<String> variantsList = new ArrayList<>();
                if (gpuDetails.size() >= 1) {
                    GpuGroup2 mainInfo = variants.entries.get(0);
                    // gpuName is overwritten with the first entry's title, so after a restore the
                    // saved name is replaced from the same source.
                    gpuName = mainInfo.title;
                    // The long-click handler is attached only once a name exists.
                    gpuNameText.setOnLongClickListener(new LongClickListener(this));
                    app.gpuinfo.util.GpuUtils.logViewItem(getActivity(), gpuId, gpuName, brandId);
                    // showGpuInfo is not called directly here: the specs appear when the spinner
                    // reports a selection, which it also does for its first item after the adapter
                    // is set.
                    if (gpuDetails.size() > 1) {
                        for (GpuGroup2 gpuVariant : gpuDetails) {
                            variantsList.add(gpuVariant.subtitle);
                        }
                        ArrayAdapter<String> gpuAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, variantsList);
                        gpuAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        variantSpinner.setAdapter(gpuAdapter);
                        variantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The position indexes gpuDetails directly, since the spinner list
                                // was built from it in the same order.
                                showGpuInfo(gpuDetails.get(position));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                        // The variant row is made visible only when there is more than one entry.
                        variantsLayout.setVisibility(View.VISIBLE);
                    } else {
                        showGpuInfo(mainInfo);
                    }
                } else {
                    // An empty entries list only goes back from this screen, whereas a null result
                    // below finishes the whole activity.
                    showMessage(getString(R.string.errGPUnotAvailable));
                    getActivity().onBackPressed();
                }
            } else {
                showMessage(getString(R.string.errData));
                getActivity().finish();
            }
        } catch (Exception e) {
            // Any exception above, such as a view field left null, finishes the activity after an
            // error toast.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            e.getMessage();
            e.printStackTrace();
            showMessage(getString(R.string.errData));
            getActivity().finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This runs only because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_info, menu);
    }

    // Crear el layout para el fragmento
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts empty so that a missing bundle still leaves non-null text; a bundle that lacks
        // the key overwrites it with null.
        navigation = "";
        Bundle extras = getArguments();
        boolean exitFragment = false;
        if (extras != null) {
            brandId = extras.getInt("idBrand");
            gpuId = extras.getInt("idGPU");
            saveHistory = extras.getBoolean("saveHistory");
            navigation = extras.getString("navigation");
            sectionId = extras.getInt("idSection");
        } else {
            // Without arguments the ids stay 0; the view is still built and returned while the
            // host is asked to reload categories or go back.
            exitFragment = true;
        }
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // GpuListFragment passes this same number 5 to showFragment, with a bundle carrying the
        // argument keys read here.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).fragmentId = 5;
            ((MainActivity) getActivity()).setSection(sectionId);
        }
        View myView = inflater.inflate(R.layout.fragment_info_gpu, container, false);
        if (myView != null) { // Set View controls
            variantsLayout = (LinearLayout) myView.findViewById(R.id.layout_variants);
            variantSpinner = (Spinner) myView.findViewById(R.id.sp_variants);
            navigationText = (TextView) myView.findViewById(R.id.textNavigation);
            gpuNameText = (TextView) myView.findViewById(R.id.nameGPUText);
            specsList = (ListView) myView.findViewById(R.id.LstSpecs);
            gpuIcon = (ImageView) myView.findViewById(R.id.iconGPU);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle bundle = new Bundle();
        switch (item.getItemId()) {
            case R.id.action_add_favorite:
                // Needs a name and a non-zero id; otherwise nothing is saved, but the item is
                // still reported as handled.
                if (gpuName != null && !gpuName.equals("") && gpuId != 0) {
                    bundle = new Bundle();
                    bundle.putInt("idGPU", gpuId);
                    bundle.putInt("idBrand", brandId);
                    bundle.putString("nameGPU", gpuName);
                    // The result arrives later, so isAdded guards against a fragment that was
                    // detached in the meantime; a result of 0 means the favorite was saved.
                    new GpuDbTask(GpuOperation.SAVEGPUFAVORITE, bundle, getActivity(), new GpuDbTask.ResultCallback() {
                        @Override
                        public void onResult(int result) {
                            if (isAdded()) {
                                if (result == 0) {
                                    showToast(GpuInfoFragment.this, gpuName + " " + getString(R.string.txtFavoriteAddOk));
                                } else {
                                    showToast(GpuInfoFragment.this, getString(R.string.errInsertGpuFavorite));
                                }
                            }
                        }
                    }).execute();
                }
                return true;
            case R.id.action_add_comparator:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).addGpuToComparator(new TopGpuEntry(gpuId, brandId, gpuName, 0));
                }
                return true;
            case R.id.action_copy_name:
                copyGpuName();
                return true;
            case R.id.action_share_name:
                if (gpuName != null && !gpuName.equals("")) {
                    // Share intent
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, gpuName);
                    // GA
                    Bundle analyticsBundle = new Bundle();
                    analyticsBundle.putString("item_name", gpuName);
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("share_gpu", analyticsBundle);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.txtShare)));
                }
                return true;
            case R.id.action_upload_images:
                if (gpuName != null && !gpuName.equals("")) {
                    try {
                        // If no app can open the page, its location is shown in a toast instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gpuapp.example/upload-photo-gpu")));
                    } catch (ActivityNotFoundException e) {
                        showMessage(getString(R.string.errOpenURL) + "\nhttps://www.gpuapp.example/upload-photo-gpu");
                    }
                }
                return true;
            // Unlike the other actions, this one works even when no GPU name is loaded.
            case R.id.action_report_error_gpu:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.gpuapp.example/report-error-gpu")));
                } catch (ActivityNotFoundException e) {
                    showMessage(getString(R.string.errOpenURL) + "\nhttps://www.gpuapp.example/report-error-gpu");
                }
                return true;
            default:
                break;
        }
        // Items not handled above go to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        /* Save the current GPU state in case we need to recreate the fragment */
        savedState.putInt("numGPU", gpuType);
        // numGPU is always written; the name and variants are written only when not null, so a
        // restore reads null for them otherwise.
        if (gpuName != null) {
            savedState.putString("nameGPU", gpuName);
        }
        if (variants != null) {
            savedState.putParcelable("gpuVariants", variants);
        }
        super.onSaveInstanceState(savedState);
    }

    @Override
    public String toString() {
        return TAG;
    }
}
