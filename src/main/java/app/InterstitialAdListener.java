package app;

/**
 * All three callbacks clear the activity's interstitialAd, so the same ad object is never kept
 * afterwards.
 */
public class InterstitialAdListener extends d.c.b.b.a.m {
    public final AdLoadCallback owner;

    public InterstitialAdListener(AdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.interstitialAd = null;
    }

    @Override
    public void b(d.c.b.b.a.a error) {
        owner.activity.interstitialAd = null;
    }

    @Override
    public void c() {
        owner.activity.interstitialAd = null;
    }
}
