/*
 * Singleton Function0 that returns null on every invoke; SettingCheckCallback passes it as the
 * third dialog action.
 */
package app.editor.actions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
