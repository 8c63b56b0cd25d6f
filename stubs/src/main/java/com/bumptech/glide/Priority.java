// Stand-in for Glide's Priority (com.bumptech.glide.Priority). The stand-in loads in arrival
// order, so no constant is read.
package com.bumptech.glide;

public enum Priority {
}
