/*
 * Receives the result of an interstitial ad load and stores the ad on the main activity. On
 * failure it clears that field, so a stale ad is not kept.
 */
package app;

import com.dalvarel.gpul.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdLoadCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public AdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
        // Full-screen events are wired only for an ad that actually loaded. A failed load leaves
        // nothing to attach them to.
        ad.setFullScreenContentCallback(new InterstitialAdListener(this));
    }
}
