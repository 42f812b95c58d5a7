package binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zallazo.writer.weight.lockpattern.LockPatternIndicator;
import com.zallazo.writer.weight.lockpattern.LockPatternView;

/**
 * The views of act_gesture: the small indicator of the first draw, the pattern grid, the
 * message line and the reset button.
 */
public final class GestureBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LockPatternIndicator indicator;
    public final LockPatternView patternView;
    public final TextView messageView;
    public final TextView resetView;

    public GestureBinding(RelativeLayout rootView, LockPatternIndicator indicator, LockPatternView patternView, TextView messageView, TextView resetView) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.patternView = patternView;
        this.messageView = messageView;
        this.resetView = resetView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
