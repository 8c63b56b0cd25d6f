// Stand-in for AdMob's com.google.android.gms.ads.MobileAds. A plain stand-in: there is no ad
// service to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
