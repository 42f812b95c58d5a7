package app.account;

public final class NullSupplierH extends x8.h_2 implements w8.a_2 {
    public static final NullSupplierH INSTANCE = new NullSupplierH();

    public NullSupplierH() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
