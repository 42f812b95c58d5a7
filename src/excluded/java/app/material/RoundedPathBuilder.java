/*
 * Builds the outline of a shape with rounded or shaped corners into a caller's Path, using a
 * ShapeModel's four corner sizes, four corner treatments and four edges. The first loop fills one
 * ShapeSegment per corner and places it with an edge matrix, a translation to the matching bounds
 * corner plus a rotation. It also builds a corner matrix at that corner's end point, which is
 * where the following edge starts. The second loop joins each corner to the next and can record
 * shadow operations on the drawable. All scratch matrices, point arrays and paths are instance
 * fields reused on each call, so one instance must not build two paths at the same time.
 */
package app.material;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import common.ByteArrayUtil;

public final class RoundedPathBuilder {
    /**
     * One segment per corner, indexed in clockwise order: 0 top-right, 1 bottom-right, 2
     * bottom-left, 3 top-left.
     */
    public final ShapeSegment[] corners;
    /**
     * Matrix i maps corner i's local coordinates onto its bounds corner, rotated by 90 * ((i + 1)
     * % 4) degrees.
     */
    public final Matrix[] edgeMatrices;
    /**
     * Matrix i starts at the mapped end of corner i and has the same rotation, so an edge drawn in
     * local space begins where that corner ends.
     */
    public final Matrix[] cornerMatrices;
    public final PointF tempPoint;

    public final Path edgePath;
    public final Path containerPath;
    public final ShapeSegment edgeTreatment;
    /**
     * Two-element scratch buffers for Matrix.mapPoints. The second one lets the end of one corner
     * and the start of the next be held at the same time.
     */
    public final float[] edgePoints;
    public final float[] edgePoints2;
    public final Path cornerPath;
    public final Path boundsPath;
    /**
     * Set to true in the constructor. It routes edges that overlap a corner into edgePath instead
     * of the main contour.
     */
    public final boolean withShadow;

