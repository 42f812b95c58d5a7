package app.textinput;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.zallazo.writer.modules.edit.EditPageActivity;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.PatternActivity;
import com.zallazo.writer.modules.others.WebActivity;
import com.zallazo.writer.weight.lockpattern.LockPatternIndicator;
import com.zallazo.writer.weight.lockpattern.LockPatternView;

import android.app.Activity;

import app.binding.CloudBinding;
import app.binding.InputFormBinding;
import binding.GestureBinding;
import cloud.CloudBackup;

/**
 * One click listener for several buttons: kind picks the branch and the type target is cast to.
 * 1: clear the replace field of the search/replace sheet; 2: close the dialog (colour picker's
 * cancel); 3: switch the page editor between source and rendered view; 5: leave the app when the
 * privacy notice is declined; 6: back (finish); 7: Aliyun Drive backup switch (off, or open the
 * sign-in page); 8: start the pattern over.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1:
                ((InputFormBinding) target).firstInput.setText("");
                return;
            case 2:
                ((DialogFragment) target).dismiss();
                return;
            case 3: {
                EditPageActivity activity = (EditPageActivity) target;
                if (activity.getBinding().scrollView.getVisibility() == View.VISIBLE) {
                    activity.go("");
                } else {
                    activity.showPreview();
                }
                return;
            }
            case 7: {
                CloudActivity activity = (CloudActivity) target;
                CloudBinding binding = (CloudBinding) activity.getActBinding();
                // A checked switch is only turned off; the sign-in page opens only when it was off.
                if (binding.aliyunpanBackup.switchOn) {
                    binding.aliyunpanBackup.setSwitch(false);
                    return;
                }
                activity.resultLauncher.launch(new Intent(activity, WebActivity.class).putExtra("url", CloudBackup.serverUrl(
                        "https://openapi.alipan.com/oauth/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=now://com.zallalin.aliyunpan&scope=user:base,file:all:read,file:all:write&response_type=code")));
                return;
            }
            case 8: {
                PatternActivity activity = (PatternActivity) target;
                GestureBinding binding = (GestureBinding) activity.getActBinding();
                activity.patternCache = null;
                // The indicator drops the first draw too.
                for (LockPatternIndicator.Cell[] row : binding.indicator.cells) {
                    for (LockPatternIndicator.Cell cell : row) {
                        cell.state = 0;
                    }
                }
                binding.indicator.postInvalidate();
                binding.messageView.setText(PatternActivity.PatternStatus.DEFAULT.getStrId());
                binding.messageView.setTextColor(activity.getResources().getColor(PatternActivity.PatternStatus.DEFAULT.getColorId()));
                binding.patternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                binding.resetView.setVisibility(View.INVISIBLE);
                return;
            }
            default:
                // kinds 5 and 6
                ((Activity) target).finish();
        }
    }
}
