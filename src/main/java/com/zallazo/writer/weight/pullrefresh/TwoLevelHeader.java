package com.zallazo.writer.weight.pullrefresh;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import refreshapi.RefreshHeaderPart;
import refreshapi.RefreshKernelHandle;
import refreshapi.RefreshLayoutHandle;
import refreshapi.RefreshPart;

import refreshheader.DefaultRefreshHeader;

import refreshlistener.LoadMoreCallback;

import refreshsimple.BaseRefreshComponent;

import refreshstate.DimensionState;
import refreshstate.RefreshStatus;
import refreshstate.SpinnerMode;

import app.util.ScreenUtils;

import viewcompat.AddPageClickListener;

/**
 * Wraps one inner refresh header, forwards layout callbacks to it and turns drag percent into
 * two-level states.
 */
public class TwoLevelHeader extends BaseRefreshComponent implements RefreshHeaderPart, AddPageClickListener {
    public RefreshPart refreshHeader;
    public int headerHeight;
    public RefreshKernelHandle kernel;
    public int offset = 0;
    public float lastPercent = 0;
    public float dragRate = 2.5f;
    public float twoLevelTriggerRate = 1.9f;
    public float refreshTriggerRate = 1f;
    public float floorRate = 1 / 6f;
    public int floorDuration = 1000;
    public boolean enablePullToRefresh = true;
    public boolean enableTwoLevel = true;
    public boolean enableFloorPull = true;
    public LoadMoreCallback twoLevelListener;
    public int nestedScrollAxes = 0;

    public TwoLevelHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // FIXED_BEHIND while detached; onAttachedToWindow switches to MATCH_LAYOUT and
        // onDetachedFromWindow switches back.
        mSpinnerStyle = SpinnerMode.FIXED_BEHIND;


        // Indices refer to positions in TWO_LEVEL_HEADER, not attribute ids, so reordering that
        // array breaks them. Absent attributes keep the field defaults.
        TypedArray ta = context.obtainStyledAttributes(attrs, ScreenUtils.TWO_LEVEL_HEADER);
        dragRate = ta.getFloat(6, dragRate);
        twoLevelTriggerRate = ta.getFloat(5, twoLevelTriggerRate);
        refreshTriggerRate = ta.getFloat(7, refreshTriggerRate);
        floorDuration = ta.getInt(4, floorDuration);
        enablePullToRefresh = ta.getBoolean(2, enablePullToRefresh);
        enableTwoLevel = ta.getBoolean(3, enableTwoLevel);
        floorRate = ta.getFloat(0, floorRate);
        enableFloorPull = ta.getBoolean(1, enableFloorPull);


