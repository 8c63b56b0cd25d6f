// Stand-in for Glide's Lifecycle (com.bumptech.glide.manager.Lifecycle). The stand-in ties no
// request to a lifecycle: a request runs to its end and only the newest request into a view is
// shown.
package com.bumptech.glide.manager;

public class Lifecycle {
}
