/*
 * Runs a book search from the keyboard's Search key. The input text is trimmed and stored as the
 * activity's keyword. onMenuToggled is then called with false and whether the keyword is
 * non-empty, so an all-blank query passes false. Only the Search action returns true; other
 * actions return false and keep their default handling.
 */
package app.editor.actions;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zallazo.writer.modules.edit.LeftEditActivity;

import kotlin.text.StringsKt;

/**
 * 搜索书籍的回车
 * Handles search editor action events for LeftEditActivity.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final LeftEditActivity activity;

    public SearchEditorActionListener(LeftEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 搜索书籍的回车事件
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.setKeyword(StringsKt.trim((CharSequence) activity.getPageBinding().searchInput.getText().toString()).toString());
            if (!TextUtils.isEmpty(activity.getKeyword())) {
                activity.onMenuToggled(false, true);
            } else {
                activity.onMenuToggled(false, false);
            }
            return true;
        }
        return false;
    }
}
