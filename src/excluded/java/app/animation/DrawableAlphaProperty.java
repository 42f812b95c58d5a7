/*
 * Exposes a Drawable's integer alpha as an animatable property, with get and set passing straight
 * to the drawable's own alpha accessors.
 */
package app.animation;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property<Drawable, Integer> {
  public static final DrawableAlphaProperty instance = new DrawableAlphaProperty();

  public DrawableAlphaProperty() {
    super(Integer.class, "drawableAlphaCompat");
    // Created and discarded; the map is never kept.
    new WeakHashMap<>();
  }

  @Override
  public final Integer get(Drawable drawable) {
    return drawable.getAlpha();
  }

  @Override
  public final void set(Drawable drawable, Integer alpha) {
    // Values pass through unclamped; Drawable alpha normally runs from 0 to 255.
    drawable.setAlpha(((Number) alpha).intValue());
  }
}
