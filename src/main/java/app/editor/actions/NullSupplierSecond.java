package app.editor.actions;

import w8.Function0;
import x8.Lambda;

public final class NullSupplierSecond extends Lambda implements Function0 {
    public static final NullSupplierSecond instance = new NullSupplierSecond();

    public NullSupplierSecond() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
