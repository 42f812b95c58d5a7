/*
 * A pull-to-refresh header that wraps an inner refresh header and adds a second floor. Pulling
 * past twoLevelTriggerRate puts the layout in ReleaseToTwoLevel, and releasing there either opens
 * the floor through the kernel or hands control to OnTwoLevelListener. The inner header is the
 * first RefreshHeader child found after inflation, or one given to setHeaderView, or else a
 * ClassicsHeader. State, initialization and move callbacks are adjusted here and then forwarded to
 * it. Threshold state changes go through the kernel stored by onInitialized, so they only happen
 * after that call. Every nested scroll is accepted, but none of it is consumed.
 */
package com.zallazo.writer.weight.pullrefresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.view.NestedScrollingParent2;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.zallazo.writer.R;

public class TwoLevelHeader extends SimpleComponent implements RefreshHeader, NestedScrollingParent2 {
    /**
     * This is the wrapped header that receives the forwarded callbacks. It stays null until
     * inflation, attachment or setHeaderView supplies one.
     */
    public RefreshComponent refreshHeader;
    /**
     * This holds the header height in pixels from the last onInitialized. A value of zero means
     * the drag rate has not yet been pushed to the layout.
     */
    public int headerHeight;
    /**
     * The kernel is captured in onInitialized. While it is null, onStateChanged and onMoving make
     * no state changes.
     */
    public RefreshKernel kernel;
    /**
     * This is the last offset applied to the inner header, so onMoving repositions the header only
     * when the offset actually changes.
     */
    public int offset = 0;
    /**
     * This is the percent from the previous dragging onMoving call. Comparing it with the new
     * percent detects a threshold being crossed in either direction.
     */
    public float lastPercent = 0;
    /**
     * This is the maximum drag rate handed to the layout. With the default of 2.5, the header can
     * be pulled to 2.5 times its height.
     */
    public float dragRate = 2.5f;
    /**
     * Once a drag reaches this percent, it switches to ReleaseToTwoLevel.
     */
    public float twoLevelTriggerRate = 1.9f;
    /**
     * When a drag falls back from the two-level zone to below this percent, the state drops
     * straight to PullDownToRefresh instead of ReleaseToRefresh.
     */
    public float refreshTriggerRate = 1f;
    /**
     * This rate is sent to the kernel as the bottom pull-up-to-close rate of the second floor.
     */
    public float floorRate = 1 / 6f;
    /**
     * This is the floor duration in milliseconds sent to the kernel. Half of it is used for the
     * inner header's fade out and fade in.
     */
    public int floorDuration = 1000;
    /**
     * When this is false, ReleaseToRefresh is rewritten as PullDownToRefresh, so a release never
     * starts a refresh.
     */
    public boolean enablePullToRefresh = true;
    public boolean enableTwoLevel = true;
    /**
     * This value is inverted and passed to requestNeedTouchEventFor in onInitialized.
     */
    public boolean enableFloorPull = true;
    public OnTwoLevelListener twoLevelListener;
    /**
     * This holds the axes of the last accepted nested scroll and is returned by
     * getNestedScrollAxes.
     */
    public int nestedScrollAxes = 0;

    public TwoLevelHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // The style is FixedBehind until the view is attached. onAttachedToWindow switches it to
        // MatchLayout, and onDetachedFromWindow switches it back.
        mSpinnerStyle = SpinnerStyle.FixedBehind;


        // Absent attributes keep the field defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TwoLevelHeader);
        dragRate = ta.getFloat(R.styleable.TwoLevelHeader_srlMaxRage, dragRate);
        twoLevelTriggerRate = ta.getFloat(R.styleable.TwoLevelHeader_srlFloorRage, twoLevelTriggerRate);
        refreshTriggerRate = ta.getFloat(R.styleable.TwoLevelHeader_srlRefreshRage, refreshTriggerRate);
        floorDuration = ta.getInt(R.styleable.TwoLevelHeader_srlFloorDuration, floorDuration);
        enablePullToRefresh = ta.getBoolean(R.styleable.TwoLevelHeader_srlEnableRefresh, enablePullToRefresh);
        enableTwoLevel = ta.getBoolean(R.styleable.TwoLevelHeader_srlEnableTwoLevel, enableTwoLevel);
        floorRate = ta.getFloat(R.styleable.TwoLevelHeader_srlBottomPullUpToCloseRate, floorRate);
        enableFloorPull = ta.getBoolean(R.styleable.TwoLevelHeader_srlEnablePullToCloseTwoLevel, enableFloorPull);


