/*
 * Runs a GPU comparison screen: it keeps two GPU slots, fills them from a SQLCipher database
 * through DbUtils, and swaps fragments inside one container to pick brands, series, products and
 * lists or to show the comparison. Fragments reach the activity through loadGpu, getGpu,
 * showFragment and clearBackStack. The database is opened in onResume and closed in onPause, so
 * loading only works while the activity is resumed. The active fragment number, the comparison
 * count and both GPUs survive recreation through the saved-instance bundle. An interstitial ad may
 * be shown when the user finally leaves.
 */
package com.dalvarel.gpul;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalvarel.gpul.Model.GpuWithSpecs;
import com.dalvarel.gpul.fragment.BrandsFragment;
import com.dalvarel.gpul.fragment.CategoriesFragment;
import com.dalvarel.gpul.fragment.CompareGpuFragment;
import com.dalvarel.gpul.fragment.ListGpuCompareFragment;
import com.dalvarel.gpul.fragment.ListGpuFragment;
import com.dalvarel.gpul.fragment.ProductsFragment;
import com.dalvarel.gpul.fragment.SeriesFragment;
import com.dalvarel.gpul.util.DbUtils;
import com.dalvarel.gpul.util.StringUtil;

import net.sqlcipher.database.SQLiteDatabase;

public class CompareActivity extends AppCompatActivity {
    //Number of comparisons made
    int compareCount;

    //Id of the active fragment
    public int activeFragmentId;

    /**
     * Both slots stay null until loadGpu fills them or a saved state restores them.
     */
    private GpuWithSpecs gpu1;
    private GpuWithSpecs gpu2;
    private final String tag = CompareActivity.class.getSimpleName();

    FragmentTransaction transaction;
    private Toolbar toolbar;
    private FrameLayout fragmentContainer;

    /**
     * This is null outside the resumed span, because onPause closes it and onResume reopens it.
     */
    public SQLiteDatabase database;

    /**
     * This ad is shown only when the user leaves the activity after at least two comparisons.
     */
    InterstitialAd interstitialAd;

    /**
     * Slot 1 returns gpu1, and any other number, such as 0 or 3, returns gpu2; either may be null.
     */
    public final GpuWithSpecs getGpu(int idGpu) {
        GpuWithSpecs eReturn;
        if (idGpu == 1) {
            eReturn = gpu1;
        } else {
            eReturn = gpu2;
        }
        return eReturn;
    }

