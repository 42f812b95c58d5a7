/*
 * Builds the context a view is inflated with by layering theme resources from its attributes. The
 * overlay id is read first. When that id is 0, or the context is already a wrapper around that
 * same overlay, the context is returned unchanged, so the same overlay is never stacked twice.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zallazo.writer.R;

public final class ThemeOverlayUtils {
    /**
     * Index 0 is the framework theme attribute and index 1 is the app attribute; applyThemeOverlay
     * depends on this order when it chooses the fallback.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    /**
     * Envuelve el contexto con el materialThemeOverlay de los atributos, si aún no está aplicado,
     * y le añade el tema indicado en android:theme o, si falta, en theme.
     */
    public static Context applyThemeOverlay(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();
        boolean hasExistingThemeOverlay =
                context instanceof ContextThemeWrapper
                        && (((ContextThemeWrapper) context).getThemeResId() == themeOverlayId);

        // Both conditions must hold: there is an overlay to apply, and it is not the one already
        // wrapping this context.
        if (themeOverlayId != 0 && !hasExistingThemeOverlay) {

            Context themeOverlayContextWrapper = new ContextThemeWrapper(context, themeOverlayId);

            // The theme is read without the default style arguments, so only the view's own
            // attributes can supply it.
            TypedArray themeArray = context.obtainStyledAttributes(attrs, themeAttrs);
            int themeId = themeArray.getResourceId(0, 0);
            int appThemeId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            if (themeId == 0) {
                themeId = appThemeId;
            }
            if (themeId != 0) {
                // Passing force as true lets the view's theme values replace the overlay's values
                // where both define the same attribute.
                themeOverlayContextWrapper.getTheme().applyStyle(themeId, true);
            }

            return themeOverlayContextWrapper;
        } else {
            return context;
        }
    }
}
