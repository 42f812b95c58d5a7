/*
 * Bundles a Paint with a shape path and a shadow path, rejecting null for each, and gives equals,
 * hashCode and toString built from the three parts.
 */
package app.ui.drawing;

import android.graphics.Paint;
import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

public final class RenderData {
    public final Paint paint;
    public final Path shapePath;
    public final Path shadowPath;

    public RenderData(Paint paint, Path shapePath, Path shadowPath) {
        // All three checks run before any field is set, so a null argument throws and no instance
        // is created with a null part.
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(shapePath, "shapePath");
        Intrinsics.checkNotNullParameter(shadowPath, "shadowPath");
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
        if (!Intrinsics.areEqual(this.paint, renderData.paint)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shapePath, renderData.shapePath)) {
            return false;
        }
        return Intrinsics.areEqual(this.shadowPath, renderData.shadowPath);
    }

    @Override
    public final int hashCode() {
        return this.shadowPath.hashCode() + ((this.shapePath.hashCode() + (this.paint.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "RenderData(paint=" + this.paint + ", shapePath=" + this.shapePath + ", shadowPath=" + this.shadowPath + ")";
    }
}
