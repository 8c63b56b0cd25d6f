/*
 * Hosts the app's main screen: a toolbar, a three-tab vendor strip, a navigation drawer and one
 * fragment container whose content showFragment swaps by a numeric type. onCreate builds the views
 * and, on a fresh start only, launches the top-GPU and update-check tasks. onResume reopens the
 * encrypted database unless dbLock is set and shows the fragment in fragmentId. It then acts on
 * the one-shot open requests that readIntentExtras stored from the launching or a new intent, and
 * onPause closes the database again. Static flags (activityVisible, newIntent, openGpuInfo,
 * showAd, dbLock) are shared with other classes and gate dialogs, fragment transactions and
 * interstitial ads. A comparator list, capped at ten by addGpuToComparator, is counted in
 * numGpusCompare and mirrored by a toolbar badge.
 */
package com.dalvarel.gpul;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import app.AdLoadCallback;
import app.DbUpdateClickListener;
import app.GpuDbTask;
import app.MainDrawerToggle;
import app.MainTabListener;
import app.NavigationListener;
import app.consent.ConsentManager;
import app.consent.GpuDataQuery;
import app.consent.GpuOperation;
import app.model.RemoteSource;
import app.model.TopGpuEntry;
import gpu.ui.CategoriesFragment;
import gpu.ui.ComparatorFragment;
import gpu.ui.FavoritesGpuFragment;
import gpu.ui.GpuInfoFragment;
import gpu.ui.GpuListFragment;
import gpu.ui.HistoryGpuFragment;
import gpu.ui.LastGpuListFragment;
import gpu.ui.ProductsFragment;
import gpu.ui.SearchListGpuFragment;
import gpu.ui.SeriesFragment;
import gpu.ui.TopGpuFragment;
import app.update.UpdateCheckTask;

import app.gpuinfo.util.GpuUtils;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Actividad principal de GPUL
 */
