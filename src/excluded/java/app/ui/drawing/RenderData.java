package app.ui.drawing;

import android.graphics.Paint;
import android.graphics.Path;

import x8.g_2;

/**
 * Bundles one Paint with the shape and shadow Paths. Equality and hash delegate to those three
 * objects.
 */
public final class RenderData {
    public final Paint paint;
    public final Path shapePath;
    public final Path shadowPath;

    public RenderData(Paint paint, Path shapePath, Path shadowPath) {
        g_2.e(paint, "paint");
        g_2.e(shapePath, "shapePath");
        g_2.e(shadowPath, "shadowPath");
        this.paint = paint;
        this.shapePath = shapePath;
        this.shadowPath = shadowPath;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RenderData)) {
            return false;
        }
        RenderData renderData = (RenderData) other;
        if (!g_2.a(this.paint, renderData.paint)) {
            return false;
        }
        if (!g_2.a(this.shapePath, renderData.shapePath)) {
            return false;
        }
        return g_2.a(this.shadowPath, renderData.shadowPath);
    }

    @Override
    public final int hashCode() {
        // Each field's hashCode is called directly, so all three fields must be non-null for
        // hashing.
        return this.shadowPath.hashCode() + ((this.shapePath.hashCode() + (this.paint.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "RenderData(paint=" + this.paint + ", shapePath=" + this.shapePath + ", shadowPath=" + this.shadowPath + ")";
    }
}
