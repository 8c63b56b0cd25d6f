// Stand-in for Glide's RequestManagerTreeNode
// (com.bumptech.glide.manager.RequestManagerTreeNode). The stand-in keeps no tree of managers.
package com.bumptech.glide.manager;

public class RequestManagerTreeNode {
}
