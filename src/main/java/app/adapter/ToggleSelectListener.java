/*
 * Toggles one row's menu in BookChapterAdapter. Each click flips the key's presence in the
 * adapter's selectedKeys, which later binds read. It also flips the holder's menu visibility,
 * which shows the change at once without a notify call.
 */
package app.adapter;

import android.view.View;

import java.util.HashMap;

/**
 * 切换选择监听器
 * 用于处理列表项菜单展开/收起状态的切换
 */
public final class ToggleSelectListener implements View.OnClickListener {
    // 适配器实例引用
    public final BookChapterAdapter adapter;
    // 当前项的唯一标识
    public final String key;
    // 当前项的ViewHolder引用
    public final BookChapterAdapter.ItemViewHolder holder;

    public ToggleSelectListener(BookChapterAdapter adapter, String key, BookChapterAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // 获取已展开项的映射表
        HashMap keys = this.adapter.selectedKeys;
        String key = this.key;

        if (keys.containsKey(key)) {
            // 如果当前项已展开，则收起
            this.adapter.selectedKeys.remove(key);
            this.holder.menuLayout.setVisibility(View.GONE);
        } else {
            // 如果当前项未展开，则展开
            this.holder.menuLayout.setVisibility(View.VISIBLE);
            // Only the key's presence is checked, so the stored value 0 carries no meaning.
            this.adapter.selectedKeys.put(key, 0);
        }
    }
}
