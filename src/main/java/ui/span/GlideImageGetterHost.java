/*
 * Carries the Glide RequestManager that GlideImagePlugin's loader uses to start and clear image
 * requests.
 */
package ui.span;

import com.bumptech.glide.RequestManager;

public class GlideImageGetterHost implements GlideImagePlugin.ImageGetterHost {
    public final RequestManager requestManager;

    public GlideImageGetterHost(RequestManager requestManager) {
        this.requestManager = requestManager;
    }
}
