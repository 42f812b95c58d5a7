package result;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.zallazo.writer.modules.others.SettingsActivity;

import databinding.SettingsBinding;

/**
 * Activity results of several screens in one class; kind picks the branch and how target is cast.
 */
public final class IndexedResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public IndexedResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.kind) {
            case 5: {
                // PatternActivity has finished: only a pattern set (patternSetting true) or cleared
                // (false) with RESULT_OK changes the pattern lock switch.
                SettingsActivity activity = (SettingsActivity) this.target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((SettingsBinding) activity.getActBinding()).patternLock.setSwitch(activity.patternSetting);
                }
                return;
            }
        }
    }
}
