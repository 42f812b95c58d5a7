/*
 * Submit button handler for a two-field dialog. It trims both inputs, and when both are non-empty
 * it dismisses the dialog and passes them to MarkdownEditor.applyAction with code -21. Otherwise
 * it shows the cannot_null toast and does not dismiss the dialog here. The two trim loops are
 * identical and run one after the other.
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

public final class ValidatedSubmitAltListener implements DialogInterface.OnClickListener {
    public final SwitchableInputBinding binding;
    public final BaseActivity activity;
    public final MarkdownEditor submitCallback;

    public ValidatedSubmitAltListener(SwitchableInputBinding binding, BaseActivity activity,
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
        // flag stays false while leading characters are skipped and turns true once trimming moves
        // to the end; any char at or below 32 counts as whitespace.
        boolean flag = false;

        // Trace for "  ab ": startIndex moves from 0 to 2, 'a' sets flag, endIndex drops from 4 to
        // 3, and 'b' breaks, giving "ab".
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

        // An all-blank input ends with startIndex = endIndex + 1, so this gives ""; empty input
        // gives the same, because the loop never runs.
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

        // Both trimmed values must be non-empty, so a blank second field alone is enough to
        // reject.
        if (!TextUtils.isEmpty(param1) && !TextUtils.isEmpty(param2)) {
            if (dialog != null) {
                dialog.dismiss();
            }

            // The trimmed pair goes in input order, first field then second.
            Object[] obj = {param1, param2};
            this.submitCallback.applyAction(-21, obj);
        } else {
            BaseActivity value = this.activity;
            String errMsg = value.getString(R.string.cannot_null);
            Intrinsics.checkNotNullExpressionValue(errMsg, "activity.getString(R.string.cannot_null)");
            ViewUtils.showToast(value, errMsg);
        }
    }
}