    /**
     * Passing a null name with the inclusive flag pops every back stack entry.
     */
    public final void clearBackStack() {
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * An idGpu other than 1 or 2 loads nothing but can still bump the count. The count rises on
     * each call made while both slots are set, so loading 1, then 2, then 1 again gives 2.
     */
    public final void loadGpu(int idGpu, int idMark, int idGpuUnique) {

        if (idGpu == 1) {
            gpu1 = DbUtils.getGpuWithSpecs(idMark, idGpuUnique, getApplicationContext(), database);
        } else if (idGpu == 2) {
            gpu2 = DbUtils.getGpuWithSpecs(idMark, idGpuUnique, getApplicationContext(), database);
        }
        if (gpu1 != null && gpu2 != null) {
            compareCount++;
        }
    }

    /**
     * Codes are 1 products, 2 categories, 3 series, 4 list, 9 comparison, 10 compare list and 11
     * brands; any other code leaves fragment null and takes the error branch. With commit false a
     * new instance is built and put on the back stack, while true reuses a fragment already
     * present under its tag.
     */
    public final void showFragment(int fragmentNumber, boolean commit, Bundle bundle) {

        Fragment fragment = null;
        FragmentManager fragmentManager = getFragmentManager();

        switch (fragmentNumber) {
            case 1: //Products Fragment
                fragment = fragmentManager.findFragmentByTag("ProductsFragment");
                // On API 15 or lower a new instance is always built, even when a tagged fragment
                // exists.
                if (fragment == null || (Build.VERSION.SDK_INT <= 15) || !commit) {
                    fragment = ProductsFragment.newInstance(bundle);
                }
                break;
            case 2: //Categories Fragment
                fragment = fragmentManager.findFragmentByTag("CategoriesFragment");
                if (fragment == null || !commit) {
                    fragment = CategoriesFragment.newInstance(bundle);
                }
                break;
            case 3: //Series Fragment
                fragment = fragmentManager.findFragmentByTag("SeriesFragment");
                if (fragment == null || !commit) {
                    fragment = SeriesFragment.newInstance(bundle);
                }
                break;
            case 4: //Gpu lists Fragment
                fragment = fragmentManager.findFragmentByTag("ListGpuFragment");
                if (fragment == null || !commit) {
                    fragment = ListGpuFragment.newInstance(bundle);
                }
                break;
            case 9: //Comparison
                fragment = fragmentManager.findFragmentByTag("CompareGpuFragment");
                // The comparison ignores commit, so it is rebuilt only when it is missing or on
                // API 15 or lower.
                if (fragment == null || (Build.VERSION.SDK_INT <= 15)) {
                    fragment = CompareGpuFragment.newInstance(bundle);
                }
                break;
            case 10: //Compare Gpu List
                fragment = fragmentManager.findFragmentByTag("ListGpuCompareFragment");
                if (fragment == null || !commit) {
                    fragment = ListGpuCompareFragment.newInstance(bundle);
                }
                break;
            case 11: //Brands Fragment
                fragment = fragmentManager.findFragmentByTag("BrandsFragment");

                if (fragment == null || (Build.VERSION.SDK_INT <= 15) || !commit) {
                    fragment = BrandsFragment.newInstance(bundle);
                }
                break;
        }

        if (fragment != null && fragmentContainer != null) {
            transaction = fragmentManager.beginTransaction();
            // Only forward navigation is recorded, so the restore in onResume adds no entry and
            // back does not return to a duplicate.
            if (!commit) transaction.addToBackStack(fragment.toString());
            transaction.replace(R.id.fragment_container, fragment, fragment.toString());
            transaction.commit();

        } else {
            // This branch is reached for an unknown code or a missing container; it calls the base
            // onBackPressed directly, skipping the back stack and ad handling in the override.
            final String result1 = getString(R.string.errGUI);
            Toast.makeText(getApplicationContext(), result1, Toast.LENGTH_SHORT).show();
            new StringBuilder("Error: Fragment: ").append(StringUtil.valueOf(fragment))
                    .append(" & fragment_contaniner: ").append(StringUtil.valueOf(fragmentContainer));
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();

        int backStackCount = fragmentManager.getBackStackEntryCount();
        // Back first unwinds fragment navigation, and leaves the activity only when the stack is
        // empty.
        if (backStackCount > 0) {
            fragmentManager.popBackStack();
        } else {
            // The ad is tied to leaving after two or more comparisons, and the inner check must
            // also pass before it is shown.
            if (compareCount>=2) {
                if (interstitialAd.a.a())
                    interstitialAd.a();
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare);
        toolbar = findViewById(R.id.appbar);
        fragmentContainer = findViewById(R.id.fragment_container);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //restoring the saved state or setting defaults
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            activeFragmentId = savedInstanceState.getInt("idFragmentActive");
            compareCount = savedInstanceState.getInt("countCompares");
            gpu1 = savedInstanceState.getParcelable("gpu1");
            gpu2 = savedInstanceState.getParcelable("gpu2");

        } else {
            compareCount = 0;
            // A fresh start opens the comparison fragment (code 9) with empty slots.
            activeFragmentId = 9;
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // The ad request is loaded at creation, so it can be ready by the time the user leaves.
        AdRequest adRequest = new AdRequest.Builder().a();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new CompareAdListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:     // Respond to the action bar's Up/Home button
                // Up is handled exactly like the back button, including popping the fragment
                // stack.
                onBackPressed();
                result = true;
                break;

            // Unknown option
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (database != null) {
            if (database.isOpen())
                database.close();
        }
        // The field is nulled after closing, so a stale closed handle is never passed to DbUtils.
        database = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database is opened before the active fragment is shown, so any loading triggered
        // from it has a database to use.
        database = DbUtils.openDatabase(getApplicationContext());
        // if the fragment container exists, show the active fragment

        if (fragmentContainer != null) {

            // Passing true reuses the existing tagged fragment where allowed and adds no back
            // stack entry.
            showFragment(activeFragmentId, true, null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("idFragmentActive", activeFragmentId);
        outState.putInt("countCompares", compareCount);
        outState.putParcelable("gpu1", gpu1);
        outState.putParcelable("gpu2", gpu2);
        super.onSaveInstanceState(outState);
    }
}
