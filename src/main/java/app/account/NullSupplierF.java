package app.account;

public final class NullSupplierF extends x8.h_2 implements w8.a_2 {
    public static final NullSupplierF INSTANCE = new NullSupplierF();

    public NullSupplierF() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
