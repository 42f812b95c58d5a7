/*
 * Draws layers the same way as ShapeLayerRenderer, without the shadow ratio, elevation or colour
 * helper. It stores a style, bounds and an anti-aliased SRC_OVER paint, and draw() passes the
 * caller's canvas, paint and paths to each ShadowRenderer layer in list order.
 */
package ui.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.ui.drawing.Bounds;
import effects.ShadowRenderer;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import scene.LayerRenderer;
import style.ShapeStyle;

public final class SimpleShapeLayerRenderer implements LayerRenderer {
    public final Bounds bounds;
    /**
     * Starts empty, so draw() draws nothing until layers are added; later layers are drawn after
     * earlier ones.
     */
    public final ArrayList<ShadowRenderer> layers;
    public final Paint paint;
    public final ShapeStyle style;

    public SimpleShapeLayerRenderer(ShapeStyle style, Bounds bounds) {
        Intrinsics.checkNotNullParameter(style, "style");
        this.style = style;
        this.bounds = bounds;
        this.layers = new ArrayList<>();
        Paint paint = new Paint(1);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        this.paint = paint;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, Path shapePath, Path shadowPath) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(shapePath, "shapePath");
        Intrinsics.checkNotNullParameter(shadowPath, "shadowPath");
        // Each layer receives the paint passed in, not this renderer's own paint field.
        Iterator<ShadowRenderer> it = this.layers.iterator();
        while (it.hasNext()) {
            it.next().draw(canvas, paint, shapePath, shadowPath);
        }
    }
}
