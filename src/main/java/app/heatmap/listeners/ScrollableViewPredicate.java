/*
 * A single shared one-argument Kotlin predicate that returns Boolean TRUE when the object is a
 * NestedScrollView or a ScrollView, and FALSE for anything else, null included.
 */
package app.heatmap.listeners;

import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class ScrollableViewPredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ScrollableViewPredicate INSTANCE = new ScrollableViewPredicate();

    public ScrollableViewPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object view) {
        // NestedScrollView does not extend ScrollView, so it needs a check of its own.
        if (view instanceof NestedScrollView) {
            return true;
        }
        return ((view instanceof ScrollView) && !(view instanceof NestedScrollView)) || (view instanceof NestedScrollView);
    }
}
