/*
 * Click handler that an adapter creates for one row, holding the adapter, a kind and the row
 * position captured at creation. Kinds 0 and 1 cast the adapter to BookChapterAdapter and hand its
 * actionCallback a two-element array of action code and position. Any other kind casts it to
 * PageSelectAdapter and passes the position to its optional onItemSelected.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * 操作点击监听器
 * 用于处理列表项中各操作按钮的点击事件，按操作类型分发到对应的适配器
 */
public final class ActionClickListener implements View.OnClickListener {
    // 适配器实例引用，由具体的适配器实现
    public final RecyclerView.Adapter owner;
    
    // 操作类型的索引
    public final int kind;
    
    // 当前操作项的位置
    public final int position;

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        int position = this.position;

        switch (kind) {
            case 0:
                // 以操作类型 0 通知操作回调
                BookChapterAdapter adapter = (BookChapterAdapter) this.owner;

                // actionCallback is called without a null check, so the owning BookChapterAdapter
                // must have been given one.
                adapter.actionCallback.accept(new int[]{0, position});
                break;
            case 1:
                // 以操作类型 2 通知操作回调
                BookChapterAdapter adapter2 = (BookChapterAdapter) this.owner;
                adapter2.actionCallback.accept(new int[]{2, position});
                break;
            default:
                PageSelectAdapter adapter3 = (PageSelectAdapter) this.owner;

                // 调用选择回调
                Function1 onItemSelected = adapter3.onItemSelected;
                if (onItemSelected != null) {
                    onItemSelected.invoke(position);
                }
                break;
        }
    }

    /**
     * 构造函数
     * @param owner 适配器实例
     * @param p 操作项位置
     * @param kind 操作类型
     */
    public ActionClickListener(RecyclerView.Adapter owner, int p, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = p;
    }
}
