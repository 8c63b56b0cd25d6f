package app;

import com.dalvarel.gpul.MainActivity;

import d.c.b.b.a.g0.b;

/**
 * Keeps the activity's interstitial in step with the latest load result.
 */
public class AdLoadCallback extends b {
    public final MainActivity activity;

    public AdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.c.b.b.a.n adError) {
        // A failed load clears the ad, so nothing stale is shown.
        activity.interstitialAd = null;
    }

    @Override
    public void b(Object loaded) {
        d.c.b.b.a.g0.a ad = (d.c.b.b.a.g0.a) loaded;
        activity.interstitialAd = ad;
        // The ad is stored on the activity before its full-screen listener is attached.
        ad.setFullScreenContentCallback(new InterstitialAdListener(this));
    }
}
