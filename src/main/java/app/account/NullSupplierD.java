/*
 * Kotlin zero-argument function that always returns null; INSTANCE is a shared ready-made copy.
 */
package app.account;

public final class NullSupplierD extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NullSupplierD INSTANCE = new NullSupplierD();

    public NullSupplierD() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
