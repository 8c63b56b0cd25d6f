// Stand-in for Glide's Option (com.bumptech.glide.load.Option), the key type of a request's set
// option.
package com.bumptech.glide.load;

public final class Option {
}
