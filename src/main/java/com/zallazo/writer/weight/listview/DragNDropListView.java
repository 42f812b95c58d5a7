/*
 * Lets the user reorder chapters (group rows) and pages (child rows) of an expandable list by
 * dragging a floating snapshot of a row. A touch-down outside the left third while dragMode is 3
 * or 4 records the source group and child, snapshots the row and adds that image to the
 * WindowManager. Move events scroll near the edges and reposition the image. Any other action
 * records the target, removes the image, edits the adapter's chapter list or chapter-to-pages map,
 * and notifies the adapter's listener. fromPosition, dragPosition, dragOffsetY and dragView carry
 * state from the touch-down to the drop, so a drop relies on a preceding touch-down.
 */
package com.zallazo.writer.weight.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.PageListAdapter2;
import app.listener.PageActionListener;

/**
 * 可拖拽的列表视图
 */
public class DragNDropListView extends ExpandableListView {

    //实现拖拽功能的适配器
    public PageListAdapter2 pageAdapter;
    //要拖动的View
    public ImageView dragView;
    //要拖动的列表项的位置
    public int dragPosition;
    //从哪个列表项开始拖动
    public final int[] fromPosition = new int[2];
    //拖动到哪个列表项
    public final int[] toPosition = new int[2];
    //拖动列表项时镜像图片的上侧离列表项上侧的距离
    public int dragOffsetY;
    //拖动的模式
    public int dragMode;
    /**
     * Final and true, so the branch that would follow the finger horizontally never runs and the
     * floating image keeps the x of 0 set on touch-down.
     */
    public final boolean horizontalLocked = true;
    /**
     * Filled on touch-down from the drawing cache background color; the restore in removeDragView
     * uses originalBackground, not this value.
     */
    public int originalBackgroundColor;
    private Drawable originalBackground;
    // our drag's type offset
    public final boolean useYOffset = true;
    //移动Y坐标
    public int lastTouchY = -1;
    //高亮颜色
    public int highlightColor = 0;

    /**
     * Full display height in pixels, read once.
     */
    public final float screenHeight;

    /**
     * Only values 3 and 4 let onTouchEvent start a drag; the kind of move done on drop is decided
     * by the adapter's own getMode, not by this field.
     */
    public void setmDragMode(int dragMode) {
        this.dragMode = dragMode;
    }

