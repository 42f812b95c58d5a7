/*
 * Immutable row, column and weight triple with value equality; equality and the hash cover all
 * three fields.
 */
package app.ui.drawing;

public final class GridIndex {
    public final int row;
    public final int column;
    public final int weight;

    public GridIndex(int row, int column, int weight) {
        this.row = row;
        this.column = column;
        this.weight = weight;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GridIndex)) {
            return false;
        }
        GridIndex gridIndex = (GridIndex) other;
        if (this.row != gridIndex.row) {
            return false;
        }
        if (this.column != gridIndex.column) {
            return false;
        }
        return this.weight == gridIndex.weight;
    }

    @Override
    public final int hashCode() {
        return (((this.row * 31) + this.column) * 31) + this.weight;
    }

    @Override
    public final String toString() {
        return "Index(row=" + this.row + ", col=" + this.column + ", weight=" + this.weight + ")";
    }
}
