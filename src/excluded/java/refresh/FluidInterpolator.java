/*
 * Combines a viscous-fluid easing interpolator with static helpers for scroll-aware layouts:
 * dp-to-pixel conversion, measuring a child's height, and hit-testing nested views to decide
 * whether the content under a touch point can still scroll up or down. The scroll checks recurse
 * into the topmost visible child under the point. They shift the shared PointF into that child's
 * coordinates before the call and restore it afterwards, so callers get the point back unchanged.
 */
package refresh;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.activity.e_2;
import androidx.annotation.NonNull;

import app.scroll.PagingScrollView;
import app.scroll.ScrollingContainer;
import app.scroll.ScrollingListView;
import app.widget.ScrollBlockingView;
import app.widget.target.ScrollTarget;

import com.zallazo.writer.R;

public final class FluidInterpolator implements Interpolator {
    /**
     * Read once from the system display metrics when the class loads.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Chosen so that viscousFluid(1) times scale comes to 1.
     */
    public static final float scale = (1.0F / viscousFluid(1.0F));

    /**
     * Holds what remains of 1 after scaling the curve's end point, which is zero or a rounding
     * residue.
     */
    public static final float offset = 1.0F - viscousFluid(1.0F) * scale;

    @Override public float getInterpolation(float x) {
        float interpolation = viscousFluid(x) * scale;
        // The offset is added only to positive output, so an input of 0 maps exactly to 0.
        if (interpolation > 0.0F) {
            interpolation += offset;
        }
        return interpolation;
    }

    /**
     * Viscous-fluid easing curve sampled at {@code x}.
     */
    public static float viscousFluid(float x) {
        // Stretching by 8 means only inputs below 0.125 take the first branch.
        x *= 8;
        if (x < 1) {
            // Example: an input of 0.05 becomes 0.4, giving 0.4 − (1 − e^−0.4) ≈ 0.4 − 0.3297 =
            // 0.0703.
            x -= (1 - (float) Math.exp(-x));
        } else {
            x = e_2.a(1.0F, (float) Math.exp(1 - x), 0.63212055F, 0.36787945F);
        }
        return x;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 rounds non-negative values to the nearest pixel; for example, 10 dp at
        // density 2.625 gives 26.75, which truncates to 26.
        return (int) (dp * density + 0.5F);
    }

    public static int measureHeight(@NonNull View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (null == params) {
            // A child without params is measured as match_parent width and wrap_content height.
            params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero parent spec puts no limit on the width, so only an explicit width in params
        // produces an exact width.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec;
        int lpHeight = params.height;
        // Only a positive height is fixed; 0, MATCH_PARENT and WRAP_CONTENT are all measured
        // unconstrained.
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
        return child.getMeasuredHeight();
    }

    /**
     * True if a view is a scrollable view or not.
     */
    public static boolean isScrollableView(View v) {
        // Checked first so that a ScrollBlockingView is excluded even if it also extends one of
        // the scrollable types.
        if (v instanceof ScrollBlockingView)
            return false;
        return v instanceof AbsListView
                || v instanceof ScrollView
                || v instanceof ScrollingListView
                || v instanceof WebView
                || v instanceof PagingScrollView
                || v instanceof ScrollTarget
                || v instanceof ScrollingContainer;
    }

    /**
     * True if the view under the given point cannot scroll further up.
     */
    public static boolean canScrollUpAt(@NonNull View view, PointF offset) {
        // A visible view that can still scroll up settles the answer; an invisible one falls
        // through to its children.
        if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (view instanceof ViewGroup && offset != null) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            PointF childOffset = new PointF();
            // Children are walked from last to first, so the topmost child under the point decides
            // and the others are ignored.
            while (childCount > 0) {
                --childCount;
                View child = group.getChildAt(childCount);
                if (!isPointInChild(group, child, offset.x, offset.y, childOffset)) {
                    continue;
                }
                Object tag = child.getTag(R.id.srl_tag);
                if ("fixed".equals(tag) || "fixed-bottom".equals(tag)) {
                    return false;
                }
                // The point moves into child coordinates for the recursive call and is moved back
                // afterwards, because the PointF is changed in place.
                offset.offset(childOffset.x, childOffset.y);
                boolean result = canScrollUpAt(child, offset);
                offset.offset(-childOffset.x, -childOffset.y);
                return result;
            }
        }

        // The result is true when the view is not a group, the offset is null, or no child lies
        // under the point.
        return true;
    }

    /**
     * True if the view under the given point cannot scroll further down.
     */
    public static boolean canScrollDownAt(@NonNull View view, PointF offset, boolean mTouchDeeply) {
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (view instanceof ViewGroup && offset != null) {
            ViewGroup group = (ViewGroup) view;
            // A view that is itself one of these scrolling containers is not searched; this list
            // omits ScrollTarget and ScrollingContainer.
            boolean subscroll = !(view instanceof ScrollBlockingView) && (
                    view instanceof AbsListView ||
                    view instanceof ScrollView ||
                    view instanceof ScrollingListView ||
                    view instanceof WebView ||
                    view instanceof PagingScrollView);

            // check deep nest-scroll container.
            if (!subscroll) {
                int childCount = group.getChildCount();
                PointF childOffset = new PointF();
                while (childCount > 0) {
                    --childCount;
                    View child = group.getChildAt(childCount);
                    if (!isPointInChild(group, child, offset.x, offset.y, childOffset)) {
                        continue;
                    }
                    Object tag = child.getTag(R.id.srl_tag);
                    if ("fixed".equals(tag) || "fixed-top".equals(tag)) {
                        return false;
                    }
                    offset.offset(childOffset.x, childOffset.y);
                    boolean result = canScrollDownAt(child, offset, mTouchDeeply);
                    offset.offset(-childOffset.x, -childOffset.y);
                    return result;
                }
            }

        }

        // At this point the view cannot scroll down; the result is true only with mTouchDeeply or
        // when the view can still scroll up.
        return mTouchDeeply || view.canScrollVertically(-1);
    }

    public static boolean isPointInChild(View group, View child, float x, float y, PointF offset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] point = {x, y};
        // Maps a parent-space point into child space; for example, x = 100 with scrollX 0 and
        // child left 40 gives 60.
        point[0] += group.getScrollX() - child.getLeft();
        point[1] += group.getScrollY() - child.getTop();

        boolean inside = point[0] >= 0 && point[1] >= 0
                && point[0] < child.getWidth()
                && point[1] < child.getHeight();

        // On a hit, offset receives the shift from parent to child space (−40 in that example); on
        // a miss it is left unchanged.
        if (inside) offset.set(point[0] - x, point[1] - y);
        return inside;
    }
}
