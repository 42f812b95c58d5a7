package app.editor.actions;

import com.zallazo.writer.modules.edit.LeftEditActivity;

import k8.Unit;
import w8.Function0;
import x8.Lambda;

/**
 * Returns Unit so it can be used as a Function0. The drawer call is its only effect.
 */
public final class AddPageClickListener extends Lambda implements Function0 {
    public final LeftEditActivity activity;

    public AddPageClickListener(LeftEditActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.getBinding().drawerLayout.q(5);
        return Unit.INSTANCE;
    }
}
