/*
 * Zero-argument Kotlin Function0 that returns null on each call, with one static INSTANCE for
 * reuse.
 */
package app.account;

public final class NullSupplierH extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NullSupplierH INSTANCE = new NullSupplierH();

    public NullSupplierH() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
