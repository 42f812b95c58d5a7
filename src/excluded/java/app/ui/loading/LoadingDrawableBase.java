/*
 * Base for loading-indicator drawables: it owns one anti-aliased fill Paint with a fixed default
 * color, reports translucent opacity, and forwards alpha and color-filter changes to that Paint,
 * leaving draw to subclasses.
 */
package app.ui.loading;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class LoadingDrawableBase extends Drawable {

    public final Paint paint;

    public LoadingDrawableBase() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(0xFFAAAAAA);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
