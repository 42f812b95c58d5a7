/*
 * Submit button handler for a two-field dialog, the same as ValidatedSubmitAltListener except for
 * its action code. Both inputs are trimmed, and if neither ends up empty the dialog is dismissed
 * and the pair goes to MarkdownEditor.applyAction with -19. Otherwise a cannot_null toast is shown
 * and the dialog is not dismissed here.
 */
package app.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.zallazo.writer.R;

import app.base.BaseActivity;
import app.binding.SwitchableInputBinding;
import app.markdown.MarkdownEditor;
import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ValidatedSubmitListener implements DialogInterface.OnClickListener {
    public final SwitchableInputBinding binding;
    public final BaseActivity activity;
    public final MarkdownEditor submitCallback;

    public ValidatedSubmitListener(SwitchableInputBinding binding, BaseActivity activity,
                                   MarkdownEditor submitCallback) {
        this.binding = binding;
        this.activity = activity;
        this.submitCallback = submitCallback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SwitchableInputBinding binding = this.binding;

        String param1 = binding.firstInput.getText().toString();
        int startIndex = 0;
        int endIndex = param1.length() - 1;
        // Two-phase scan: while flag is false it moves startIndex past chars at or below 32, then
        // with flag true it moves endIndex back until it finds a char above 32.
        boolean flag = false;

        // Example " x ": startIndex goes to 1, 'x' sets flag, endIndex goes from 2 to 1, and 'x'
        // breaks, giving "x".
        while (startIndex <= endIndex) {
            boolean isWhitespace = Intrinsics.compare(param1.charAt(!flag ? startIndex : endIndex), 32) <= 0;

            if (!flag) {
                if (!isWhitespace) {
                    flag = true;
                } else {
                    startIndex++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }

                endIndex--;
            }
        }

        // If every char is at or below 32, startIndex passes endIndex and the result is the empty
        // string.
        param1 = param1.subSequence(startIndex, endIndex + 1).toString();
        String param2 = binding.secondInput.getText().toString();
        startIndex = 0;
        endIndex = param2.length() - 1;
        flag = false;

        while (startIndex <= endIndex) {
            boolean isWhitespace = Intrinsics.compare(param2.charAt(!flag ? startIndex : endIndex), 32) <= 0;

            if (!flag) {
                if (!isWhitespace) {
                    flag = true;
                } else {
                    startIndex++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }

                endIndex--;
            }
        }

        param2 = param2.subSequence(startIndex, endIndex + 1).toString();

        // TextUtils.isEmpty is true for "" as well as null, so blank inputs fail this check.
        if (!TextUtils.isEmpty(param1) && !TextUtils.isEmpty(param2)) {
            if (dialog != null) {
                dialog.dismiss();
            }

            // applyAction receives an Object[] of the two trimmed strings, first then second.
            Object[] obj = {param1, param2};
            this.submitCallback.applyAction(-19, obj);
        } else {
            BaseActivity value = this.activity;
            String errMsg = value.getString(R.string.cannot_null);
            Intrinsics.checkNotNullExpressionValue(errMsg, "activity.getString(R.string.cannot_null)");
            ViewUtils.showToast(value, errMsg);
        }
    }
}
