package app.account;

public final class NullSupplierI extends x8.h_2 implements w8.a_2 {
    public static final NullSupplierI INSTANCE = new NullSupplierI();

    public NullSupplierI() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
