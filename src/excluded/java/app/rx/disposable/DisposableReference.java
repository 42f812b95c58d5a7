/*
 * Holds one disposable in an AtomicReference; dispose passes this holder to y7.b_2.dispose.
 */
package app.rx.disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableReference extends AtomicReference<v7.b_2>
        implements v7.b_2 {

    @Override
    public final void dispose() {
        y7.b_2.dispose(this);
    }
}
