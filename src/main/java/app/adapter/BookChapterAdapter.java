/*
 * Shows a mixed list of BookBean and ChapterBean rows in one layout and wires per-row listener
 * objects that report through the adapter's callbacks. Book rows show a checkbox marked when the
 * book id equals selectedBookId; chapter rows hide it. Every row has an arrow that toggles a menu
 * of edit, delete, up and down buttons. Which menus are open is kept in selectedKeys under a key
 * built from type, id and name. Menu buttons pass actionCallback an int array of action code and
 * row position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.writer.theme.ThemeBackground;

import callback.ValueCallback;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 书籍章节列表适配器
 * 用于管理目录列表的展示，支持书籍和章节两种类型的列表项
 */
public final class BookChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 选中的书籍ID
    public final int selectedBookId;
    // 列表项数据
    public final List<Serializable> items;
    // 书籍选择回调
    public final ValueCallback<BookBean> bookCallback;
    // 操作回调（编辑、删除等）
    public final ValueCallback<int[]> actionCallback;
    // 项目点击回调
    public final ValueCallback<Serializable> itemCallback;
    // 已展开菜单的项的键
    public final HashMap selectedKeys = new HashMap();

    /**
     * 构造函数
     * @param bookId 选中的书籍ID
     * @param items 列表项数据
     * @param itemCallback 项目点击回调
     * @param actionCallback 操作回调
     * @param bookCallback 书籍选择回调
     */
    public BookChapterAdapter(int bookId, ArrayList items, ValueCallback<Serializable> itemCallback, ValueCallback<int[]> actionCallback, ValueCallback<BookBean> bookCallback) {
        // The list is kept by reference, not copied, so later changes to it by the caller appear
        // once the adapter is notified.
        this.itemCallback = itemCallback;
        this.actionCallback = actionCallback;
        this.bookCallback = bookCallback;
        this.items = items;
        this.selectedBookId = bookId;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * 创建ViewHolder，使用自定义的布局项视图
     * @param parent 父视图组
     * @return 创建的ViewHolder实例
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout parameters are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookchapter_list, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Unlike BaseListAdapter, the item comes from the position argument, and the same position
        // is captured by every listener built below.
        Object item = this.items.get(position);
        // key stays empty for an item of any other type; such rows then share one menu state and
        // keep the title and image left on the recycled holder.
        String key = "";
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        if (item instanceof BookBean) {
            // 处理书籍项
            BookBean bookBean = (BookBean) item;
            // The key joins a type prefix, the id and the name. For example, "Draft" with id 7
            // gives "B7:Draft". The digits end at the first ':', so different items never share a key.
            key = "B" + bookBean.getId() + ":" + bookBean.getBookName();

            // 设置书籍标题
            viewHolder.folderTitle.setText(bookBean.getBookName());
            viewHolder.albumArt.setImageResource(R.drawable.book);
            
            // 显示复选框
            viewHolder.checkBox.setVisibility(View.VISIBLE);

            // 设置整个文件夹区域点击事件
            viewHolder.folderLayout.setOnClickListener(new ActionClickListener2(2, this, item));

            // 设置选中状态
            viewHolder.checkBox.setSelected(bookBean.getId() == selectedBookId);
        } else if (item instanceof ChapterBean) {
            // 处理章节项
            ChapterBean chapterBean = (ChapterBean) item;
            key = "C" + chapterBean.getId() + ":" + chapterBean.getChapterName();

            // 设置章节标题
            viewHolder.folderTitle.setText(chapterBean.getChapterName());
            // Chapter rows hide the checkbox, though the checkbox listener below is still
            // attached. A click on the row body sends action code 0 through ActionClickListener
            // kind 0, while book rows use ActionClickListener2 kind 2.
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.albumArt.setImageResource(R.drawable.chapter);

            // 设置整个文件夹区域点击事件
            viewHolder.folderLayout.setOnClickListener(new ActionClickListener(this, position, 0));
        }

        // 更新菜单按钮可见性
        if (this.selectedKeys.containsKey(key)) {
            // Both branches set visibility because holders are recycled; without the GONE branch a
            // row could show the menu that was open on the row the holder last displayed.
            viewHolder.menuLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.menuLayout.setVisibility(View.GONE);
        }

        // 设置箭头点击事件，用于显示/隐藏菜单
        ToggleSelectListener toggleListener = new ToggleSelectListener(this, key, viewHolder);
        // The toggle changes this holder's menu at once and records the key in selectedKeys, so
        // the state survives scrolling and rebinding.
        viewHolder.arrowView.setOnClickListener(toggleListener);

        // 设置编辑按钮点击事件
        SelectClickListener selectListener = new SelectClickListener(this, position, 1);
        // Edit sends action code 0 through SelectClickListener's default branch, the same array a
        // chapter body click sends.
        viewHolder.editView.setOnClickListener(selectListener);

        // 设置删除按钮点击事件
        MenuClickListener menuListener = new MenuClickListener(this, position, 2);
        // Delete sends action code 1 through MenuClickListener's default branch.
        viewHolder.deleteView.setOnClickListener(menuListener);

        // 设置上移按钮点击事件
        ActionClickListener actionListener = new ActionClickListener(this, position, 1);
        // Move up sends action code 2 through ActionClickListener kind 1.
        viewHolder.topView.setOnClickListener(actionListener);

        // 设置下移按钮点击事件
        PositionClickListener positionListener = new PositionClickListener(this, position, 2);
        viewHolder.bottomView.setOnClickListener(positionListener);

        // 设置复选框点击事件
        ActionClickListener3 listener = new ActionClickListener3(2, this, item);
        viewHolder.checkBox.setOnClickListener(listener);

        // 根据当前主题样式设置背景
        int barStyle = ThemeBackground.barStyle;
        int backgroundResId;

        // barStyle 0 uses the normal card; 1, 3 and 5 use the super black card; 2, 4 and 6 use the
        // super white card.
        switch (barStyle) {
            case 0:
                backgroundResId = R.drawable.bg_card_normal;
                break;
            case 1:
            case 3:
            case 5:
                backgroundResId = R.drawable.bg_card_superblack;
                break;
            case 2:
            case 4:
            case 6:
                backgroundResId = R.drawable.bg_card_superwhite;
                break;
            default:
                // Any other barStyle returns without setting a background, so the layout keeps
                // whatever background it already had, possibly one from a previous row.
                return;
        }
        viewHolder.folderLayout.setBackgroundResource(backgroundResId);
    }

    /**
     * 列表项的ViewHolder，封装了所有UI组件的引用
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        // 文件夹名称文本视图
        public final TextView folderTitle;
        // 封面图片视图
        public final ImageView albumArt;
        // 主布局容器
        public final RelativeLayout folderLayout;
        // 操作菜单布局
        public final LinearLayout menuLayout;
        // 展开箭头
        public final ImageView arrowView;
        // 复选框
        public final ImageView checkBox;
        // 编辑按钮
        public final ImageView editView;
        // 删除按钮
        public final ImageView deleteView;
        // 上移按钮
        public final ImageView topView;
        // 下移按钮
        public final ImageView bottomView;

        /**
         * 构造函数，初始化所有UI组件
         * @param view 列表项视图
         */
        public ItemViewHolder(View view) {
            super(view);
            // Child views are looked up once per holder and cached in fields, so binding does no
            // view searches; findViewById gives null if the layout lacks an id.
            this.folderLayout = (RelativeLayout) view.findViewById(R.id.ly_folder);
            this.folderTitle = (TextView) view.findViewById(R.id.folder_title);
            this.albumArt = (ImageView) view.findViewById(R.id.album_art);
            this.arrowView = (ImageView) view.findViewById(R.id.img_arr);
            this.bottomView = (ImageView) view.findViewById(R.id.img_bottom);
            this.editView = (ImageView) view.findViewById(R.id.img_edit);
            this.deleteView = (ImageView) view.findViewById(R.id.img_delete);
            this.topView = (ImageView) view.findViewById(R.id.img_top);
            this.menuLayout = (LinearLayout) view.findViewById(R.id.ly_menu);
            this.checkBox = (ImageView) view.findViewById(R.id.checkbox);
        }
    }
}
