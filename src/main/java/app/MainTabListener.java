/*
 * Reacts to brand tab selection by storing the tab index as the activity's idBrand and refreshing
 * the content for that brand. In section 7 it first pops the back stack by an amount that depends
 * on the current fragment id, then shows fragment 11 again with the new brand. In any other
 * section it reloads the categories. An interstitial ad is requested after each real change of
 * brand.
 */
package app;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.dalvarel.gpul.MainActivity;

public class MainTabListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public MainTabListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        final MainActivity activity = this.activity;
        // Selecting the brand already stored does nothing: no reload and no ad.
        if (activity.idBrand != tab.getPosition()) {
            activity.idBrand = tab.getPosition();
            if (activity.section == 7) {
                // Fragment 5 pops two entries and fragment 11 pops one before fragment 11 is shown
                // again. Other fragment ids pop nothing.
                switch (activity.fragmentId) {
                    case 5:
                        activity.popBackStackTimes(2);
                        break;
                    case 11:
                        activity.popBackStackTimes(1);
                        break;
                }
                final Bundle args = new Bundle();
                args.putInt("idBrand", this.activity.idBrand);
                this.activity.showFragment(11, false, args);
            } else {
                activity.reloadCategories();
            }
            this.activity.showInterstitialAd();
        }
    }
}