        ta.recycle();
    }

    @Override
    public final boolean equals(Object obj) {
        // Matches the wrapped header too, so layout lookups find this wrapper by either object.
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

    /**
     * Every nested scroll is accepted and only its axes are recorded; nothing is consumed.
     */
    @Override
    public final boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return true;
    }

    @Override
    public final boolean onStartNestedScrollWithType(View child, @NonNull View target, int axes, int type) {
        return true;
    }

    @Override
    public final void acceptNestedScroll(@NonNull View target, @NonNull View child, int axes, int type) {
        this.nestedScrollAxes = axes;
    }

    @Override
    public final void onStopNestedScroll(@NonNull View child) {
    }

    @Override
    public final void onStopNestedScrollTouch(View target, int type) {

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
    public final void onNestedPreScrollType(View target, int dx, int dy, int[] consumed, int type) {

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
    public final void onStateChanged(@NonNull RefreshLayoutHandle refreshLayout, @NonNull RefreshStatus oldState, @NonNull RefreshStatus newState) {
        if (this.refreshHeader != null) {
            // With pull-to-refresh disabled, the inner header never sees ReleaseToRefresh.
            if (newState == RefreshStatus.ReleaseToRefresh && !this.enablePullToRefresh) {
                newState = RefreshStatus.PullDownToRefresh;
            }

            this.refreshHeader.onStateChanged(refreshLayout, oldState, newState);
            boolean isAnimation;
            switch(newState) {
                case TwoLevelFinish:
                    if (this.refreshHeader.getView() != this) {
                        // The fade takes half of floorDuration, so 500 ms with the default 1000.
                        // The check skips views that are this component itself.
                        this.refreshHeader.getView().animate().alpha(1.0F).setDuration((long)(this.floorDuration / 2));
                    }
                    break;
                case PullDownToRefresh:
                    // Restores at once a header still hidden by a two-level release.
                    if (this.refreshHeader.getView().getAlpha() == 0.0F && this.refreshHeader.getView() != this) {
                        this.refreshHeader.getView().setAlpha(1.0F);
                    }
                    break;
                case TwoLevelReleased:
                    if (this.refreshHeader.getView() != this) {
                        this.refreshHeader.getView().animate().alpha(0.0F).setDuration((long)(this.floorDuration / 2));
                    }

                    // When a two-level listener is set, it handles the release. Otherwise the
                    // delayed step is attached to the returned animator, or run at once when that
                    // animator is null or is not the layout's current one.
                    RefreshKernelHandle k = this.kernel;
                    isAnimation = true;
                    if (k != null) {
                        LoadMoreCallback twoLevelListener = this.twoLevelListener;
                        if (twoLevelListener != null) {
                            twoLevelListener.onTwoLevel(refreshLayout);
                            isAnimation = false;
                        }

                        if (isAnimation) {
                            SmartRefreshLayout.h_2 kernel = (SmartRefreshLayout.h_2) this.kernel;
                            SmartRefreshLayout outer = kernel.this$0;
                            com.scwang.smart.refresh.layout.a_2 delayed = new com.scwang.smart.refresh.layout.a_2(kernel);
                            ValueAnimator valueAnimator = kernel.a(outer.getMeasuredHeight());
                            if (valueAnimator != null && valueAnimator == outer.N0) {
                                valueAnimator.setDuration((long)outer.g);
                                valueAnimator.addListener(delayed);
                            } else {
                                delayed.onAnimationEnd(null);
                            }
                        } else if (((SmartRefreshLayout.h_2)this.kernel).a(0) == null) {
                            ((SmartRefreshLayout.h_2)this.kernel).this$0.t(RefreshStatus.None);
                        }
                    }
            }
        }

    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onInitialized(@NonNull RefreshKernelHandle kernel, int height, int extendHeight) {
        if (this.refreshHeader == null) {
            return;
        }

        // Runs once, while headerHeight is still 0, and only when the layout's ratio differs from
        // dragRate. For example, height 100 with extendHeight 150 gives 2.5, which already matches
        // the default, so this is skipped.
        if ((float)(height + extendHeight) * 1.0f / height != this.dragRate && this.headerHeight == 0) {
            RefreshPart header = this.refreshHeader;
            this.headerHeight = height;
            // The inner header is cleared while the layout is reconfigured, so a call back into
            // this method during that step returns at the null check above; it is restored below.
            this.refreshHeader = null;
            SmartRefreshLayout layout = ((SmartRefreshLayout.h_2)kernel).this$0;
            layout.n0 = this.dragRate;
            RefreshPart layoutHeader = layout.s0;
            if (layoutHeader != null && layout.F0) {
                // Rates below 10 are multiples of the header height, larger values are pixels
                int maxDragHeight = (int) (this.dragRate < 10.0F ? this.dragRate * layout.h0_3 : this.dragRate);
                layoutHeader.onInitialized(layout.x0, layout.h0_3, maxDragHeight);
            } else {
                // Steps the dimension state down one level when it was already notified; if that
                // level is notified too, falls back to the unnotified default.
                DimensionState state = layout.i0;
                if (state.notified) {
                    state = DimensionState.VALUES[state.level - 1];
                    if (state.notified) {
                        state = DimensionState.UNNOTIFIED_DEFAULT;
                    }
                }
                layout.i0 = state;
            }
            this.refreshHeader = header;
        }

        // Only on the first initialization (kernel still null): a TRANSLATE header is lifted by
        // its own height so it starts above the content, and onMoving then moves it down by the
        // offset. Repeating this would keep shrinking the margin.
        if (this.kernel == null && this.refreshHeader.getSpinnerStyle() == SpinnerMode.TRANSLATE && !this.isInEditMode()) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)this.refreshHeader.getView().getLayoutParams();
            lp.topMargin -= height;
            this.refreshHeader.getView().setLayoutParams(lp);
        }

        this.headerHeight = height;
        this.kernel = kernel;
        int duration = floorDuration;
        SmartRefreshLayout.h_2 k = (SmartRefreshLayout.h_2) kernel;
        k.this$0.g = duration;
        k.this$0.r0 = this.floorRate;
        boolean floorPullDisabled = !this.enableFloorPull;
        // Relies on the equals override, so the flag lands in whichever layout slot holds this
        // component or its inner header.
        if (this.equals(k.this$0.s0)) {
            k.this$0.D0 = floorPullDisabled;
        } else if (this.equals(k.this$0.t0)) {
            k.this$0.E0 = floorPullDisabled;
        }

        // Forwarded last, after the layout fields above are set.
        refreshHeader.onInitialized(kernel, height, extendHeight);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void onMoving(float percent, int offset, int height, int extendHeight, boolean isDragging) {
        // Layout work happens only when the offset changes. Stretching styles grow the view's
        // bottom edge, and negative offsets clamp to zero height.
        if (this.offset != offset && this.refreshHeader != null) {
            this.offset = offset;
            SpinnerMode style = this.refreshHeader.getSpinnerStyle();
            if (style == SpinnerMode.TRANSLATE) {
                this.refreshHeader.getView().setTranslationY((float)offset);
            } else if (style.stretches) {
                View headerView = this.refreshHeader.getView();
                headerView.layout(headerView.getLeft(), headerView.getTop(), headerView.getRight(), headerView.getTop() + Math.max(0, offset));
            }
        }
        RefreshPart rh = this.refreshHeader;
        RefreshKernelHandle k = this.kernel;
        if (rh != null) {
            rh.onMoving(percent, offset, height, extendHeight, isDragging);
        }
        // Transitions and lastPercent change only while dragging, so release animations never
        // change state here. With the defaults 1.9 and 1.0, going from 2.0 to 1.5 gives
        // ReleaseToRefresh, and going from 2.0 to 0.8 gives PullDownToRefresh.
        if (isDragging) {
            if (k != null) {
                if (this.lastPercent < this.twoLevelTriggerRate && percent >= this.twoLevelTriggerRate && this.enableTwoLevel) {
                    ((SmartRefreshLayout.h_2)k).d(RefreshStatus.ReleaseToTwoLevel);
                } else if (this.lastPercent >= this.twoLevelTriggerRate && percent < this.refreshTriggerRate) {
                    ((SmartRefreshLayout.h_2)k).d(RefreshStatus.PullDownToRefresh);
                } else if (this.lastPercent >= this.twoLevelTriggerRate && percent < this.twoLevelTriggerRate && this.enablePullToRefresh) {
                    ((SmartRefreshLayout.h_2)k).d(RefreshStatus.ReleaseToRefresh);
                } else if (!this.enablePullToRefresh && ((SmartRefreshLayout.h_2)k).this$0.getState() != RefreshStatus.ReleaseToTwoLevel) {
                    ((SmartRefreshLayout.h_2)k).d(RefreshStatus.PullDownToRefresh);
                }
            }

            this.lastPercent = percent;
        }


    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.mSpinnerStyle = SpinnerMode.MATCH_LAYOUT;
        if (this.refreshHeader == null) {
            this.setHeaderView(new DefaultRefreshHeader(this.getContext()));
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.mSpinnerStyle = SpinnerMode.FIXED_BEHIND;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        int childCount = this.getChildCount();
        // Only the first RefreshHeaderPart child is wrapped.
        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child instanceof RefreshHeaderPart) {
                this.refreshHeader = (RefreshHeaderPart)child;
                this.mWrappedComponent = (RefreshPart)child;
                this.bringChildToFront(child);
                break;
            }
        }

        if (this.refreshHeader == null) {
            this.setHeaderView(new DefaultRefreshHeader(this.getContext()));
        }
    }

    public final void setHeaderView(@NonNull DefaultRefreshHeader header) {
        RelativeLayout.LayoutParams thisLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams lp = header.getView().getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            thisLp = (RelativeLayout.LayoutParams) lp;
        }

        if (this.refreshHeader != null) {
            this.removeView(this.refreshHeader.getView());
        }

        // FIXED_BEHIND headers go at index 0, beneath the other children; all others are added on
        // top.
        if (header.getSpinnerStyle() == SpinnerMode.FIXED_BEHIND) {
            this.addView(header.getView(), 0, thisLp);
        } else {
            this.addView(header.getView(), this.getChildCount(), thisLp);
        }
        this.refreshHeader = header;
        this.mWrappedComponent = header;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under AT_MOST the height is exactly the inner header's measured height.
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
