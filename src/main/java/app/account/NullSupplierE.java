/*
 * A no-argument Kotlin function whose invoke returns null every time; INSTANCE holds one shared
 * instance.
 */
package app.account;

public final class NullSupplierE extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NullSupplierE INSTANCE = new NullSupplierE();

    public NullSupplierE() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
