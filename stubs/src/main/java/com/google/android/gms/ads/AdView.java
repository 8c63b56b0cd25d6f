// Stand-in for AdMob's com.google.android.gms.ads.AdView, the banner. A plain stand-in: no ad is
// ever served, so the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        // A second call just overwrites; AdMob's AdView throws IllegalStateException.
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "No ad served for banner " + adUnitId);
    }
}
