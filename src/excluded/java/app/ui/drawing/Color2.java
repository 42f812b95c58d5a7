/*
 * Mutable ARGB color built on ColorBase, with copying, channel scaling, a cached packed int and
 * blending. getArgb packs the channels with android.graphics.Color.argb and stores the result,
 * repacking only when the stored value is -1 or the dirty flag is set; only the dirty path clears
 * that flag. blend works on these packed ints and turns its result back into a Color2.
 */
package app.ui.drawing;

import x8.g_2;

public final class Color2 extends ColorBase {
    /**
     * Copies the four channels of any ColorBase into a new Color2.
     */
    public Color2(ColorBase color) {
        this();
        g_2.e(color, "color");
        this.alpha = color.alpha;
        this.red = color.red;
        this.green = color.green;
        this.blue = color.blue;
    }

    public Color2() {
        this(255, 0, 0, 0);
    }

    // Opaque black; the argument is not used.
    public Color2(Object marker) {
        super(255, 0, 0, 0);
    }

    public Color2(int alpha, int red, int green, int blue) {
        super(alpha, red, green, blue);
    }

    /**
     * Multiplies red, green and blue by factor, truncating toward zero, then clamps each with
     * ColorBase.clamp; alpha and this color stay unchanged. Example: red 200 with factor 0.5
     * becomes 100.
     */
    public final Color2 scaleRgb(float factor) {
        Color2 scaled = new Color2(this);
        int red = (int) (((float) scaled.red) * factor);
        scaled.red = red;
        int green = (int) (((float) scaled.green) * factor);
        scaled.green = green;
        scaled.blue = (int) (factor * ((float) scaled.blue));
        scaled.red = ColorBase.clamp(red);
        scaled.green = ColorBase.clamp(scaled.green);
        scaled.blue = ColorBase.clamp(scaled.blue);
        return scaled;
    }

    @Override
    public final Object clone() {
        return new Color2(this.alpha, this.red, this.green, this.blue);
    }

    public final int getArgb() {
        int argb = this.argb;
        if (argb == -1) {
            argb = android.graphics.Color.argb(this.alpha, this.red, this.green, this.blue);
            this.argb = argb;
        } else if (this.dirty) {
            argb = android.graphics.Color.argb(this.alpha, this.red, this.green, this.blue);
            this.argb = argb;
            this.dirty = false;
        }
        return argb;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Color2)) {
            return false;
        }
        Color2 color2 = (Color2) other;
        if (this.alpha != color2.alpha) {
            return false;
        }
        if (this.red != color2.red) {
            return false;
        }
        if (this.green != color2.green) {
            return false;
        }
        return this.blue == color2.blue;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return (((((this.alpha * 31) + this.red) * 31) + this.green) * 31) + this.blue;
    }

    /**
     * Splits a packed ARGB int into channels; for example 0x80FF0000 gives alpha 128, red 255,
     * green 0 and blue 0.
     */
    public Color2(int argb) {
        this();
        this.alpha = android.graphics.Color.alpha(argb);
        this.red = android.graphics.Color.red(argb);
        this.green = android.graphics.Color.green(argb);
        this.blue = android.graphics.Color.blue(argb);
    }

    public static final class ColorOps {
        /**
         * A null value gives opaque black.
         */
        public static Color2 fromNullable(Integer argb) {
            if (argb != null) {
                return new Color2(argb.intValue());
            }
            return new Color2((Object) null);
        }

        // Interpolates each channel from start towards end by ratio.
        public static Color2 blend(Color2 start, Color2 end, float ratio) {
            int startArgb = start.getArgb();
            int endArgb = end.getArgb();
            // Each channel moves by (end - start) * ratio, truncated to an int; start alpha 0, end
            // alpha 255 and ratio 0.5 give alpha 127. Nothing here clamps ratio.
            int startAlpha = (startArgb >> 24) & 255;
            int startRed = (startArgb >> 16) & 255;
            int startGreen = (startArgb >> 8) & 255;
            int startBlue = startArgb & 255;
            return fromNullable(Integer.valueOf(((int) ((ratio * ((float) ((endArgb & 255) - startBlue))) + ((float) startBlue))
                    | ((startAlpha + ((int) (((float) (((endArgb >> 24) & 255) - startAlpha)) * ratio))) << 24)
                    | ((startRed + ((int) (((float) (((endArgb >> 16) & 255) - startRed)) * ratio))) << 16)
                    | ((startGreen + ((int) (((float) (((endArgb >> 8) & 255) - startGreen)) * ratio))) << 8))));
        }
    }
}
