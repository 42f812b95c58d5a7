package app.account;

public final class NullSupplierE extends x8.h_2 implements w8.a_2 {
    public static final NullSupplierE INSTANCE = new NullSupplierE();

    public NullSupplierE() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
