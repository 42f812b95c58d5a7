/*
 * Shared zero-arity Kotlin lambda, reachable through INSTANCE, that yields null whenever it is
 * invoked.
 */
package app.account;

public final class NullSupplierF extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NullSupplierF INSTANCE = new NullSupplierF();

    public NullSupplierF() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
