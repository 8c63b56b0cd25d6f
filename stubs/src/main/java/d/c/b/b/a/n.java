// Stand-in for d.c.b.b.a.n, the obfuscated name of AdMob's LoadAdError.
package d.c.b.b.a;

public class n extends a {

    public n(int code, String message, String domain) {
        super(code, message, domain);
    }
}
