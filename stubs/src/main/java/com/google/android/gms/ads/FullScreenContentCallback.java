// Stand-in for AdMob's com.google.android.gms.ads.FullScreenContentCallback. The stand-in shows no
// ad, so nothing calls it.
package com.google.android.gms.ads;

/**
 * Lacks AdMob's onAdClicked and onAdImpression.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
