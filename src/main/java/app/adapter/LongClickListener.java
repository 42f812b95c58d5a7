/*
 * Long-press handler holding an adapter, a payload and a kind. Kind 0 passes a
 * MenuSettingsAdapter.MenuViewHolder to that adapter's optional long-click listener. Any other
 * kind passes a PageBean to PageListAdapter's optional onPageDeleted.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.writer.bean.db.PageBean;

import callback.ValueCallback;

/**
 * 长按点击监听器
 * 用于处理列表项的长按操作，如菜单项或页面项的长按
 */
public final class LongClickListener implements View.OnLongClickListener {
    // 适配器实例引用
    public final RecyclerView.Adapter owner;
    // 操作类型的索引
    public final int kind;
    // 长按点击的数据对象，可以是菜单项的ViewHolder或页面项
    public final Object payload;

    public LongClickListener(RecyclerView.Adapter owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View v) {
        int kind = this.kind;
        Object payload = this.payload;
        RecyclerView.Adapter owner = this.owner;
        switch (kind) {
            case 0:
                // 处理菜单项的长按事件
                MenuSettingsAdapter adapter = (MenuSettingsAdapter) owner;
                MenuSettingsAdapter.MenuViewHolder holder = (MenuSettingsAdapter.MenuViewHolder) payload;
                // 调用监听器处理长按事件
                MenuSettingsAdapter.OnItemLongClickListener listener = adapter.listener;
                if (listener != null) {
                    listener.onItemLongClick(holder);
                }
                // Returning true consumes the long press, so the view does not also deliver a
                // click, even when no listener is set.
                return true;
        }
        // Every kind other than 0 reaches this point, so payload must be a PageBean and owner a
        // PageListAdapter.
        PageBean bean = (PageBean) payload;
        ValueCallback onPageDeleted = ((PageListAdapter) owner).onPageDeleted;
        if (onPageDeleted != null) {
            onPageDeleted.accept(bean);
        }
        return true;
    }
}
