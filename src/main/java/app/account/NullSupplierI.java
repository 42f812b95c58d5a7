/*
 * Kotlin Function0 of arity zero that answers null on every invoke; INSTANCE is its shared copy.
 */
package app.account;

public final class NullSupplierI extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NullSupplierI INSTANCE = new NullSupplierI();

    public NullSupplierI() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