public class MainActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Etiqueta para depuración.
     */
    public final String TAG = MainActivity.class.getSimpleName();

    /**
     * Indica si la actividad principal está visible o no.
     */
    public static boolean activityVisible;

    /**
     * Referencia a la base de datos.
     */
    public SQLiteDatabase bd;

    /**
     * Referencia al contenedor principal de fragmentos.
     */
    public FrameLayout fragmentContainer;

    /**
     * Id de la sección de la ventana de la
     * actividad (AMD, Nvidia, Intel, ...).
     */
    public int section;

    /**
     * Número de GPUs para el comparador.
     */
    public int numGpusCompare;

    /**
     * Badge que muestra el número de GPUs agregadas al comparador.
     */
    public TextView gpusCompareBadge;

    /**
     * Lista de objetos con las gpus para el comparador.
     */
    public ArrayList<TopGpuEntry> gpusComparator;

    /**
     * Referencia al vendedor de GPUs seleccionado en la sección (AMD, Nvidia, Intel, ...).
     */
    public int idBrand;

    /**
     * Id del vendedor de la GPU a mostrar, si se solicita esta acción.
     */
    public int brandOpenGpu_id = -1;

    /**
     * Id de la serie de la GPU a mostrar, si se solicita esta acción.
     */
    public int serieOpenGpu_id = -1;

    /**
     * Id de la GPU a mostrar, si se solicita esta acción.
     */
    public int openGpu_id = -1;

    /**
     * Indica si hay que abrir una ficha con las últimas GPUs añadidas.
     */
    public boolean openLastGpus = false;

    /**
     * Id del fragmento a mostrar.
     */
    public int fragmentId;

    /**
     * Referencia al elemento de búsqueda de la app.
     */
    public SearchView searchView = null;

    /**
     * Referencia al contexto de la actividad.
     */
    public Context context;

    /**
     * Listener de las consultas del buscador.
     */
    public SearchView.OnQueryTextListener queryTextListener;

    /**
     * Cuadro de diálogo de la actividad.
     */
    public AlertDialog alertDialog;

    /**
     * Bandera que indica si ha habido o no un nuevo intent para la activity.
     */
    public static boolean newIntent;

    /**
     * Bandera que indica si se abre o no una ficha de GPU.
     */
    public static boolean openGpuInfo;

    /**
     * Bandera que indica que hay un anuncio pendiente de mostrar.
     */
    public static boolean showAd;

    /**
     * Bandera que indica si la base de datos está bloqueada.
     */
    public static boolean dbLock;

    /**
     * Interstitial de la actividad.
     */
    public InterstitialAd interstitialAd;

    /**
     * Toolbar de la actividad.
     */
    public Toolbar toolbar;

    /**
     * Pestañas de la actividad.
     */
    public TabLayout tabLayout;

    /**
     * DrawerLayout de la actividad.
     */
    public DrawerLayout drawer;

    /**
     * Menú de navegación de la actividad.
     */
    public NavigationView navigationView;

    /**
     * URL a abrir, si se solicita esta acción.
     */
    public String url;

    /**
     * Muestra el cuadro de mensaje de actualizacion.
     */
    public static void showUpdateDialog(final MainActivity activity, RemoteSource gpuDBInfo) {
        // The dialog is built on activity.context, which onCreate sets to the activity itself, so
        // the builder is tied to the activity window rather than the application.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);

        // The remote size goes through GpuUtils.formatSize and is appended after a single space to
        // the localized message text.
        String sizeHumanReadable = GpuUtils.formatSize(gpuDBInfo.size);
        builder.setTitle(com.dalvarel.gpul.R.string.txtUpdateAvailable);
        String message = activity.getResources().getString(com.dalvarel.gpul.R.string.diagUpdateAvailable) + " " + sizeHumanReadable;
        builder.setMessage(message);

        // The positive button hands both the activity and the remote source to
        // DbUpdateClickListener; the negative button has a null listener, so it only dismisses the
        // dialog.
        builder.setPositiveButton(com.dalvarel.gpul.R.string.txtUpdate,
                new DbUpdateClickListener(activity, gpuDBInfo));

        builder.setNegativeButton(com.dalvarel.gpul.R.string.txtCancel, null);

        // The dialog is shown only while the activity is visible and not finishing, because
        // showing a dialog on a window that is going away throws a bad-token error; otherwise the
        // built dialog is dropped silently.
        if (!activity.isFinishing() && MainActivity.activityVisible) {
            builder.show();
        }
    }

    /**
     * Recarga los fragmentos de gpucategories.
     */
    public void reloadCategories() {
        // This works only while visible, since a fragment commit after the state has been saved
        // throws IllegalStateException.
        if (MainActivity.activityVisible) {
            FragmentManager fragmentManager = getFragmentManager();
            // Popping with a null name and the inclusive flag clears the whole back stack, so the
            // categories screen becomes the root again.
            fragmentManager.popBackStack(null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
            Fragment gpuCategoriesFragm = fragmentManager
                    .findFragmentByTag("CategoriesFragment");
            // On API 26 and up, a fresh CategoriesFragment with the current idBrand and section 1
            // replaces the container under the fixed tag. Older releases detach and reattach the
            // instance found by that tag, which rebuilds its view without creating a new fragment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Bundle args = new Bundle();
                args.putInt("idBrand", idBrand);
                args.putInt("idSection", 1);
                //Añadimos la nueva instancia del fragmento
                FragmentTransaction fm = fragmentManager.beginTransaction();
                Fragment fragment = new CategoriesFragment();
                fragment.setArguments(args);
                fm.replace(com.dalvarel.gpul.R.id.fragment_container, fragment, "CategoriesFragment").commit();
            } else {
                fragmentManager.beginTransaction().detach(gpuCategoriesFragm).attach(gpuCategoriesFragm).commit();
            }
        }
    }

    /**
     * Marca el item del drawer con ese id como chequeado.
     *
     * @param idItem El id del item a marcar.
     */
    public final void checkNavigationItem(int idItem) {
        // idItem is a menu position, not a resource id. Every item is unchecked first, so an
        // out-of-range value such as -1 (used by setSection) leaves no item checked.
        int nelems = navigationView.getMenu().size();
        for (int index = 0; index < nelems; index++)
            navigationView.getMenu().getItem(index).setChecked(false);
        if (idItem >= 0 && idItem < nelems)
            navigationView.getMenu().getItem(idItem).setChecked(true);
    }

    /**
     * Establece la sección de la actividad y actualiza el título y las pestañas.
     *
     * @param section {int} El nº identificador de la sección.
     */
    public void setSection(int section) {
        // The value is stored before the switch, so an id with no case (for example 8) is still
        // kept while the title, tabs and drawer highlight stay as they were.
        this.section = section;
        // Each case sets the same title on the toolbar and on the support action bar, shows the
        // tab strip only for sections 1 and 7, and highlights a drawer position. For example,
        // section 5 shows the top-GPU title, hides the tabs and checks drawer position 1.
        switch (section) {
            case 1:
                if (toolbar != null)
                    toolbar.setTitle(com.dalvarel.gpul.R.string.app_name);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(com.dalvarel.gpul.R.string.app_name);
                }
                tabLayout.setVisibility(View.VISIBLE);
                checkNavigationItem(-1);
                break;
            case 7:
                if (toolbar != null)
                    toolbar.setTitle(com.dalvarel.gpul.R.string.title_activity_lastgpu);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(com.dalvarel.gpul.R.string.title_activity_lastgpu);
                }
                tabLayout.setVisibility(View.VISIBLE);
                checkNavigationItem(2);
                break;
            case 5:
                if (toolbar != null)
                    toolbar.setTitle(com.dalvarel.gpul.R.string.title_activity_topgpus);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(com.dalvarel.gpul.R.string.title_activity_topgpus);
                }
                tabLayout.setVisibility(View.GONE);
                checkNavigationItem(1);
                break;
            case 3:
                if (toolbar != null)
                    toolbar.setTitle(com.dalvarel.gpul.R.string.title_activity_history);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(com.dalvarel.gpul.R.string.title_activity_history);
                }
                tabLayout.setVisibility(View.GONE);
                checkNavigationItem(4);
                break;
            case 2:
                if (toolbar != null)
                    toolbar.setTitle(com.dalvarel.gpul.R.string.title_activity_favorite);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(com.dalvarel.gpul.R.string.title_activity_favorite);
                }
                tabLayout.setVisibility(View.GONE);
                checkNavigationItem(3);
                break;
            case 4:
                if (toolbar != null)
                    toolbar.setTitle(com.dalvarel.gpul.R.string.title_activity_search);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(com.dalvarel.gpul.R.string.title_activity_search);
                }
                tabLayout.setVisibility(View.GONE);
                checkNavigationItem(-1);
                break;
            case 6:
                if (toolbar != null)
                    toolbar.setTitle(com.dalvarel.gpul.R.string.title_activity_compare);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(com.dalvarel.gpul.R.string.title_activity_compare);
                }
                tabLayout.setVisibility(View.GONE);
                checkNavigationItem(-1);
                break;
        }
    }

    /**
     * Actualiza el badge del menú con el nº de GPUs seleccionadas para el comparador.
     */
    public final void updateCompareBadge() {
        // The badge stays null until onCreateOptionsMenu inflates the compare action view, so
        // calls made before that are ignored.
        if (gpusCompareBadge == null) return;
        // A count of zero hides the badge. Any other count is shown capped at 99, so 3 shows "3"
        // and 120 shows "99". Visibility is only set when it actually differs.
        if (numGpusCompare == 0) {
            if (gpusCompareBadge.getVisibility() != View.GONE)
                gpusCompareBadge.setVisibility(View.GONE);
        } else {
            gpusCompareBadge.setText(String.valueOf(Math.min(numGpusCompare, 99)));
            if (gpusCompareBadge.getVisibility() != View.VISIBLE)
                gpusCompareBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Muestra el interstitial de la actividad.
     */
    public void showInterstitialAd() {
        // Both flags must be set: showAd by onResume when it handles an open request, and
        // openGpuInfo by showFragment type 5. openGpuInfo is never cleared here.
        if (showAd && openGpuInfo) {
            boolean dismiss = false;
            if (interstitialAd != null) {
                interstitialAd.show(MainActivity.this);
                dismiss = true;
            }
            // showAd is cleared only when an interstitial was loaded and shown, so a request whose
            // ad has not arrived yet stays pending for the next call from onBackPressed or the
            // compare button.
            if (dismiss) showAd = false;
        }
    }

    public void showToast(final String message) {
        // The toast uses the application context, so it is not bound to this activity's window and
        // can outlive it.
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Muestra el fragmento indicado, reutilizando la instancia existente si se solicita.
     */
    public void showFragment(final int type, final boolean isFragmentsInstance, final Bundle args) {
        // Nothing happens while the activity is not visible, which keeps transactions from running
        // after onPause. Types 1 to 11 each map to one fragment class and lookup tag; any other
        // type leaves the fragment null and ends in the error branch below.
        if (!MainActivity.activityVisible) return;
        Fragment fragment = null;
        //Obtenemos una referencia al FragmentManager
        final FragmentManager fragmentManager = getFragmentManager();
        switch (type) {
            case 1:
                fragment = fragmentManager.findFragmentByTag("CategoriesFragment");
                // A new instance is created when none is found or reuse is not requested, and only
                // new instances receive args. A reused fragment therefore keeps its earlier
                // arguments, for example when onResume calls showFragment(fragmentId, true, args).
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new CategoriesFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 2:
                fragment = fragmentManager.findFragmentByTag("ProductsFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new ProductsFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 3:
                fragment = fragmentManager.findFragmentByTag("SeriesFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new SeriesFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 4:
                fragment = fragmentManager.findFragmentByTag("ListGpuFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new GpuListFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 5:
                fragment = fragmentManager.findFragmentByTag("InfoGpuFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new GpuInfoFragment();
                    if (args != null) fragment.setArguments(args);
                }
                //Bandera que indica que se abre una ficha de GPU (para mostrar el anuncio)
                openGpuInfo = true;
                break;
            case 6:
                fragment = fragmentManager.findFragmentByTag("SearchListGpuFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new SearchListGpuFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 7:
                fragment = fragmentManager.findFragmentByTag("HystoryGpuFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new HistoryGpuFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 8:
                fragment = fragmentManager.findFragmentByTag("FavoritesGpuFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new FavoritesGpuFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 9:
                fragment = fragmentManager.findFragmentByTag("TopGpuFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new TopGpuFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 10:
                fragment = fragmentManager.findFragmentByTag("ListGpuComparatorFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new ComparatorFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
            case 11:
                fragment = fragmentManager.findFragmentByTag("ListlastGpusFragment");
                if ((fragment == null) || (!isFragmentsInstance)) {
                    fragment = new LastGpuListFragment();
                    if (args != null) fragment.setArguments(args);
                }
                break;
        }
        /*
         *  Una vez creado el fragmento lo alojamos en el FrameLayout donde se visualizan los fragmentos
         */
        if ((fragment != null) && (fragmentContainer != null)) {
            // The commit below tags the fragment with its toString value, so the fixed-tag lookups
            // above find only fragments added under those tags elsewhere, such as in
            // reloadCategories. New screens are pushed onto the back stack so Back returns to the
            // previous one. Reused ones replace the container without adding an entry.
            if (!isFragmentsInstance)
                fragmentManager
                        .beginTransaction()
                        .addToBackStack(fragment.toString())
                        .replace(com.dalvarel.gpul.R.id.fragment_container, fragment, fragment.toString())
                        .commit();
            else
                fragmentManager
                        .beginTransaction()
                        .replace(com.dalvarel.gpul.R.id.fragment_container, fragment, fragment.toString())
                        .commit();
        } else {
            //Ooops, no hay fragmento o contenedor
            showToast(getString(com.dalvarel.gpul.R.string.errGUI));
            // The user gets a short error toast, and ErrorReporter records the failure.
            ErrorReporter.reportGuiError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Request code 1 is the only one handled. It lifts dbLock, which otherwise stops onResume
        // from opening the database, and reopens the database into bd.
        super.onActivityResult(requestCode, resultCode, i);
        switch (requestCode) {
            case 1:
                dbLock = false;
                //Reabre la base de datos
                bd = GpuDataQuery.openDatabase(context);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the activity is not visible.
        if (!MainActivity.activityVisible)
            return;
        // Leaving a GPU info screen (fragmentId 5) tries the pending interstitial before the
        // navigation step.
        if (this.fragmentId == 5)
            showInterstitialAd();
        FragmentManager fm = getFragmentManager();
        // The steps run in order of priority: an open drawer is closed; otherwise the search view
        // is collapsed and one back-stack entry is popped. When the stack is empty, the activity
        // finishes.
        boolean drawerOpen = drawer != null && drawer.isDrawerOpen(GravityCompat.START);
        if (drawerOpen) {
            drawer.closeDrawers();
        } else {
            if (searchView != null) {
                searchView.onActionViewCollapsed();
            }
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set first because the database, consent and preference calls below and in the
        // other methods all go through it.
        context = this;
        GpuUtils.applyLocale(this);
        //Layout
        setContentView(com.dalvarel.gpul.R.layout.activity_main);
        //Handle intent
        Intent intent = getIntent();
        // readIntentExtras stores the one-shot open requests for onResume and strips them from the
        // intent. A recreated activity reading the same intent therefore does not repeat them.
        readIntentExtras(intent);
        //Get interface control
        TabLayout tabLayout = findViewById(com.dalvarel.gpul.R.id.tab_layout);
        this.tabLayout = tabLayout;
        this.fragmentContainer = findViewById(com.dalvarel.gpul.R.id.fragment_container);
        this.drawer = findViewById(com.dalvarel.gpul.R.id.drawer_layout);
        this.toolbar = findViewById(com.dalvarel.gpul.R.id.appbar);
        this.navigationView = findViewById(com.dalvarel.gpul.R.id.navview);
        //Toolbar
        setSupportActionBar(this.toolbar);
        //Tabs
        TabLayout.Tab tab = tabLayout.newTab();
        // Tab positions 0, 1 and 2 line up with the brand ids used in idBrand. onResume relies on
        // this order to pick a tab with getTabAt(idBrand) and to choose the vendor table.
        tab.setText("AMD");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText("NVIDIA");
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText("Intel");
        tabLayout.addTab(tab);
        tabLayout.addOnTabSelectedListener(new MainTabListener(this));
        //DrawerListener
        this.navigationView.setNavigationItemSelectedListener(new NavigationListener(this));
        // The toggle links the drawer to the toolbar's home button. syncState makes its indicator
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new MainDrawerToggle(
                this,           /* host Activity */
                this,           /* Context */
                drawer,         /* DrawerLayout object */
                toolbar,        /* Toolbar */
                com.dalvarel.gpul.R.string.navigation_drawer_open,  /* "open drawer" description for accessibility */
                com.dalvarel.gpul.R.string.navigation_drawer_close  /* "close drawer" description for accessibility */
        );
        drawer.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        //Banner Ad
        LinearLayout adContainer = findViewById(com.dalvarel.gpul.R.id.ad_view_container);
        // The banner view is created in code with the unit id from resources. No ad request is
        // issued here; the view is handed to ConsentManager together with the context.
        final AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(MainActivity.this.getString(com.dalvarel.gpul.R.string.banner_main));
        adContainer.addView(mAdView);
        //Request ConsentManager
        ConsentManager consentRequester = new ConsentManager(context, mAdView);
        consentRequester.requestConsent(true);
        //Carga las librerías de SQLCipher
        SQLiteDatabase.loadLibs(MainActivity.this);
        //Check SavedInstanceBundle
        if (savedInstanceState != null) {
            //Obtenemos los valores guardados:
            idBrand = savedInstanceState.getInt("idBrandActive");
            fragmentId = savedInstanceState.getInt("idFragmentActive");
            section = savedInstanceState.getInt("idSectionActive");
            activityVisible = savedInstanceState.getBoolean("activityVisible");
            numGpusCompare = savedInstanceState.getInt("numGpusCompare");
            gpusComparator = savedInstanceState.getParcelableArrayList("listGpusComparator");
            dbLock = savedInstanceState.getBoolean("dbLock");
        } else {
            // A fresh start begins on brand 0, fragment type 1 (categories) and section 1, with an
            // empty comparator.
            idBrand = 0;
            fragmentId = 1;
            section = 1;
            numGpusCompare = 0;
            gpusComparator = new ArrayList<>();
            //1. Obtiene el top de GPUs
            Bundle opts = new Bundle();
            // The "oneCheckDay" option is passed to the top-GPU task. The callback is empty, so
            // its result is ignored here.
            opts.putBoolean("oneCheckDay", true);
            final GpuDbTask asyncTask = new GpuDbTask(GpuOperation.GETGPUTOP, opts, getApplicationContext(),
                    new GpuDbTask.ResultCallback() {
                        @Override
                        public void onResult(int result) {
                        }
                    });
            asyncTask.execute();
            //2. Comprueba si hay una actualización de la base de datos
            UpdateCheckTask updateTask = new UpdateCheckTask(context, false,
                    new UpdateCheckTask.UpdateListener() {
                        @Override
                        public void onResult(RemoteSource remote) {
                            // The update dialog is offered only for a remote version above zero
                            // while the activity is visible; showUpdateDialog checks visibility
                            // again when it shows.
                            if ((remote.version > 0) && (MainActivity.activityVisible))
                                showUpdateDialog(MainActivity.this, remote);
                        }
                    });
            updateTask.execute();
        }
        //Support for change user preferences
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
        //Set defaults user preferences
        PreferenceManager.setDefaultValues(context, com.dalvarel.gpul.R.xml.user_settings, false);
        //Preferencia de popups
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Popups default to off. Only an enabled preference calls into in-app messaging to
        // unsuppress; otherwise that library's suppression state is left untouched.
        boolean popupsEnabled = prefs.getBoolean("popups_enabled", false);
        if (popupsEnabled) {
            com.google.firebase.inappmessaging.FirebaseInAppMessaging.getInstance()
                    .setMessagesSuppressed(Boolean.FALSE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is built after onCreate, so a comparator count restored from saved state is
        // shown as soon as the badge reference is captured.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.dalvarel.gpul.R.menu.menu_toolbar, menu);
        final MenuItem item = menu.findItem(com.dalvarel.gpul.R.id.action_compare_icon);
        final View view = item.getActionView();
        gpusCompareBadge = (TextView) view.findViewById(com.dalvarel.gpul.R.id.compare_badge);
        updateCompareBadge();
        // The compare item uses a custom action view, and clicks on action views do not reach
        // onOptionsItemSelected by themselves, so the click is forwarded by hand.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(item);
            }
        });
        MenuItem searchItem = menu.findItem(com.dalvarel.gpul.R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        // The search view gets the searchable configuration declared for this activity's
        // component.
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            queryTextListener = new SearchView.OnQueryTextListener() {

                public FragmentManager fragmentManager = MainActivity.this.getFragmentManager();

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false lets the search view handle text changes itself, for example
                    // with suggestions.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A submitted query opens the search result list (type 6) as a new back-stack
                    // entry with section 4. Returning true stops the search view from launching
                    // its own search intent.
                    Bundle args = new Bundle();
                    args.putString("query", query);
                    args.putInt("idSection", 4);
                    showFragment(6, false, args);
                    return true;
                }
            };
            //attach query listener
            searchView.setOnQueryTextListener(queryTextListener);
        }
        // Returning true makes the inflated menu appear, whatever the superclass returns.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // This unregistration pairs with the registration in onCreate, which uses the same default
        // preferences and the same listener.
        super.onDestroy();
        // Unregister the listener whenever a key changes
        PreferenceManager.getDefaultSharedPreferences(context)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * Open menu
         */
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (drawer != null && navigationView != null) {
                if (!drawer.isDrawerOpen(GravityCompat.START))
                    drawer.openDrawer(this.navigationView, true);
                else
                    drawer.closeDrawers();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The activity is reused, so the new extras replace any pending open requests. onResume
        // follows; the newIntent flag makes it clear the back stack through reloadCategories
        // before opening the requested screen.
        super.onNewIntent(intent);
        //Open gpu or serie ?
        readIntentExtras(intent);
        //Toggle new intent
        MainActivity.newIntent = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case com.dalvarel.gpul.R.id.action_search:
                // Returning false leaves search handling to the expanding action view.
                return false;
            case com.dalvarel.gpul.R.id.action_compare_icon:
                // With at least one GPU selected, a pending interstitial is tried and the
                // comparator (type 10) is pushed, unless fragmentId is already 10. With none, only
                // a toast explains why nothing opens.
                if (numGpusCompare > 0) {
                    showInterstitialAd();
                    if (fragmentId != 10)
                        showFragment(10, false, null);
                } else {
                    showToast(getResources().getString(com.dalvarel.gpul.R.string.txtComparatorNoGPU));
                }
                return true;
            default:
                //Reset search queryTextListener listener
                searchView.setOnQueryTextListener(this.queryTextListener);
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both foreground flags drop here, which stops fragment transactions and dialogs gated on
        // activityVisible. The shared database is closed and nulled, so code running while paused
        // must open its own.
        GPUL.appInForeground = false;
        //Set active state
        MainActivity.activityVisible = false;
        //close database
        if ((bd != null) && (bd.isOpen()))
            bd.close();
        bd = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visibility flags are raised before anything else, because showFragment and
        // reloadCategories do nothing while activityVisible is false.
        GPUL.appInForeground = true;
        MainActivity.activityVisible = true;
        // While dbLock is set, bd stays null; the lookups below then open and close a temporary
        // connection.
        if (!MainActivity.dbLock)
            bd = GpuDataQuery.openDatabase(context);
        /*
         *  Comprueba si hay que abrir alguna atajo de URL.
         */
        if (url != null) {
            // A URL request opens in whatever app handles ACTION_VIEW. When none exists, a toast
            // shows the error with the URL. url is cleared either way, so it fires once.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
                showToast(getString(com.dalvarel.gpul.R.string.errOpenURL) + "\n" + url);
            }
            url = null;
        }
        /*Set fragment*/
        if ((fragmentContainer != null) && (tabLayout != null)) {
            /* Vendedor de GPUs */
            if (brandOpenGpu_id != -1)
                idBrand = brandOpenGpu_id;
            Bundle args = new Bundle();
            args.putInt("idBrand", idBrand);
            args.putInt("idSection", 1);
            /*Set idFragment*/
            showFragment(fragmentId, true, args);
            /*Recover tab*/
            TabLayout.Tab selectedTab = this.tabLayout.getTabAt(idBrand);
            /* FICHA GPU */
            if (openLastGpus) {
                MainActivity.showAd = true;
                if (MainActivity.newIntent) {
                    reloadCategories();
                    MainActivity.newIntent = false;
                }
                showFragment(11, false, args);
            } else if (serieOpenGpu_id != -1) {
                //Get series name
                String selectedSerie = null;
                int brand = idBrand;
                int serieId = serieOpenGpu_id;
                Context context = this.context;
                SQLiteDatabase bd = this.bd;
                // Only brands 0 to 2 have tables. When the shared database is null or closed, a
                // temporary connection is opened and then closed after the query, while a shared
                // one is left open. Brand 0 keeps the default table, brands 1 and 2 switch to the
                // other two, and any other brand skips the lookup.
                if (brand >= 0 && brand <= 2) {
                    Boolean isLocalDB = false;
                    if (bd == null) {
                        bd = GpuDataQuery.openDatabase(context);
                        isLocalDB = true;
                    } else {
                        if (!bd.isOpen()) {
                            bd = GpuDataQuery.openDatabase(context);
                            isLocalDB = true;
                        }
                    }
                    String table = "amd_series";
                    if (brand == 1) {
                        table = "nvidia_series";
                    } else if (brand == 2) {
                        table = "intel_series";
                    }
                    Cursor cursor = bd.query(
                            table,  // The table to query
                            new String[]{ "_id", "serie_name" },      // The columns to return
                            "_id=?",                         // The columns for the WHERE clause
                            new String[]{ String.valueOf(serieId) },  // The values for the WHERE clause
                            null,                            // don't group the rows
                            null,                            // don't filter by row groups
                            null                             // don't sort
                    );
                    // Only the first matching row is read, and column 1 is serie_name. A missing
                    // series leaves selectedSerie null, and the request is then dropped without
                    // opening anything.
                    if (cursor.moveToNext()) {
                        selectedSerie = cursor.getString(1);
                    }
                    cursor.close();
                    if (isLocalDB) {
                        bd.close();
                    }
                }
                if (selectedSerie != null) {/*OPEN SERIE*/
                    MainActivity.showAd = true;
                    if (MainActivity.newIntent) {
                        reloadCategories();
                        MainActivity.newIntent = false;
                    }
                    args.putInt("idSerie", serieOpenGpu_id);
                    args.putInt("idBrand", idBrand);
                    // The breadcrumb is the vendor name, the series name and a trailing separator,
                    // for example "vendor > series > ". The series GPU list (type 4) is then
                    // pushed with the series id and brand.
                    args.putString("navigation",
                            GpuUtils.getVendorName(idBrand) + " > " + selectedSerie + " > ");
                    showFragment(4, false, args);
                }
            } else if (openGpu_id != -1) {
                //Comprueba que la GPU existe
                boolean openGPU = false;
                boolean isLocalDB = false;
                SQLiteDatabase bd = this.bd;
                int gpuId = openGpu_id;
                int gpuVendor = idBrand;
                Context context = this.context;
                // The same brand-to-table rule and temporary connection as the series lookup
                // apply. Here the query only checks that the GPU id exists, so an unknown id opens
                // nothing.
                if (gpuVendor >= 0 && gpuVendor <= 2) {
                    if (bd == null) {
                        bd = GpuDataQuery.openDatabase(context);
                        isLocalDB = true;
                    } else {
                        if (!bd.isOpen()) {
                            bd = GpuDataQuery.openDatabase(context);
                            isLocalDB = true;
                        }
                    }
                    String table = "amd_gpu";
                    if (gpuVendor == 1) {
                        table = "nvidia_gpu";
                    } else if (gpuVendor == 2) {
                        table = "intel_gpu";
                    }
                    Cursor cursor = bd.query(
                            table,  // The table to query
                            new String[]{ "_id" },                    // The columns to return
                            "_id=?",                                  // The columns for the WHERE clause
                            new String[]{ String.valueOf(gpuId) },    // The values for the WHERE clause
                            null,                                     // don't group the rows
                            null,                                     // don't filter by row groups
                            null                                      // don't sort
                    );
                    if (cursor.moveToNext()) {
                        openGPU = true;
                    }
                    cursor.close();
                    if (isLocalDB) {
                        bd.close();
                    }
                }
                if (openGPU) {/*Abre la ficha de la GPU*/
                    MainActivity.showAd = true;
                    if (MainActivity.newIntent) {
                        reloadCategories();
                        MainActivity.newIntent = false;
                    }
                    args.putInt("idGPU", openGpu_id);
                    args.putInt("idBrand", idBrand);
                    // The GPU info screen (type 5) is pushed, which also sets openGpuInfo for the
                    // interstitial check.
                    showFragment(5, false, args);
                }
            }
            /*MOSTRAR ANUNCIO INTERSTITIAL, SI FUERA NECESARIO*/
            if (MainActivity.showAd) {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();
                InterstitialAd.load(this, getString(com.dalvarel.gpul.R.string.interstitial_notification), adRequest, new AdLoadCallback(this));
            }
            // The requests are cleared so that a later resume, for example on returning from
            // another activity, does not reopen the same screen.
            this.openLastGpus = false;
            this.brandOpenGpu_id = -1;
            this.serieOpenGpu_id = -1;
            this.openGpu_id = -1;
            /*SELECT TAB*/
            if (selectedTab != null)
                selectedTab.select();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Guarda el estado de la actividad
        outState.putInt("idBrandActive", idBrand);
        // The keys written here are the ones onCreate reads back; the comparator list is stored as
        // a parcelable list.
        outState.putInt("idFragmentActive", fragmentId);
        outState.putInt("idSectionActive", section);
        outState.putBoolean("activityVisible", MainActivity.activityVisible);
        outState.putBoolean("dbLock", MainActivity.dbLock);
        outState.putInt("numGpusCompare", numGpusCompare);
        outState.putParcelableArrayList("listGpusComparator", gpusComparator);
        super.onSaveInstanceState(outState);
    }

    /* Shared preferences change listener */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        switch (key) {
            // A locale change finishes this instance and starts a new one. A theme change
            // recreates it in place; other keys are ignored.
            case "locale":
                this.finish();
                this.startActivity(new Intent(this, MainActivity.class));
                break;
            case "theme":
                this.recreate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*Add GPU to comparator*/
    public void addGpuToComparator(TopGpuEntry gpu) {
        // The comparator holds at most ten GPUs. At ten, only the full toast is shown and nothing
        // is added.
        if (numGpusCompare >= 10) {
            showToast(getString(com.dalvarel.gpul.R.string.txtComparatorFull));
        } else {
            boolean found = false;
            // A GPU counts as a duplicate only when both gpuId and brandId match. The same gpuId
            // under a different brand is added as a separate GPU.
            for (int i = 0; i < gpusComparator.size() && !found; i++) {
                //Check if gpu is selected
                if (gpu.gpuId == gpusComparator.get(i).gpuId &&
                        gpu.brandId == gpusComparator.get(i).brandId) {
                    found = true;
                }
            }
            // A new GPU is appended, the count rises by one, and the badge refreshes; for example,
            // going from 2 to 3 shows "3". A duplicate only triggers a toast.
            if (!found) {
                gpusComparator.add(gpu);
                numGpusCompare++;
                showToast(gpu.name + " " + getString(com.dalvarel.gpul.R.string.txtComparatorAddOk));
                updateCompareBadge();
            } else {
                showToast(getString(com.dalvarel.gpul.R.string.txtComparatorAddSelected));
            }
        }
    }

    /*Lee los extras pasados por el intent*/
    public final void readIntentExtras(final Intent intent) {
        // Absent extras fall back to -1, false or null, which onResume treats as no request.
        this.brandOpenGpu_id = intent.getIntExtra("openGPUBrand", -1);
        this.serieOpenGpu_id = intent.getIntExtra("openGPUSerie", -1);
        this.openGpu_id = intent.getIntExtra("openGPUid", -1);
        this.openLastGpus = intent.getBooleanExtra("openLastGPUs", false);
        this.url = intent.getStringExtra("openUrl");
        // Removing the extras right after reading them makes the requests one-shot, even if the
        // same intent is read again.
        intent.removeExtra("openGPUBrand");
        intent.removeExtra("openGPUSerie");
        intent.removeExtra("openGPUid");
        intent.removeExtra("openLastGPUs");
        intent.removeExtra("openUrl");
    }

    /*Realiza un popBackStack n veces*/
    public void popBackStackTimes(int times) {
        // Each pass pops only if the stack has entries when it is checked, and a times value of
        // zero or less does nothing.
        final FragmentManager fragmentManager = getFragmentManager();
        for (int index = 0; index < times; index++)
            if (fragmentManager.getBackStackEntryCount() > 0)
                fragmentManager.popBackStack();
    }

}
