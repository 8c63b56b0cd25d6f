// Stand-in for AdMob's com.google.android.gms.internal.ads.zzacx, the internal singleton behind
// MobileAds.initialize. A plain stand-in: there is no ad service to start.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class zzacx {
    private static final zzacx instance = new zzacx();

    public static zzacx zza() {
        return instance;
    }

    /** initialize(context, appId, listener). */
    public void zzb(Context context, String appId, Object listener) {
    }
}
