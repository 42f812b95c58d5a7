/*
 * Flips a task-list checkbox in the editor's Markdown source when its rendered span is clicked.
 * accept reads the item text from the rendered tvContent view and works out which occurrence of
 * that text was clicked. It then rewrites the "[ ]" or "[x]" marker in contentEdit and finally
 * calls the refresh callback with 0.
 */
package app.export2;

import app.binding.EditBinding;
import app.cloud.upload.MarkdownUtils;
import callback.ValueCallback;
import com.zallazo.writer.modules.edit.RefreshListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import ui.span.ClickSpanBean;

public final class CheckboxToggleHandler implements ValueCallback<ClickSpanBean> {
   public final EditorActionHandler holder;
   public final ValueCallback<Integer> callback;

    public CheckboxToggleHandler(EditorActionHandler holder, RefreshListener callback) {
           this.holder = holder;
           this.callback = callback;
    }

    @Override
    public void accept(ClickSpanBean bean) {
        EditBinding ebinding = holder.getBinding();
        String text = ebinding.tvContent.getText().toString();

        int start = bean.start;
        String word = text.substring(bean.start, bean.end);

        // 统计 word 在 text 中重复的次数
        int nindex = 0;
        int index = 0;
        while (index != -1) {
            index = text.indexOf(word, index);
            if (index != -1) {
                index += 1;
                nindex++;
            }
        }

        // n 就是 word 的第几次出现（0-based），0 就是第 1 次，1 就是第 2 次
        int n = 0;

        Pattern pattern = Pattern.compile(Pattern.quote(word));
        Matcher matcher = pattern.matcher(text);
        int occurrenceIndex = 0;

        // The match that starts where the clicked span starts gives n. For example, word "a" at
        // start 4 in "a b a" matches at 0 and then at 4, so n = 1. If no match starts there, n
        // stays 0.
        while (matcher.find()) {
            if (start == matcher.start()) {
                n = occurrenceIndex; // 就是第 n 次匹配，n=0 是第一次，n=1 是第二次
                break;
            }
            occurrenceIndex++;
        }

        String target = holder.getBinding().contentEdit.getText().toString();
        String updated;
        if (bean.checked) {
            ebinding = holder.getBinding();

            // With a single occurrence, a plain replace of marker plus word is enough. Otherwise
            // the occurrence index n tells MarkdownUtils which checkbox to set.
            if (nindex != 1) {
                updated = MarkdownUtils.toggleNthCheckbox(n, target, word, true);
            } else {
                updated = target.replace("[ ] " + word, "[x] " + word);
            }

            ebinding.contentEdit.setText(updated);
            callback.accept(0);
        } else {
            ebinding = holder.getBinding();

            if (nindex != 1) {
                updated = MarkdownUtils.toggleNthCheckbox(n, target, word, false);
            } else {
                updated = target.replace("[x] " + word,
                    "[ ] " + word);
            }

            ebinding.contentEdit.setText(updated);
            callback.accept(0);
        }
    }
}
