package ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import java.util.Arrays;

/** Helper utilities for tinting/stacking drawables. */
public final class DrawableUtils {

    /**
     * Prepares the given drawable for tinting.
     *
     * <p>If {@code tint} is non-null the drawable is mutated and, when {@code tintMode} is non-null,
     * the tint mode is applied to it. Otherwise the drawable is returned unchanged.
     */
    public static Drawable tintDrawable(
            Drawable drawable,
            ColorStateList tint,
            PorterDuff.Mode tintMode) {
        // A null drawable returns null before the tint or mode is looked at.
        if (drawable == null) {
            return null;
        }

        // Only a non-null tint leads to mutation; with a null tint the same instance comes back,
        // even when a mode is given.
        if (tint != null) {
            drawable = drawable.mutate(); // don't share state with other users of the drawable
            if (tintMode != null) {
                b0.a_2.b_2.i(drawable, tintMode);
            }
            return drawable;
        }
        return drawable;
    }

    /**
     * Stacks {@code upper} over {@code lower} in a layer drawable, centering the upper layer.
     */
    public static Drawable stackDrawables(
            Drawable lower,
            Drawable upper) {
        // If either side is null, the other is returned without wrapping, so two nulls give null.
        if (lower == null) {
            return upper;
        } else if (upper == null) {
            return lower;
        }
        // Index 1 is the upper drawable; the size and gravity calls below rely on that order.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{lower, upper});
        int upperWidth = upper.getIntrinsicWidth();
        int upperHeight = upper.getIntrinsicHeight();
        int lowerWidth = lower.getIntrinsicWidth();
        int lowerHeight = lower.getIntrinsicHeight();
        // getIntrinsicWidth and getIntrinsicHeight return -1 when a drawable has no intrinsic
        // size.
        if (upperWidth == -1 || upperHeight == -1) {
            // If the upper drawable doesn't have an intrinsic size, default to the lower
            // drawable size.
            upperWidth = lowerWidth;
            upperHeight = lowerHeight;
        } else if (upperWidth > lowerWidth || upperHeight > lowerHeight) {
            // If the upper drawable is larger, shrink it to fit the lower size while keeping
            // its aspect ratio.
            float widthRatio = upperWidth / ((float) upperHeight);
            float lowerRatio = lowerWidth / ((float) lowerHeight);
            // Example: upper 200x100 (ratio 2.0) over lower 100x100 (ratio 1.0) is bound by width,
            // so it becomes 100x50.
            if (widthRatio >= lowerRatio) {
                upperWidth = lowerWidth;
                // The int cast truncates, so a fitted side can come out one pixel short.
                upperHeight = (int) (upperWidth / widthRatio);
            } else {
                upperHeight = lowerHeight;
                upperWidth = (int) (upperHeight * widthRatio);
            }
        }
        // The size is always set, so the upper layer keeps its own or fitted size instead of
        // stretching to the layer bounds.
        layerDrawable.setLayerSize(1, upperWidth, upperHeight);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /** Adds state_checked to any existing drawable state. */
    public static int[] addCheckedState(int[] stateSet) {
        // The input array is never modified: it is returned as is or copied.
        for (int i = 0; i < stateSet.length; i++) {
            int state = stateSet[i];
            if (state == android.R.attr.state_checked) {
                return stateSet;
            }
            // Scanning stops at the first 0, so a state_checked after it is not seen.
            if (state == 0) {
                // fill the first empty slot
                int[] newSet = stateSet.clone();
                newSet[i] = android.R.attr.state_checked;
                return newSet;
            }
        }
        // With no 0 slot and no checked entry, the array grows by one, e.g. {a, b} becomes {a, b,
        // state_checked}.
        int oldSize = stateSet.length;
        int[] newSet = Arrays.copyOf(stateSet, oldSize + 1);
        newSet[oldSize] = android.R.attr.state_checked;
        return newSet;
    }
}
