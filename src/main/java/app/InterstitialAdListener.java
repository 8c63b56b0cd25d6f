/*
 * Full-screen ad callback that clears the owning activity's interstitialAd field when the ad is
 * shown, dismissed or fails to show. After any of these three outcomes the activity no longer
 * holds that ad.
 */
package app;

public class InterstitialAdListener extends com.google.android.gms.ads.FullScreenContentCallback {
    public final AdLoadCallback owner;

    public InterstitialAdListener(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        owner.activity.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        owner.activity.interstitialAd = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        owner.activity.interstitialAd = null;
    }
}
