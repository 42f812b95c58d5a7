/*
 * Compares two GridIndex entries only by their weight field and leaves the ordering rule to
 * ScreenUtils.compare, so entries with equal weights tie.
 */
package animation2;

import app.common.ScreenUtils;
import app.ui.drawing.GridIndex;

import java.util.Comparator;

/**
 * Orders grid indices by their weight.
 */
public final class ElementComparator<T> implements Comparator<GridIndex> {

    @Override
    public int compare(GridIndex _1, GridIndex _2) {
        return ScreenUtils.compare(_1.weight, _2.weight);
    }

}
