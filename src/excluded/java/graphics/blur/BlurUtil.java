/*
 * Builds a normal-style blur mask filter, returning null when the radius is zero or negative.
 */
package graphics.blur;

import views.ViewUtils;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;

public final class BlurUtil {

    public static final float minRadius = 0 * Resources.getSystem().getDisplayMetrics().density;
    public static final float maxRadius = 24 * Resources.getSystem().getDisplayMetrics().density;

    public static BlurMaskFilter createBlurFilter(float radius) {
        if (radius <= 0) return null;
        // The radius is rescaled by ViewUtils.mapRange from the minRadius..maxRadius span onto
        // 1..55 before the filter is made.
        radius = ViewUtils.mapRange(radius, minRadius, maxRadius, 1f, 55f);
        return new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
    }
}