        ta.recycle();
    }

    @Override
    public final boolean equals(Object obj) {
        // This also reports equal when the inner header equals obj, so a search for the inner
        // header also matches this wrapper.
        return refreshHeader != null && refreshHeader.equals(obj) || super.equals(obj);
    }

    @Override
    public int getNestedScrollAxes() {
        return this.nestedScrollAxes;
    }

    @Override
    public final void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        this.nestedScrollAxes = axes;
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // Every nested scroll is accepted, but the scroll and fling callbacks below consume
        // nothing and return false.
        return true;
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return true;
    }

    @Override
    public final void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        this.nestedScrollAxes = axes;
    }

    @Override
    public final void onStopNestedScroll(@NonNull View child) {
    }

    @Override
    public final void onStopNestedScroll(@NonNull View target, int type) {

    }

    @Override
    public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public final void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    @Override
    public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
    }

    @Override
    public final void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {

    }

    @Override
    public final boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public final void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (this.refreshHeader != null) {
            // The rewritten state is what the inner header receives, and it is also what the
            // switch below acts on.
            if (newState == RefreshState.ReleaseToRefresh && !this.enablePullToRefresh) {
                newState = RefreshState.PullDownToRefresh;
            }

            this.refreshHeader.onStateChanged(refreshLayout, oldState, newState);
            boolean isAnimation;
            switch(newState) {
                case TwoLevelFinish:
                    // The inner header fades back in over half of floorDuration, which is 500 ms
                    // with the default of 1000. No fade runs when the inner view is this wrapper
                    // itself.
                    if (this.refreshHeader.getView() != this) {
                        this.refreshHeader.getView().animate().alpha(1.0F).setDuration((long)(this.floorDuration / 2));
                    }
                    break;
                case PullDownToRefresh:
                    // This undoes a zero alpha left by the TwoLevelReleased fade-out, so a new
                    // pull shows the inner header again.
                    if (this.refreshHeader.getView().getAlpha() == 0.0F && this.refreshHeader.getView() != this) {
                        this.refreshHeader.getView().setAlpha(1.0F);
                    }
                    break;
                case TwoLevelReleased:
                    if (this.refreshHeader.getView() != this) {
                        this.refreshHeader.getView().animate().alpha(0.0F).setDuration((long)(this.floorDuration / 2));
                    }

                    // When a two-level listener is set, it handles the release and the spinner goes
                    // back; otherwise the layout opens the second floor.
                    RefreshKernel k = this.kernel;
                    isAnimation = true;
                    // Without a kernel, only the fade happens: the listener is not called and no
                    // floor is started.
                    if (k != null) {
                        OnTwoLevelListener twoLevelListener = this.twoLevelListener;
                        if (twoLevelListener != null) {
                            twoLevelListener.onTwoLevel(refreshLayout);
                            isAnimation = false;
                        }

                        k.startTwoLevel(isAnimation);
                    }
            }
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // Without an inner header nothing is set up, not even the kernel, so later onMoving calls
        // change no states.
        if (this.refreshHeader == null) {
            return;
        }

        // The rate is pushed at most once, while headerHeight is still 0, and only when the
        // layout's ratio differs from it. For example, height 100 with extendHeight 150 gives 2.5,
        // which already matches and is left alone.
        if ((float)(height + extendHeight) * 1.0f / height != this.dragRate && this.headerHeight == 0) {
            RefreshComponent header = this.refreshHeader;
            this.headerHeight = height;
            // The field is cleared while setHeaderMaxDragRate runs and restored afterwards. If
            // that call initializes the headers again, the nested onInitialized stops at the null
            // check.
            this.refreshHeader = null;
            // Rates below 10 are multiples of the header height, larger values are pixels
            kernel.getRefreshLayout().setHeaderMaxDragRate(this.dragRate);
            this.refreshHeader = header;
        }

        // This runs on the first initialization only. A Translate-style inner header is moved up
        // by one header height, and onMoving's translation then brings it down. Edit-mode previews
        // skip this step.
        if (this.kernel == null && this.refreshHeader.getSpinnerStyle() == SpinnerStyle.Translate && !this.isInEditMode()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.refreshHeader.getView().getLayoutParams();
            lp.topMargin -= height;
            this.refreshHeader.getView().setLayoutParams(lp);
        }

        this.headerHeight = height;
        this.kernel = kernel;
        // The floor duration, close rate and touch setting are sent again on every initialization,
        // before the inner header is initialized with the same kernel.
        kernel.requestFloorDuration(floorDuration);
        kernel.requestFloorBottomPullUpToCloseRate(this.floorRate);
        boolean floorPullDisabled = !this.enableFloorPull;
        kernel.requestNeedTouchEventFor(this, floorPullDisabled);

        refreshHeader.onInitialized(kernel, height, extendHeight);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        // The header is repositioned only when the offset changes. Translate headers move by
        // translationY. Scaling styles are laid out again with their height set to the offset,
        // never below zero.
        if (this.offset != offset && this.refreshHeader != null) {
            this.offset = offset;
            SpinnerStyle style = this.refreshHeader.getSpinnerStyle();
            if (style == SpinnerStyle.Translate) {
                this.refreshHeader.getView().setTranslationY((float)offset);
            } else if (style.scale) {
                View headerView = this.refreshHeader.getView();
                headerView.layout(headerView.getLeft(), headerView.getTop(), headerView.getRight(), headerView.getTop() + Math.max(0, offset));
            }
        }
        RefreshComponent rh = this.refreshHeader;
        RefreshKernel k = this.kernel;
        if (rh != null) {
            rh.onMoving(isDragging, percent, offset, height, extendHeight);
        }
        // Threshold checks need both a drag and a kernel. lastPercent is still updated during a
        // drag even when there is no kernel.
        if (isDragging) {
            if (k != null) {
                // With the defaults of 1.9 and 1.0: going from 1.8 to 2.0 sets ReleaseToTwoLevel,
                // going from 2.0 to 0.8 sets PullDownToRefresh, and going from 2.0 to 1.5 sets
                // ReleaseToRefresh. The drop below 1.0 is tested before the drop below 1.9.
                if (this.lastPercent < this.twoLevelTriggerRate && percent >= this.twoLevelTriggerRate && this.enableTwoLevel) {
                    k.setState(RefreshState.ReleaseToTwoLevel);
                } else if (this.lastPercent >= this.twoLevelTriggerRate && percent < this.refreshTriggerRate) {
                    k.setState(RefreshState.PullDownToRefresh);
                } else if (this.lastPercent >= this.twoLevelTriggerRate && percent < this.twoLevelTriggerRate && this.enablePullToRefresh) {
                    k.setState(RefreshState.ReleaseToRefresh);
                } else if (!this.enablePullToRefresh && k.getRefreshLayout().getState() != RefreshState.ReleaseToTwoLevel) {
                    k.setState(RefreshState.PullDownToRefresh);
                }
            }

            this.lastPercent = percent;
        }


    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A missing inner header is filled with a ClassicsHeader here as well, which covers
        // headers that never went through onFinishInflate.
        this.mSpinnerStyle = SpinnerStyle.MatchLayout;
        if (this.refreshHeader == null) {
            this.setHeaderView(new ClassicsHeader(this.getContext()));
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mSpinnerStyle = SpinnerStyle.FixedBehind;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int childCount = this.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            // Only the first child that is a RefreshHeader is adopted and brought to the front. It
            // is also stored as the base class's mWrappedInternal.
            if (child instanceof RefreshHeader) {
                this.refreshHeader = (RefreshHeader)child;
                this.mWrappedInternal = (RefreshComponent)child;
                this.bringChildToFront(child);
                break;
            }
        }

        if (this.refreshHeader == null) {
            this.setHeaderView(new ClassicsHeader(this.getContext()));
        }
    }

    public final void setHeaderView(@NonNull RefreshHeader header) {
        RelativeLayout.LayoutParams thisLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams lp = header.getView().getLayoutParams();
        // The header's own RelativeLayout params are kept. Any other params type is replaced by
        // full width and wrap-content height.
        if (lp instanceof RelativeLayout.LayoutParams) {
            thisLp = (RelativeLayout.LayoutParams) lp;
        }

        // The previous inner header's view is removed first, so it is not left behind as a child.
        if (this.refreshHeader != null) {
            this.removeView(this.refreshHeader.getView());
        }

        // FixedBehind headers go to index 0, beneath the other children. All other styles are
        // appended on top.
        if (header.getSpinnerStyle() == SpinnerStyle.FixedBehind) {
            this.addView(header.getView(), 0, thisLp);
        } else {
            this.addView(header.getView(), this.getChildCount(), thisLp);
        }
        this.refreshHeader = header;
        this.mWrappedInternal = header;
    }

    /**
     * Told when the second floor is released, in place of opening it.
     */
    public interface OnTwoLevelListener {
        void onTwoLevel(@NonNull RefreshLayout refreshLayout);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an AT_MOST height, the view takes exactly the inner header's measured height, and
        // its width is resolved from the suggested minimum. Any other mode uses the normal
        // measurement.
        if (this.refreshHeader != null && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int height = 0;
            this.refreshHeader.getView().measure(widthMeasureSpec, heightMeasureSpec);
            height += this.refreshHeader.getView().getMeasuredHeight();
            super.setMeasuredDimension(View.resolveSize(super.getSuggestedMinimumWidth(), widthMeasureSpec), height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
