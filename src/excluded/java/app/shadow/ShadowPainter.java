/*
 * Holds the paints, path and derived alpha values used to draw a shadow. The constructor runs
 * setShadowColor on a fixed color before any other paint exists. That works because shadowPaint is
 * created by its field initializer, which runs before the constructor body. The constructor then
 * builds a transparent clear paint and a filled corner paint, which the edge paint copies.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPainter {
    public static final int[] threeColors = new int[3];
    /**
     * The stop arrays are static, so every instance shares one copy.
     */
    public static final float[] threeStops = {0.0f, 0.5f, 1.0f};
    public static final int[] fourColors = new int[4];
    public static final float[] fourStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Paint clearPaint;
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public int offsetAlpha;
    public int ambientAlpha;
    public int penumbraAlpha;
    public final Path shadowPath = new Path();
    public final Paint shadowPaint = new Paint();

    public ShadowPainter() {
        this.setShadowColor(-0x1000000);
        
        // 初始化清除画笔
        this.clearPaint = new Paint();
        this.clearPaint.setColor(0);
        
        // 初始化角落画笔
        this.cornerPaint = new Paint(4);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        
        // 初始化边缘画笔
        this.edgePaint = new Paint(this.cornerPaint);
    }

    public final void setShadowColor(int shadowColor) {
        this.ambientAlpha = a0.a_2.g(shadowColor, 68);
        this.penumbraAlpha = a0.a_2.g(shadowColor, 20);
        this.offsetAlpha = a0.a_2.g(shadowColor, 0);
        this.shadowPaint.setColor(this.ambientAlpha);
    }
}
