// Stand-in for d.b.a.n.u.r, the obfuscated name of Glide's GlideException
// (com.bumptech.glide.load.engine.GlideException): why a load failed.
package d.b.a.n.u;

public final class r extends Exception {

    public r(String message, Throwable cause) {
        super(message, cause);
    }
}
