// Stand-in for c.n.b.a, the obfuscated name of androidx.fragment.app.BackStackRecord (fragment): a
// transaction begun on the given fragment manager.
package c.n.b;

public class a extends z {

    public a(r fragmentManager) {
        super(fragmentManager.fragmentManager.beginTransaction());
    }
}
