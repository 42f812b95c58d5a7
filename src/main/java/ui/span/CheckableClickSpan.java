/*
 * Click handler for task-list items. Each tap flips the done flag of the linked TaskListSpan and
 * redraws the view. It then reports the span's text, start and end offsets and the new state to
 * clickListener as a ClickSpanBean. The shown constructor sets checked to true, so the toggle runs
 * on every click.
 */
package ui.span;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import callback.ValueCallback;

import io.noties.markwon.ext.tasklist.TaskListSpan;

public class CheckableClickSpan extends ClickableSpan {
    public final TaskListSpan checkableNode;
    public final boolean checked;
    public final ValueCallback<ClickSpanBean> clickListener;  // 回调勾选状态

    /**
     * clickListener may be null; the toggle and redraw still happen, and only the report is
     * skipped.
     */
    public CheckableClickSpan(TaskListSpan checkableNode, ValueCallback clickListener) {
        this.checkableNode = checkableNode;
        this.checked = true;
        this.clickListener = clickListener;
    }

    /**
     * Left empty so the span adds no link color or underline to the item text.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // 无须处理
    }

    @Override
    public void onClick(View view) {
        if (checked) {  // 只有enable为true时才生效
            checkableNode.setDone(!checkableNode.isDone()); // 切换当前状态
            view.invalidate(); // 重绘View，更新checkbox状态

            // Expects this span to sit in the TextView's text. The offsets are read after the
            // toggle, so a span over 3..12 reports 9 characters together with the new done state.
            Spanned spanned = (Spanned) ((TextView) view).getText();
            int start = spanned.getSpanStart(this);
            int end = spanned.getSpanEnd(this);
            CharSequence checkText = spanned.subSequence(start, end);

            // 可以在这里处理点击事件
            if (clickListener != null) {
                clickListener.accept(
                        new ClickSpanBean(
                                checkText.toString(),
                                start,
                                end,
                                checkableNode.isDone()
                        )
                );
            }
        }
    }
}
