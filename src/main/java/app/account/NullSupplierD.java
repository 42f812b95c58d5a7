package app.account;

public final class NullSupplierD extends x8.h_2 implements w8.a_2 {
    public static final NullSupplierD INSTANCE = new NullSupplierD();

    public NullSupplierD() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
