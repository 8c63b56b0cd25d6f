// Stand-in for Glide's Key (com.bumptech.glide.load.Key), the type of a request's signature option.
package com.bumptech.glide.load;

public interface Key {
}
