/*
 * Dialog with the loading theme and layout that holds an icon, a label and a loaded spin
 * animation, and stops that animation whenever the dialog is closed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallazo.writer.R;

/**
 * Loading dialog with an animated icon.
 */
public final class LoadingDialog extends Dialog {
    public final ImageView icon;
    public final TextView label;
    public final Animation spinAnimation;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogTheme);
        this.setContentView(R.layout.dialog_loading);
        // Looked up after setContentView, which must come first or findViewById returns null.
        this.icon = this.findViewById(R.id.iv_loading);
        this.label = this.findViewById(R.id.tv_google);
        this.spinAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog);
    }

    @Override
    public final void cancel() {
        // Both close paths call super first, then cancel the animation and clear it from the icon.
        super.cancel();
        this.spinAnimation.cancel();
        this.icon.clearAnimation();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        this.spinAnimation.cancel();
        this.icon.clearAnimation();
    }
}
