// Stand-in for AdMob's com.google.android.gms.ads.AdLoadCallback, the callback of a full-screen
// ad's load.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(AdT ad) {
    }
}
