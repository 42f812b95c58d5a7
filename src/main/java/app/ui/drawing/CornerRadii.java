/*
 * Holds four corner radii as x/y pairs in one eight-slot array, ordered top-left, top-right,
 * bottom-right, bottom-left.
 */
package app.ui.drawing;

import java.util.Arrays;

public final class CornerRadii {
    // Each corner's radius is stored twice, as an x and a y value.
    public final float[] corners = new float[8];

    public CornerRadii() {
        this(0.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public final Object clone() {
        // Rebuilds from the x slots (0, 2, 4, 6) only, so a y slot written directly into the array
        // is not carried over to the copy.
        float[] corners = this.corners;
        float topLeft = corners[0];
        float topRight = corners[2];
        float bottomLeft = corners[6];
        float bottomRight = corners[4];
        return new CornerRadii(topLeft, topRight, bottomRight, bottomLeft);
    }

    /**
     * Each argument fills both slots of its corner; the parameter order puts bottomRight before
     * bottomLeft.
     */
    public CornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = this.corners;
        corners[0] = topLeft;
        corners[1] = topLeft;
        corners[2] = topRight;
        corners[3] = topRight;
        corners[4] = bottomRight;
        corners[5] = bottomRight;
        corners[6] = bottomLeft;
        corners[7] = bottomLeft;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CornerRadii)) {
            return false;
        }
        return Arrays.equals(this.corners, ((CornerRadii) other).corners);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.corners);
    }

    @Override
    public final String toString() {
        // Prints only the x value of each corner.
        float[] corners = this.corners;
        return "TL: " + corners[0] + " TR: " + corners[2] + " BR: " + corners[4] + " BL: " + corners[6];
    }
}
