// Stand-in for d.c.b.b.a.g0.a, the obfuscated name of AdMob's InterstitialAd: the stand-in
// com.google.android.gms.ads.interstitial.InterstitialAd does the work.
package d.c.b.b.a.g0;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class a extends InterstitialAd {
}
