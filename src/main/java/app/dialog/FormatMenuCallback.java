package app.dialog;

import k8.Unit;
import w8.Function1;
import x8.Lambda;

public final class FormatMenuCallback extends Lambda implements Function1 {
    public final FormatMenuDialog dialog;

    public FormatMenuCallback(FormatMenuDialog dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object param) {
        int which = ((Number)param).intValue();
        // The int id reaches the listener before O(false, false) runs. Returns Unit.a.
        this.dialog.getListener().onMenuClick(which);
        this.dialog.O(false, false);
        return Unit.a;
    }

}
