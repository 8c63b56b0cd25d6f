// Stand-in for d.c.b.b.a.m, the obfuscated name of AdMob's FullScreenContentCallback. The
// stand-in shows no ad, so nothing calls it.
package d.c.b.b.a;

public abstract class m {

    /** onAdDismissedFullScreenContent. */
    public void a() {
    }

    /** onAdFailedToShowFullScreenContent. */
    public void b(a adError) {
    }

    /** onAdShowedFullScreenContent. */
    public void c() {
    }
}
