/*
 * Layer renderer that draws its list of ShadowRenderer layers in insertion order, handing each the
 * canvas, paint and paths it was given. It also keeps a style, bounds, shadow ratio, elevation and
 * an anti-aliased SRC_OVER paint, and offers a static helper that picks a colour between the
 * style's start and end colours.
 */
package ui.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.ui.drawing.Bounds;
import app.ui.drawing.Color2;
import effects.ShadowRenderer;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import scene.LayerRenderer;
import style.ShapeStyle;
import util.ViewBindings;

public final class ShapeLayerRenderer implements LayerRenderer {
    public final Bounds bounds;
    public final int elevation;
    /**
     * Empty after construction, so draw() does nothing until layers are added.
     */
    public final ArrayList<ShadowRenderer> layers;
    public final Paint paint;
    public final float shadowRatio;
    public final ShapeStyle style;

    public ShapeLayerRenderer(ShapeStyle style, Bounds bounds) {
        Intrinsics.checkNotNullParameter(style, "style");
        this.style = style;
        this.bounds = bounds;
        this.shadowRatio = 0.55f;
        this.elevation = 4;
        this.layers = new ArrayList<>();
        // Anti-aliasing is set both through the constructor flag and through setAntiAlias;
        // SRC_OVER draws over existing pixels in the ordinary way.
        Paint paint = new Paint(1);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.paint = paint;
    }

    // Blends the style's start and end colours by the index's position in [0, lastIndex].
    public static Color2 interpolateStyle(int index, float lastIndex, ShapeStyle shapeStyle) {
        // Example: index 2 with lastIndex 4 maps to 0.5, giving the colour halfway between the
        // start and end colours.
        return Color2.ColorOps.blend(Color2.ColorOps.fromNullable(shapeStyle.startColor), Color2.ColorOps.fromNullable(shapeStyle.endColor), ViewBindings.mapRange(index, 0.0f, lastIndex, 0.0f, 1.0f));
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, Path shapePath, Path shadowPath) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(shapePath, "shapePath");
        Intrinsics.checkNotNullParameter(shadowPath, "shadowPath");
        Iterator<ShadowRenderer> it = this.layers.iterator();
        while (it.hasNext()) {
            it.next().draw(canvas, paint, shapePath, shadowPath);
        }
    }
}
