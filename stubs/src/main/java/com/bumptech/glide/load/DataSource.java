// Stand-in for Glide's DataSource (com.bumptech.glide.load.DataSource): where a loaded image came
// from.
package com.bumptech.glide.load;

/**
 * Glide's LOCAL, RESOURCE_DISK_CACHE and MEMORY_CACHE are absent.
 */
public enum DataSource {
    REMOTE,
    DATA_DISK_CACHE
}
