// Stand-in for Glide's RequestOptions (com.bumptech.glide.request.RequestOptions).
package com.bumptech.glide.request;

/**
 * Lacks Glide's static option factories.
 */
public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
