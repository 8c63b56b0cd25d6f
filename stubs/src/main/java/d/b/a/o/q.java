// Stand-in for d.b.a.o.q, the obfuscated name of Glide's RequestManagerTreeNode
// (com.bumptech.glide.manager.RequestManagerTreeNode). The stand-in keeps no tree of managers.
package d.b.a.o;

public class q {
}
