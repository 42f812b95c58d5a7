package app.account;

public final class RunThenUnitInvoker extends x8.h_2 implements w8.a_2 {
    public final w8.a_2<k8.i_2> block;

    public RunThenUnitInvoker(w8.a_2<k8.i_2> block) {
        super(0);
        this.block = block;
    }

    @Override
    public final Object invoke() {
        this.block.invoke();
        return k8.i_2.a;
    }
}
