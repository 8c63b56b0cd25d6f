// Stand-in for d.c.b.b.a.a, the obfuscated name of AdMob's AdError.
package d.c.b.b.a;

public class a {
    private final int code;
    private final String message;
    private final String domain;

    public a(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    @Override
    public String toString() {
        return domain + " " + code + ": " + message;
    }
}
