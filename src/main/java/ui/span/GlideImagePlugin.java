/*
 * Markwon plugin that loads Markdown images through Glide. It installs ImageGetterCallbacks as the
 * async drawable loader, renders images with ImageSpanFactory, and unschedules then reschedules
 * the TextView's drawables around each setText. For every AsyncDrawable the loader starts a Glide
 * request into a CustomTarget and records it in pendingTargets under that placeholder. cancel
 * removes the entry and clears the request, and a result is applied only while its entry still
 * exists.
 */
package ui.span;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.AsyncDrawableLoader;
import io.noties.markwon.image.AsyncDrawableScheduler;
import io.noties.markwon.image.ImageSpanFactory;

import java.util.HashMap;

import org.commonmark.node.Image;

public class GlideImagePlugin extends AbstractMarkwonPlugin {

    public interface ImageGetterHost {

    }

    /**
     * Read at each load and applied after the size override, so a change affects only requests
     * started later.
     */
    public static RequestOptions imageOptions;
    /**
     * Used as both width and height, so 512 asks Glide for a 512x512 target.
     */
    public static int imageSize;

    public final ImageGetterCallbacks imageGetter;

    public GlideImagePlugin(GlideImageGetterHost imageGetterHost) {
        this.imageGetter = new ImageGetterCallbacks(imageGetterHost);
    }

    @Override
    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
        builder.asyncDrawableLoader(imageGetter);
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        builder.setFactory(Image.class, new ImageSpanFactory());
    }

    @Override
    public void beforeSetText(TextView tvContent, Spanned markdown) {
        // Unscheduling first detaches the previous text's drawables from this view before new text
        // replaces them.
        AsyncDrawableScheduler.unschedule(tvContent);
    }

    @Override
    public void afterSetText(TextView tvContent) {
        // Runs after the text is set, so the new text's AsyncDrawables are the ones hooked to this
        // view.
        AsyncDrawableScheduler.schedule(tvContent);
    }

    public static final class ImageGetterCallbacks extends AsyncDrawableLoader {
        public final ImageGetterHost host;
        /**
         * Holds one entry per placeholder with a live target; onResourceReady needs the entry to
         * apply a result, and cancel uses it to find the request to clear.
         */
        public final HashMap pendingTargets = new HashMap(16);

        public ImageGetterCallbacks(GlideImageGetterHost host) {
            this.host = host;
        }

        @Override
        public void cancel(AsyncDrawable placeholder) {
            // The entry is removed first, so a result arriving later is ignored by onResourceReady.
            Target target = (Target) pendingTargets.remove(placeholder);
            // null when the result already arrived or cancel already ran, so a request is never
            // cleared twice through this map.
            if (target != null) {
                ((GlideImageGetterHost) host).requestManager.clear(target);
            }
        }

        @Override
        public void load(AsyncDrawable placeholder) {
            // The anonymous target captures this placeholder, so each callback acts only on the
            // drawable it was created for.
            CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable drawable) {
                    // Detach the loaded drawable while the placeholder is still attached
                    if (placeholder.getCallback() != null) {
                        Drawable loaded = placeholder.getResult();
                        if (loaded != null) {
                            // Drops the drawable's callback and the result, and zeroes the bounds.
                            placeholder.clearResult();
                        }
                    }
                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    Drawable drawable = resource;
                    // remove returns null after cancel or a previous result; the entry is removed
                    // even when the placeholder is no longer attached and the result is dropped.
                    if (pendingTargets.remove(placeholder) != null && placeholder.getCallback() != null) {
                        // Drawables without bounds get their intrinsic size
                        if (drawable.getBounds().isEmpty()) {
                            // For example, a drawable with empty bounds and an intrinsic size of
                            // 200x100 gets bounds 0,0,200,100, while bounds Glide has already set
                            // are kept.
                            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight()));
                        }
                        placeholder.setResult(drawable);
                    }
                }
            };
            // The entry is stored before into() runs, so a result delivered from inside into()
            // still finds it.
            pendingTargets.put(placeholder, target);
            GlideImageGetterHost glideHost = (GlideImageGetterHost) host;
            String imgUrl = placeholder.getDestination();
            RequestManager requestManager = glideHost.requestManager;
            RequestBuilder<Drawable> request = requestManager.load(imgUrl);
            int size = imageSize;
            RequestBuilder<Drawable> builder = request.override(size, size).apply(imageOptions);
            builder.into(target);
        }

        @Override
        public Drawable placeholder(AsyncDrawable drawable) {
            // No drawable is supplied to show while an image is still loading.
            return null;
        }
    }
}
