/*
 * Draws a circle inside the renderer's bounds in up to three passes on one shared Paint: an
 * optional blurred shadow, the fill, and an optional stroke. The shadow color and blur filter are
 * built on the first shadow draw and cached in fields, so later draws reuse them. The center and
 * diameter helpers derive the circle from the bounds.
 */
package shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import graphics.blur.BlurUtil;
import app.ui.drawing.Bounds;
import app.ui.drawing.Color2;
import internal.NullChecks;
import render.ShadowRenderer;
import ui.ViewBindings;
import util.ByteArrayUtil;

public final class CircleShadowRenderer extends ShadowRenderer {
  /**
   * Cached blur filter, created together with shadowColor and applied to the shadow paint; it
   * stays null until the first draw that has a shadow.
   */
  public BlurMaskFilter blurMaskFilter;

  @Override
  public final void draw(Canvas canvas, Paint paint, Path path, Path shadowPath) {
    boolean hasShadow;
    float centerX;
    float centerY;
    float radius;
    NullChecks.checkParameterNotNull(canvas, "canvas");
    NullChecks.checkParameterNotNull(paint, "paint");
    NullChecks.checkParameterNotNull(path, "shapePath");
    NullChecks.checkParameterNotNull(shadowPath, "shadowPath");
    // A disabled renderer draws nothing, not even the fill or stroke.
    if (!this.enabled) {
      return;
    }
    hasShadow = this.elevation > 0.0f && this.shadowAlpha > 0.0f;
    if (hasShadow) {
      // The cached color and filter are computed only while shadowColor is null, so later draws
      // skip this block.
      if(this.shadowColor == null) {
        int alpha = Color.alpha(805306368);
        int red = Color.red(805306368);
        int green = Color.green(805306368);
        int blue = Color.blue(805306368);
        // shadowAlpha is overwritten with the alpha channel of the default shadow constant.
        this.shadowAlpha = alpha;

        Color2 color;
        if (this.elevation <= 0.0f) {
          color = null;
        } else {
          // Shadow opacity fades from 60 down to 15 as the elevation moves through its range.
          float fraction = ViewBindings.mapRange(this.elevation, BlurUtil.minElevation, BlurUtil.maxElevation, 0.0f, 1.0f);
          // For example, a fraction of 0.5 gives 7.5 + (60 - 30) = 37.5, which rounds to 38.
          float shadowOpacity = fraction * 15.0f + (60.0f - Math.abs(fraction * 60.0f));
          color = new Color2(alpha, red, green, blue);
          if (Float.isNaN(shadowOpacity)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
          }
          int rounded = Math.round(shadowOpacity);
          // The changed flag is set only when the rounded opacity differs from the constant's
          // alpha.
          if (rounded != color.alpha) {
            color.changed = true;
          }
          color.alpha = rounded;
        }
        this.shadowColor = color;

        this.blurMaskFilter = BlurUtil.createBlurFilter(this.elevation);
      }

      ByteArrayUtil.resetPaint(paint);

      paint.setShader(null);
      paint.setStyle(Paint.Style.FILL);
      paint.setMaskFilter(this.blurMaskFilter);
      paint.setColor(this.shadowColor != null ? this.shadowColor.toArgb() : 805306368);
      // shadowPath is reused across draws, so it is rewound to avoid adding another circle to the
      // previous one.
      shadowPath.rewind();
      centerX = getCenterX();
      centerY = getCenterY();
      radius = getDiameter() * 0.5f;
      float elevation = this.elevation;

      // The shadow circle is shifted down and shrunk in proportion to the elevation.
      shadowPath.addCircle((elevation - elevation * 0.1f) * 0.1f + centerX, elevation * 0.35f + centerY, -0.25f * elevation + radius, Path.Direction.CCW);
      canvas.drawPath(shadowPath, paint);

    }

    // The Paint is shared by every pass, so it is reset and reconfigured before each drawPath.
    ByteArrayUtil.resetPaint(paint);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(this.fillColor.toArgb());
    path.rewind();
    path.addCircle(getCenterX(), getCenterY(), getDiameter() * 0.5f, Path.Direction.CCW);
    canvas.drawPath(path, paint);

    // The stroke needs stroking enabled, a positive width and, on the next line, a non-null color.
    hasShadow = this.strokeEnabled && this.strokeWidth > 0.0f;
    if (hasShadow && this.strokeColor != null) {
      ByteArrayUtil.resetPaint(paint);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(this.strokeWidth);
      paint.setColor(this.strokeColor.toArgb());
      // The stroke reuses the fill path built above, so it follows the same circle.
      canvas.drawPath(path, paint);
    }
  }

  public final float getCenterX() {
    Bounds bounds = this.bounds;
    // Midpoint of left and right; for example, 0 and 100 give 50.
    return (bounds.left + bounds.right) * 0.5f;
  }

  public final float getCenterY() {
    Bounds bounds = this.bounds;
    return (bounds.top + bounds.bottom) * 0.5f;
  }

  /**
   * Returns the shorter side of the bounds, which draw halves to get the circle radius; e.g. 100 by 60
   * gives 60.
   */
  public final float getDiameter() {
    Bounds bounds = this.bounds;
    float width = bounds.right - bounds.left;
    float height = bounds.bottom - bounds.top;
    return Math.min(width, height);
  }
}
