/*
 * Reads a row count and a column count from two text fields of a dialog and trims them. When both
 * are present, it closes the dialog and asks the markdown editor to run action -20 with the two
 * numbers, rows first. If either is blank after trimming, it shows a prompt and leaves the dialog
 * and the editor untouched.
 */
package app.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import app.base.BaseActivity;
import app.binding.SwitchableLinearBinding;
import app.markdown.MarkdownEditor;
import app.util.ViewUtils;

import com.zallazo.writer.R;

import kotlin.jvm.internal.Intrinsics;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final SwitchableLinearBinding views;
    public final BaseActivity activity;
    public final MarkdownEditor callback;

    public InputDialogClickListener(SwitchableLinearBinding views, BaseActivity activity, MarkdownEditor callback) {
        this.views = views;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        SwitchableLinearBinding views = this.views;
        // Rows come from the second field and columns from the first.
        String rowsInput = ((EditText) views.second).getText().toString();
        // trim characters <= ' ' from both ends
        int startIndex = 0;
        int endIndex = rowsInput.length() - 1;
        boolean startFound = false;

        // The loop first moves startIndex right past characters at or below a space, then moves
        // endIndex left. For "  3 " it ends with startIndex 2 and endIndex 2, giving "3". An
        // all-blank input leaves startIndex past endIndex, giving an empty string.
        while (startIndex <= endIndex) {
            boolean match = Intrinsics.compare(rowsInput.charAt(!startFound ? startIndex : endIndex), 32) <= 0;
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    startIndex++;
                }
            } else {
                if (!match) {
                    break;
                }
                endIndex--;
            }
        }
        String rows = rowsInput.subSequence(startIndex, endIndex + 1).toString();

        String columnsInput = ((EditText) views.first).getText().toString();
        // trim characters <= ' ' from both ends
        int start = 0;
        int end = columnsInput.length() - 1;
        boolean found = false;

        while (start <= end) {
            boolean match = Intrinsics.compare(columnsInput.charAt(!found ? start : end), 32) <= 0;
            if (!found) {
                if (!match) {
                    found = true;
                } else {
                    start++;
                }
            } else {
                if (!match) {
                    break;
                }
                end--;
            }
        }
        String columns = columnsInput.subSequence(start, end + 1).toString();

        // Blank after trimming counts as empty, so input made only of spaces is refused.
        if (TextUtils.isEmpty(columns) || TextUtils.isEmpty(rows)) {
            String message = activity.getString(R.string.cannot_null);
            Intrinsics.checkNotNullExpressionValue(message, "activity.getString(R.string.cannot_null)");
            ViewUtils.showToast(activity, message);
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }

        // For rows "3" and columns "4", the editor receives {3, 4}.
        Object[] args = {Integer.parseInt(rows), Integer.parseInt(columns)};
        callback.applyAction(-20, args);
    }
}
