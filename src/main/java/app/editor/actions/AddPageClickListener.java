/*
 * A Kotlin no-argument function. Invoking it opens the drawer of the given LeftEditActivity at
 * gravity 5 (Gravity.RIGHT) and returns Unit.
 */
package app.editor.actions;

import com.zallazo.writer.modules.edit.LeftEditActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddPageClickListener extends Lambda implements Function0 {
    public final LeftEditActivity activity;

    public AddPageClickListener(LeftEditActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.getBinding().drawerLayout.openDrawer(5);
        return Unit.INSTANCE;
    }
}
