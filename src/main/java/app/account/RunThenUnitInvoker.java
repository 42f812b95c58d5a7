/*
 * Adapts a Unit-returning Function0 to a plain Function0: invoke runs the block and then returns
 * Unit.INSTANCE.
 */
package app.account;

public final class RunThenUnitInvoker extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> block;

    public RunThenUnitInvoker(kotlin.jvm.functions.Function0<kotlin.Unit> block) {
        super(0);
        this.block = block;
    }

    @Override
    public final Object invoke() {
        this.block.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
