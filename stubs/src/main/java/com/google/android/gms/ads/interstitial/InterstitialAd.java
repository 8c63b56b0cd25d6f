// Stand-in for AdMob's com.google.android.gms.ads.interstitial.InterstitialAd. A plain stand-in:
// load() answers "no fill" through the callback on the main thread, so no ad object is ever made.
// d.c.b.b.a.g0.a, the same class under its obfuscated name, extends it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

import d.c.b.b.a.g0.b;
import d.c.b.b.a.m;
import d.c.b.b.a.n;

public abstract class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, b loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.a(new n(3, "No fill.", "com.google.android.gms.ads")));
    }

    public abstract void show(Activity activity);

    public abstract void setFullScreenContentCallback(m fullScreenContentCallback);
}
