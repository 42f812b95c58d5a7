/*
 * Click handler holding an adapter, a kind and a row position captured at creation. Kind 0 passes
 * the position to BookSelectAdapter's optional onItemSelected. Any other kind sends
 * BookChapterAdapter's actionCallback the array of action code 0 and the position.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * 选择点击监听器
 * 用于处理列表项的选择操作，如选择书籍或编辑书籍章节项等
 */
public final class SelectClickListener implements View.OnClickListener {
    // 适配器实例引用，可以是BookSelectAdapter或BookChapterAdapter
    public final RecyclerView.Adapter owner;
    // 操作类型的索引
    public final int kind;
    // 当前操作项的位置
    public final int position;

    public SelectClickListener(RecyclerView.Adapter owner, int p, int kind) {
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
                // 处理选择书籍操作
                BookSelectAdapter adapter = (BookSelectAdapter) this.owner;
                Function1 onItemSelected = adapter.onItemSelected;
                if (onItemSelected != null) {
                    onItemSelected.invoke(position);
                }
                break;
            default:
                // 以操作类型 0 通知书籍章节适配器的操作回调
                BookChapterAdapter adapter2 = (BookChapterAdapter) this.owner;
                // This array is identical to the one a chapter row body click sends through
                // ActionClickListener kind 0, so the receiver cannot tell an edit from a row click
                // by the array alone.
                int[] positionArray = new int[]{0, position};
                // 调用操作回调，传递操作类型和位置
                adapter2.actionCallback.accept(positionArray);
                break;
        }
    }
}