    /**
     * Rewinds the output path and its scratch paths, then rebuilds the outline from scratch. A
     * null callback skips all shadow recording.
     */
    public final void buildPath(
            ShapeModel shapeAppearance,
            float interpolation,
            RectF bounds,
            MaterialShapeDrawable.ShadowCallback callback,
            Path path) {
        path.rewind();
        Path edgePath = this.edgePath;
        edgePath.rewind();
        Path containerPath = this.containerPath;
        containerPath.rewind();
        // The bounds rectangle, used as the operand of the DIFFERENCE step when an edge overlaps a
        // corner.
        containerPath.addRect(bounds, Path.Direction.CW);

        for (int i = 0; i < 4; i++) {
            CornerSize edge;
            switch (i) {
                case 1:
                    edge = shapeAppearance.bottomRightCornerSize;
                    break;
                case 2:
                    edge = shapeAppearance.bottomLeftCornerSize;
                    break;
                case 3:
                    edge = shapeAppearance.topLeftCornerSize;
                    break;
                default:
                    edge = shapeAppearance.topRightCornerSize;
                    break;
            }

            ByteArrayUtil cornerTreatment;
            switch (i) {
                case 1:
                    cornerTreatment = shapeAppearance.bottomRightCorner;
                    break;
                case 2:
                    cornerTreatment = shapeAppearance.bottomLeftCorner;
                    break;
                case 3:
                    cornerTreatment = shapeAppearance.topLeftCorner;
                    break;
                default:
                    cornerTreatment = shapeAppearance.topRightCorner;
                    break;
            }

            ShapeSegment corner = corners[i];
            // The corner size is resolved against the current bounds, and the treatment writes its
            // geometry into the reused segment.
            cornerTreatment.getCornerPath(interpolation, edge.getSize(bounds), corner);

            int nextIndex = (i + 1) % 4;
            // Example: i = 0 gives nextIndex 1 and 90 degrees, and i = 3 gives nextIndex 0 and 0
            // degrees. So the top-left uses no rotation and each corner clockwise adds a quarter
            // turn.
            float angle = 90 * nextIndex;
            edgeMatrices[i].reset();
            PointF tempPoint = this.tempPoint;
            switch (i) {
                case 1:
                    tempPoint.set(bounds.right, bounds.bottom);
                    break;
                case 2:
                    tempPoint.set(bounds.left, bounds.bottom);
                    break;
                case 3:
                    tempPoint.set(bounds.left, bounds.top);
                    break;
                default:
                    tempPoint.set(bounds.right, bounds.top);
                    break;
            }
            edgeMatrices[i].setTranslate(tempPoint.x, tempPoint.y);
            edgeMatrices[i].preRotate(angle);

            ShapeSegment corner1 = corners[i];
            edgePoints[0] = corner1.endX;
            edgePoints[1] = corner1.endY;
            // Maps the corner's local end point into bounds space. The corner matrix is then
            // anchored at that point with the same rotation.
            edgeMatrices[i].mapPoints(edgePoints);
            cornerMatrices[i].reset();
            cornerMatrices[i].setTranslate(edgePoints[0], edgePoints[1]);
            cornerMatrices[i].preRotate(angle);
        }

        for (int i = 0; i < 4; i++) {
            ShapeSegment corner2 = corners[i];
            edgePoints[0] = corner2.startX;
            edgePoints[1] = corner2.startY;
            edgeMatrices[i].mapPoints(edgePoints);
            if (i == 0) {
                // The first corner's start point opens the contour. Each later corner is reached
                // by a straight line from where the previous edge ended.
                path.moveTo(edgePoints[0], edgePoints[1]);
            } else {
                path.lineTo(edgePoints[0], edgePoints[1]);
            }
            corners[i].applyToPath(edgeMatrices[i], path);

            if (callback != null) {
                ShapeSegment shadowCorner = corners[i];
                Matrix matrix = edgeMatrices[i];
                MaterialShapeDrawable drawable = callback.drawable;
                // Flags 0 to 3 belong to corners and flags 4 to 7 to edges, as set at i + 4
                // further down.
                drawable.shadowOperationFlags.set(i, false);
                shadowCorner.addConnectingShadow(shadowCorner.endAngle);
                // Shadow
                Matrix matrix1 = new Matrix(matrix);
                ArrayList list = new ArrayList<>(shadowCorner.shadowOperations);
                ShadowOperation cShadow = new ShadowOperation(list, matrix1);
                drawable.cornerShadowOperations[i] = cShadow;
            }

            int i2 = i + 1;
            int nextIndex = i2 % 4;

            ShapeSegment corner3 = corners[i];
            edgePoints[0] = corner3.endX;
            edgePoints[1] = corner3.endY;
            edgeMatrices[i].mapPoints(edgePoints);

            ShapeSegment corner4 = corners[nextIndex];
            edgePoints2[0] = corner4.startX;
            edgePoints2[1] = corner4.startY;
            edgeMatrices[nextIndex].mapPoints(edgePoints2);

            // Straight-line distance from the end of corner i to the start of corner i + 1, which
            // is the edge length. Example: mapped points (10, 0) and (90, 0) give 80.
            float v = (float) Math.hypot(
                    (double) (edgePoints[0] - edgePoints2[0]),
                    (double) (edgePoints[1] - edgePoints2[1])
            );

            // Shortens the length by 0.001 and clamps it at zero. Coincident points give 0 rather
            // than a negative value.
            float interpolation2 = Math.max(v - 0.001F, 0.0F);

            ShapeSegment corner1 = corners[i];
            edgePoints[0] = corner1.endX;
            edgePoints[1] = corner1.endY;
            edgeMatrices[i].mapPoints(edgePoints);

            float centerX;
            // For i = 0 and 2 the edge runs vertically, so the y of the corner end is compared
            // with the vertical centre. For i = 1 and 3 the x is compared with the horizontal
            // centre. Example: bounds from 0 to 100 and a corner end at y = 10 give an offset of
            // 40.
            if (i != 1 && i != 3) {
                centerX = bounds.centerY();
                v = edgePoints[1];
            } else {
                centerX = bounds.centerX();
                v = edgePoints[0];
            }

            float edgeOffset = Math.abs(centerX - v);

            ShapeSegment edgeShape = this.edgeTreatment;
            // The single edge segment is reset at 270 degrees for each edge. The edge picked is
            // right for i = 0, bottom for 1, left for 2 and top for 3, and it receives the length,
            // the offset and the interpolation.
            edgeShape.reset(0.0F, 270.0F, 0.0F);

            (i != 1 ? i != 2 ? i != 3 ? shapeAppearance.rightEdge : shapeAppearance.topEdge
                    : shapeAppearance.leftEdge : shapeAppearance.bottomEdge)
                    .getEdgePath(interpolation2, edgeOffset, interpolation, edgeShape);

            Path cornerPath = this.cornerPath;
            cornerPath.reset();
            // The edge is drawn first into a scratch path, so it can be tested against the
            // adjacent corners before it joins the outline.
            edgeShape.applyToPath(cornerMatrices[i], cornerPath);

            if (withShadow) {
                //isCornerOutside 是否角在外面
                if (isCornerOutside(cornerPath, i) || isCornerOutside(cornerPath, nextIndex)) {
                    cornerPath.op(cornerPath, containerPath, Path.Op.DIFFERENCE);
                    edgePoints[0] = edgeShape.startX;
                    edgePoints[1] = edgeShape.startY;
                    cornerMatrices[i].mapPoints(edgePoints);
                    // 拖到路径的新位置
                    edgePath.moveTo(edgePoints[0], edgePoints[1]);
                    edgeShape.applyToPath(cornerMatrices[i], edgePath);

                } else {
                    // An edge that touches neither adjacent corner continues the main contour
                    // directly.
                    edgeShape.applyToPath(cornerMatrices[i], path);
                }
            } else {
                edgeShape.applyToPath(cornerMatrices[i], path);
            }

            if (callback != null) {
                Matrix matrix2 = cornerMatrices[i];
                MaterialShapeDrawable drawable = callback.drawable;
                // Edge shadow flags use slots 4 to 7, after the four corner slots.
                drawable.shadowOperationFlags.set(i + 4, false);
                edgeShape.addConnectingShadow(edgeShape.endAngle);
                Matrix matrix3 = new Matrix(matrix2);
                ArrayList list = new ArrayList<>(edgeShape.shadowOperations);
                ShadowOperation cShadow = new ShadowOperation(list, matrix3);
                drawable.edgeShadowOperations[i] = cShadow;
            }
        }

        path.close();
        edgePath.close();

        // The union runs only when some edge went into edgePath.
        if (!edgePath.isEmpty()) {
            path.op(edgePath, Path.Op.UNION);
        }
    }

