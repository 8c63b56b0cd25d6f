/*
 * Holds a context and a banner view, and on request reads the consent SDK's location status for
 * that context, then sends one plain ad request to the banner whatever askUser holds.
 */
package app.consent;

import android.content.Context;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Asks the consent information about the user and loads the banner it was given.
 */
public class ConsentManager {
    public Context context;
    public AdView adView;

    /**
     * Both references are kept as given; requestConsent uses context for the lookup and adView for
     * the load, so neither may be null when it runs.
     */
    public ConsentManager(Context context, AdView adView) {
        this.context = context;
        this.adView = adView;
    }

    /**
     * Asks the consent information whether the user's location needs consent (EEA or unknown)
     * and loads the banner. askUser is set by the main screen, the one place that would show a
     * consent form; the consent SDK here has none, so both paths load the banner.
     */
    public void requestConsent(boolean askUser) {
        boolean consentNeeded = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
        // A fresh default request is built on every call, so repeated calls each start a new
        // banner load.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