    /**
     * The highlight painted behind a row while its snapshot is taken comes from the theme's
     * primary container color.
     */
    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        highlightColor = context.getColor(R.color.md_theme_primaryContainer);
    }

    /**
     * 删除拖动时的镜像视图
     * @param position 拖动的列表项
     */
    public final void removeDragView(int position) {
        //得到要移除的拖动视图所在列表项的位置
        int index = position - (getFirstVisiblePosition() - getHeaderViewsCount());
        //若拖动的列表项视图存在
        if (null != dragView) {
            //若拖动的列表项视图正显示在屏幕上
            if (index >= 0 && index < getChildCount()) {
                // index maps the adapter position to a child index among the visible rows; e.g.
                // first visible 5 with no headers turns position 7 into child 2. A row scrolled
                // off screen is skipped and only the window image is removed.
                View focusView = getChildAt(index);
                if (null != focusView) {
                    // 完成之后重新显示覆盖背景颜色的图片
                    focusView.setBackground(originalBackground);
                    focusView.setDrawingCacheEnabled(false);
                }
            }
            //隐藏镜像视图
            dragView.setVisibility(GONE);
            //从窗口移除该镜像视图
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(dragView);
            //将镜像视图所显示的图片设置为null
            dragView.setImageDrawable(null);
            //将镜像视图赋为null
            dragView = null;
        }
    }

    /**
     * 按分组和子项位置选中列表项
     * @param groupPosition 分组位置
     * @param childPosition 子项位置
     */
    public final void setSelectionByGroupChild(int groupPosition,int childPosition) {

        // 展开到点击事件指示的位置(ListView)

        int position = 0, i = 0;


        // Counts the flat rows above group groupPosition: one header per earlier group plus its
        // children when expanded. E.g. groupPosition 2, with group 0 expanded holding 4 children
        // and group 1 collapsed, gives 1 + 4 + 1 = 6.
        while (true) {
            if (i < groupPosition) {
                position++ ;
                if(isGroupExpanded(i)) {
                    // 已展开的分组要加上其子项数
                    position +=  getExpandableListAdapter().getChildrenCount(i);
                }


            }
            else {
                break ;
            }
            i++;
        }


        // 目标位置修正

        position = position + 1 + childPosition;
        // Adds the group's own header and the child offset, then shifts the selection up by as
        // many as three rows; continuing the example with childPosition 1, 6 + 1 + 1 = 8 becomes
        // 5. Values 2, 3 and 4 all become 1, and 1 stays 1.
        if(position > 1 + 2){
            position -= 3 ;
        }
        else if(position > 1 + 1) {
            position -= 2 ;
        }
        else if(position > 1) {
            position -= 1 ;
        }

        // setSelection takes a flat position, which is why group headers were counted above.
        super.setSelection(position);
    }

    /**
     * DOWN starts a drag, MOVE scrolls and moves the image, and every other action is treated as
     * the drop. Returning true after the early checks keeps this view receiving the rest of the
     * gesture.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // getRawX is screen-relative while getWidth is this view's width; touches in the left
        // third keep default scrolling and clicks unless a drag is in progress.
        if (dragView == null && ev.getRawX() < getWidth() * (1.0 / 3)) {
            return super.onTouchEvent(ev);
        }
        //如果没有在拖动模式，那么直接返回父布局的onTouchEvent
        if (dragMode != 3 && dragMode != 4) {
            // Any other dragMode, including the default 0, leaves touches to ExpandableListView.
            return super.onTouchEvent(ev);
        }
        //求得屏幕触摸事件类型
        int action = ev.getAction();
        //求得x坐标
        int x = (int) ev.getX();
        //求得y坐标
        int y = (int) ev.getY();
        //如果最后的移动y坐标值为负数
        if (lastTouchY < 0) {
            //给最后的移动y坐标赋初始化值
            lastTouchY = y;
        }
        Log.d("DragNDropListView", "Motion event " + y);
        //求得触摸的列表项位置
        int itemPosition = pointToPosition(x, y);
        //求得列表高度
        int height = getHeight();
        // The packed value encodes both group and child; the code treats
        // PACKED_POSITION_VALUE_NULL as "no row", checked on both DOWN and drop.
        long expandableListPosition = getExpandableListPosition(itemPosition);
        //处理屏幕触摸事件
        switch (action) {
            // Within 200 px of the bottom or top, each MOVE event starts a 1000 px smooth scroll
            // over 500 ms, so holding near an edge keeps scrolling. After the break, the floating
            // image is moved below.
            case MotionEvent.ACTION_MOVE:
                //如果列表项不是最后一个可见项且触摸点离屏幕底部小于200像素

                if (getLastVisiblePosition() < getCount() && (height - y < 200)) {
                    //移动列表项
                    smoothScrollBy(10 * 100, 500);
                }
                //如果列表项不是第一个可见项且触摸点离顶部小于200像素

                if (getFirstVisiblePosition() > 0 && (y < 200)) {
                    //移动列表项
                    smoothScrollBy(-10 * 100, 500);
                }

                break;
            case MotionEvent.ACTION_DOWN:

                // The child index is -1 when the row is a group header; the drop uses this to tell
                // a chapter drag from a page drag.
                fromPosition[0] = ExpandableListView.getPackedPositionGroup(expandableListPosition);
                fromPosition[1] = ExpandableListView.getPackedPositionChild(expandableListPosition);

                //求得要拖动的列表项位置
                dragPosition = itemPosition;
                //若触摸位置不在任何列表项上
                if (expandableListPosition == ExpandableListView.PACKED_POSITION_VALUE_NULL) {
                    // Consumes the DOWN without creating an image, so later MOVE events skip the
                    // image update while the drop still runs with this gesture's positions.
                    lastTouchY = y;
                    return true;
                }
                //求得要拖动的列表项
                View itemView = getChildAt(itemPosition - getFirstVisiblePosition());

                //求得要拖动的列表项DOWN事件发生的位置到该列表项上侧的距离
                dragOffsetY = y - itemView.getTop();
                // 修正偏移
                dragOffsetY -= ((int) ev.getRawY()) - y ;


                itemView = getChildAt(itemPosition - getFirstVisiblePosition());

                //如果要拖动的列表项不为空
                if (null != itemView) {
                    // 进行拖动
                    // 获取图片之前,将图片做处理
                    itemView.setDrawingCacheEnabled(true);
                    // The row gets an opaque highlight before the cache snapshot so the bitmap is
                    // not transparent, then its original Drawable is put back; removeDragView
                    // restores it again on drop.
                    originalBackgroundColor = itemView.getDrawingCacheBackgroundColor(); // original background color
                    originalBackground = itemView.getBackground();
                    itemView.setBackgroundColor(highlightColor); // for prevent some theme has transparent drag cache, we stretch it
                    // 拿到图片后,可以继续处理
                    Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
                    // 使用完毕，需要把背景颜色还原回去
                    itemView.setBackground(originalBackground);

                    //新建该窗口管理器的布局
                    WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                    //设置窗口的位置
                    windowParams.gravity = Gravity.TOP;
                    // x stays 0 because horizontal movement is locked; the flags below make the
                    // image unfocusable and untouchable, so the gesture keeps reaching this list.
                    windowParams.x = 0;
                    // dragOffsetY was set to (y - row top) - (rawY - y), so y - dragOffsetY = row
                    // top + (rawY - y), placing the image over the row in screen terms. E.g. touch
                    // y 150, row top 120, rawY 450: offset = 30 - 300 = -270, so window y is 420.
                    windowParams.y = y - dragOffsetY;
                    //设置窗口管理器的高度为自适应
                    windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    //设置窗口管理器的宽度为自适应
                    windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    //设置窗口管理器的标志
                    windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                    //设置窗口管理器的像素格式为半透明
                    windowParams.format = PixelFormat.TRANSLUCENT;
                    //设置窗口管理器的动画效果
                    windowParams.windowAnimations = 0;
                    //取得上下文
                    Context context = getContext();
                    //创建显示拖动视图的图片视图
                    ImageView iv = new ImageView(context);
                    //设置视图中图片的内容
                    iv.setImageBitmap(bitmap);
                    //从上下文中取得窗口管理器，并在其中增加该图片显示视图
                    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(iv, windowParams);
                    //显示拖动的列表项镜像图片
                    dragView = iv;

                }
                // Leaving by break runs the image update below for this DOWN too, so the image at
                // once moves to y - dragOffsetY - 20, which is 20 px above its starting spot.
                break;
            // Every action other than MOVE and DOWN, such as UP or CANCEL, ends the drag here.
            default:
                // 计算松手时的目标位置
                toPosition[0] = ExpandableListView.getPackedPositionGroup(expandableListPosition);
                toPosition[1] = ExpandableListView.getPackedPositionChild(expandableListPosition);
                // Uses the row recorded on DOWN to restore its background; when no image exists
                // the call does nothing.
                removeDragView(dragPosition);
                if (expandableListPosition != ExpandableListView.PACKED_POSITION_VALUE_NULL && pageAdapter != null) {
                    HashMap<ChapterBean, ArrayList<PageBean>> chapterPageMap = pageAdapter.getPages();
                    // The target group must lie from 0 up to the map's size. A drop on a header
                    // (child -1) becomes index 0, the start of that chapter.
                    if (toPosition[0] <= chapterPageMap.size() && toPosition[0] >= 0) {
                        // 放在分组上时插入到该分组的开头
                        if (toPosition[1] == -1) {
                            toPosition[1] = 0;
                        }
                        ArrayList<ChapterBean> chapters = pageAdapter.getChapters();
                        int adapterDragMode = pageAdapter.getMode();
                        // Chapter moves need adapter mode 4 and a drag that began on a header.
                        // E.g. chapters [A, B, C] with A dropped on C: the remove gives [B, C],
                        // then add at 2 gives [B, C, A].
                        if (adapterDragMode == 4 && fromPosition[1] == -1) {
                            // 移动章节
                            ChapterBean group = pageAdapter.getGroup(fromPosition[0]);
                            chapters.remove(group);
                            // A null group is removed (a no-op unless the list holds null) but not
                            // re-inserted; the adapter and listener are notified either way.
                            if (group != null) {
                                chapters.add(toPosition[0], group);
                            }
                            pageAdapter.notifyDataSetChanged();
                            PageActionListener listener = pageAdapter.getListener();
                            if (listener != null) {
                                // The listener receives the whole reordered list object returned
                                // by getChapters.
                                listener.onChaptersMoved(chapters);
                            }
                        } else if (adapterDragMode == 3) {
                            // 移动页面
                            PageBean child = pageAdapter.getChild(fromPosition[0], fromPosition[1]);
                            // The page leaves its source chapter's list and enters the target
                            // chapter's list at the dropped child index; both lists are looked up
                            // in the map by the ChapterBean at that group index.
                            if (child != null) {
                                ArrayList<PageBean> fromPages = chapterPageMap.get(chapters.get(fromPosition[0]));
                                if (fromPages != null) {
                                    fromPages.remove(child);
                                }
                                // Same lookup as chapters.get(toPosition[0]), made through an
                                // array copy.
                                ArrayList<PageBean> toPages = chapterPageMap.get(chapters.toArray(new ChapterBean[0])[toPosition[0]]);
                                if (toPages != null) {
                                    // Within one chapter, the removal first shifts later pages up,
                                    // so the insert index applies to the shortened list. E.g. [p0,
                                    // p1, p2] with p0 dropped on p2 gives [p1, p2], then [p1, p2,
                                    // p0].
                                    toPages.add(toPosition[1], child);
                                }
                                pageAdapter.notifyDataSetChanged();
                            }
                            // Only the target chapter's pages are reported, and this runs even
                            // when no page was moved.
                            ArrayList<PageBean> pages = chapterPageMap.get(chapters.get(toPosition[0]));
                            if (pages != null) {
                                PageActionListener listener = pageAdapter.getListener();
                                if (listener != null) {
                                    listener.onPagesMoved(chapters.get(toPosition[0]), pages);
                                }
                            }
                        }
                    }
                }
                lastTouchY = y;
                return true;
        }

        //如果正在拖动对象
        if (null != dragView) {

            //求得显示拖动镜像的窗口管理器的布局
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) dragView
                    .getLayoutParams();
            //如果不是水平锁定（窗口管理器的前导原始x坐标为触摸时的x坐标）
            if (!horizontalLocked) {
                params.x = x;
            }
            //如果有垂直偏移量使用
            if (useYOffset) {
                //窗口管理器的前导原始y坐标为触摸时的y坐标-拖动时的Y偏移量-20
                params.y = y - dragOffsetY - 20;

            } else {
                //窗口管理器的前导原始y坐标为触摸时的y坐标-拖动时的Y偏移量
                params.y = y - dragOffsetY;
            }
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(dragView, params);

        }
        lastTouchY = y;
        return true;
    }

    @Override
    public void setAdapter(ExpandableListAdapter expandableListAdapter) {
        super.setAdapter(expandableListAdapter);
        // The cast makes this view accept only PageListAdapter2; any other adapter throws
        // ClassCastException after the superclass has already taken it.
        pageAdapter = (PageListAdapter2) expandableListAdapter;
    }
}