    /**
     * JVM class initialisation creates the shared instance on first access to Holder. Callers that
     * share it also share its scratch state.
     */
    public static final class Holder {
        public static final RoundedPathBuilder INSTANCE = new RoundedPathBuilder();
    }

    /**
     * All scratch objects are allocated once here, so buildPath reuses them on each call.
     */
    public RoundedPathBuilder() {
        corners = new ShapeSegment[4];
        edgeMatrices = new Matrix[4];
        cornerMatrices = new Matrix[4];
        tempPoint = new PointF();
        edgePath = new Path();
        containerPath = new Path();
        edgeTreatment = new ShapeSegment();
        edgePoints = new float[2];
        edgePoints2 = new float[2];
        cornerPath = new Path();
        boundsPath = new Path();
        this.withShadow = true;

        for (int index = 0; index < 4; ++index) {
            corners[index] = new ShapeSegment();
            edgeMatrices[index] = new Matrix();
            cornerMatrices[index] = new Matrix();
        }
    }

    /**
     * 判断路径与该角的路径是否有交集，
     * 交集结果会写回传入的路径
     */
    public final boolean isCornerOutside(Path path, int index) {
        // Reuses a scratch path that buildPath does not read elsewhere.
        var boundsPath = this.boundsPath;
        boundsPath.reset();
        ShapeSegment corner = corners[index];
        Matrix matrix = edgeMatrices[index];
        // Draws corner index's segment in bounds space so it can be compared with the edge.
        corner.applyToPath(matrix, boundsPath);
        var rectF = new RectF();
        path.computeBounds(rectF, true);
        boundsPath.computeBounds(rectF, true);

        // Intersects the caller's path in place, so the caller's path holds only the overlap
        // afterwards.
        path.op(this.boundsPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);

        // True when the bounds of the overlap enclose a non-empty area.
        return !rectF.isEmpty() || rectF.width() > 1.0F && rectF.height() > 1.0F;
    }
}
