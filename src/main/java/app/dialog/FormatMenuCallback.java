/*
 * Kotlin Function1 given to FormatMenuDialog's adapter; it turns a Number id into an int for the
 * dialog's listener and then dismisses the dialog.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FormatMenuCallback extends Lambda implements Function1 {
    public final FormatMenuDialog dialog;

    public FormatMenuCallback(FormatMenuDialog dialog) {
        // Arity 1 matches the single Number parameter of invoke.
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object param) {
        // A param that is not a Number throws ClassCastException here.
        int which = ((Number)param).intValue();
        // The int id reaches the listener before the dialog closes. Returns Unit.INSTANCE.
        this.dialog.getListener().accept(which);
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }

}
