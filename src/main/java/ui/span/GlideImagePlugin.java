package ui.span;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;

import v9.n_2;

public class GlideImagePlugin extends a7.a_2 {

    public interface ImageGetterHost {

    }

    /**
     * Static values shared by every instance. They must be set before loads begin, since each load
     * reads them.
     */
    public static v2.f_2 imageOptions;
    public static int imageSize;

    public final ImageGetterCallbacks imageGetter;

    public GlideImagePlugin(GlideImageGetterHost imageGetterHost) {
        this.imageGetter = new ImageGetterCallbacks(imageGetterHost);
    }

    @Override
    public void j(a7.f_2.a_2 builder) {
        builder.b = imageGetter;
    }

    @Override
    public void e(a7.j_2.a_2 builder) {
        builder.b(n_2.class, new c7.d(2));
    }

    @Override
    public void h(TextView tvContent) {
        n7.c_2.b(tvContent);
    }

    @Override
    public void i(TextView tvContent, SpannableStringBuilder builder) {
        n7.c_2.c(tvContent);
    }

    public static final class ImageGetterCallbacks extends a1.a_2 {
        public final ImageGetterHost host;
        /**
         * Maps each placeholder to its in-flight target. An entry leaves on cancel or on delivery,
         * and only a present entry lets a result through.
         */
        public final HashMap pendingTargets = new HashMap(16);

        public ImageGetterCallbacks(GlideImageGetterHost host) {
            this.host = host;
        }

        @Override
        public void I(n7.a_2 placeholder) {
            // The entry is removed first, so a result arriving later is ignored by i().
            w2.g_2 target = (w2.g_2) pendingTargets.remove(placeholder);
            if (target != null) {
                ((GlideImageGetterHost) host).requestManager.l(target);
            }
        }

        @Override
        public void K(n7.a_2 placeholder) {
            w2.c_2 target = new w2.c_2<Drawable>() {
                @Override
                public void h(Drawable drawable) {
                    // Detach the loaded drawable while the placeholder is still attached
                    if (placeholder.getCallback() != null) {
                        Drawable loaded = placeholder.f;
                        if (loaded != null) {
                            loaded.setCallback(null);
                            placeholder.f = null;
                            placeholder.setBounds(0, 0, 0, 0);
                        }
                    }
                }

                @Override
                public void i(Object resource) {
                    Drawable drawable = (Drawable) resource;
                    // A result is shown only while its entry is still pending and the placeholder
                    // is still attached.
                    if (pendingTargets.remove(placeholder) != null && placeholder.getCallback() != null) {
                        // Drawables without bounds get their intrinsic size
                        if (drawable.getBounds().isEmpty()) {
                            // Example: a 120x80 intrinsic size gives bounds (0, 0, 120, 80).
                            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(),
                                    drawable.getIntrinsicHeight()));
                        }
                        placeholder.d(drawable);
                    }
                }
            };
            // The target is registered before the request starts, so a result delivered
            // immediately still finds its entry.
            pendingTargets.put(placeholder, target);
            GlideImageGetterHost glideHost = (GlideImageGetterHost) host;
            String imgUrl = placeholder.a;
            RequestManager requestManager = glideHost.requestManager;
            v2.a_2 request = new RequestBuilder<>(requestManager.c, requestManager, Drawable.class, requestManager.d).v(imgUrl);
            // imageSize serves as both width and height.
            int size = imageSize;
            RequestBuilder builder = ((RequestBuilder) request.g(size, size)).r(imageOptions);
            builder.u(target, builder);
        }

        @Override
        public void S() {}
    }
}
