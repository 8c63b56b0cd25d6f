// Stand-in for d.c.b.b.a.g0.b, the obfuscated name of AdMob's InterstitialAdLoadCallback.
package d.c.b.b.a.g0;

import d.c.b.b.a.n;

public abstract class b {

    /** onAdFailedToLoad. */
    public void a(n loadAdError) {
    }

    /** onAdLoaded, with the InterstitialAd. */
    public void b(Object interstitialAd) {
    }
}
