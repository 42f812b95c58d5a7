/*
 * Copies each animation frame's value into the interpolation of the sheet's background drawable
 * and requests a redraw.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.material.MaterialShapeDrawable;

/**
 * Aplica el valor animado como interpolación del fondo del bottom sheet.
 */
public final class SheetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public SheetAnimatorUpdateListener(
            BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator indefinite) {
        // The animator must produce Float values, or this cast fails.
        float indefiniteFraction = (float) indefinite.getAnimatedValue();
        MaterialShapeDrawable drawable = behavior.materialShapeDrawable;
        if (drawable != null) {
            // Nothing happens while the behavior has no shape drawable, and the redraw is skipped
            // when the value has not changed since the last frame.
            if (drawable.drawableState.interpolation != indefiniteFraction) {

                drawable.drawableState.interpolation = indefiniteFraction;
                drawable.pathDirty = true;
                drawable.invalidateSelf();
            }
        }
    }

}
