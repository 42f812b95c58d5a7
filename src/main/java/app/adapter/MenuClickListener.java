/*
 * Click handler holding an adapter, a kind and a row position captured when the listener was
 * built. Kind 0 passes the position to ChapterSelectAdapter's optional onItemSelected. Kind 1
 * moves SearchResultAdapter's selectedPosition to the row and asks for the previous and new rows
 * to be rebound. Any other kind sends BookChapterAdapter's actionCallback the array of action code
 * 1 and the position, as that adapter's delete button does.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * 菜单点击监听器
 * 用于处理列表项中各种操作按钮的点击事件，如选择、删除等操作
 */
public final class MenuClickListener implements View.OnClickListener {
    // 操作类型的索引
    public final int kind;
    // 适配器实例引用，由具体的适配器实现
    public final RecyclerView.Adapter owner;
    // 当前操作项的位置
    public final int position;

    public MenuClickListener(RecyclerView.Adapter owner, int p, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = p;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        int position = this.position;

        switch (kind) {
            case 0:
                // 处理章节选择操作
                ChapterSelectAdapter adapter = (ChapterSelectAdapter) this.owner;

                // 调用选择回调
                Function1 onItemSelected = adapter.onItemSelected;
                if (onItemSelected != null) {
                    onItemSelected.invoke(position);
                }
                break;
            case 1:
                // 处理搜索结果选择操作
                SearchResultAdapter adapter2 = (SearchResultAdapter) this.owner;

                // The old value is read before the overwrite so both the previous and the new row
                // reach notifyItemChanged().
                int selectedPosition = adapter2.selectedPosition;
                adapter2.selectedPosition = position; // 更新选中位置

                // 通知之前选中的项需要重新绑定
                if (selectedPosition >= 0) {
                    adapter2.notifyItemChanged(selectedPosition);
                }

                // 通知当前选中的项需要重新绑定
                adapter2.notifyItemChanged(adapter2.selectedPosition);

                // 位置在有效范围内时再次更新选中位置
                if (position >= 0 && position < adapter2.results.size()) {
                    int selectedPosition2 = adapter2.selectedPosition;
                    adapter2.selectedPosition = position; // 更新选中位置

                    // 再次通知之前选中的项需要重新绑定
                    if (selectedPosition2 >= 0 && selectedPosition2 < adapter2.results.size()) {
                        adapter2.notifyItemChanged(selectedPosition2);
                    }

                    // 再次通知当前选中的项需要重新绑定
                    adapter2.notifyItemChanged(adapter2.selectedPosition);
                }
                break;
            default:
                // 处理删除操作
                BookChapterAdapter adapter3 = (BookChapterAdapter) this.owner;

                // 调用操作回调，传递删除操作类型和位置
                adapter3.actionCallback.accept(new int[]{1, position});
                break;
        }
    }
}
