/*
 * Immutable width and height pair with value equality and a readable string form.
 */
package app.ui.drawing;

public final class Dimension {
    public final float width;
    public final float height;

    /**
     * Zero by zero.
     */
    public Dimension() {
        this(0.0f, 0.0f);
    }

    public Dimension(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Dimension)) {
            return false;
        }
        Dimension dimension = (Dimension) other;
        if (Float.compare(this.width, dimension.width) != 0) {
            return false;
        }
        return Float.compare(this.height, dimension.height) == 0;
    }

    @Override
    public final int hashCode() {
        // Example: width 0 and height 0 hash to 0.
        return Float.floatToIntBits(this.height) + (Float.floatToIntBits(this.width) * 31);
    }

    @Override
    public final String toString() {
        return "Dimension(width=" + this.width + ", height=" + this.height + ")";
    }
}
