/*
 * Mutable float rectangle given by its four edges, with value equality, a masked copy helper and a
 * readable string form.
 */
package app.ui.drawing;

public final class Bounds {
    /**
     * The edges are public and mutable, so an instance used as a hash key must not change.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Bounds() {
        this(0.0f, 0.0f, 0.0f, 0.0f);
    }

    // Mask bits 1, 2, 4 and 8 take left, top, right and bottom from the source instead of the arguments.
    public static Bounds copy(Bounds bounds, float left, float top, float right, float bottom, int mask) {
        float newLeft = (mask & 1) != 0 ? bounds.left : left;
        float newTop = (mask & 2) != 0 ? bounds.top : top;
        float newRight = (mask & 4) != 0 ? bounds.right : right;
        float newBottom = (mask & 8) != 0 ? bounds.bottom : bottom;
        return new Bounds(newLeft, newTop, newRight, newBottom);
    }

    public Bounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Bounds)) {
            return false;
        }
        Bounds bounds = (Bounds) other;
        if (Float.compare(this.left, bounds.left) != 0) {
            return false;
        }
        if (Float.compare(this.top, bounds.top) != 0) {
            return false;
        }
        if (Float.compare(this.right, bounds.right) != 0) {
            return false;
        }
        return Float.compare(this.bottom, bounds.bottom) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.bottom) + ((Float.floatToIntBits(this.right) + ((Float.floatToIntBits(this.top) + (Float.floatToIntBits(this.left) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Bounds(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
