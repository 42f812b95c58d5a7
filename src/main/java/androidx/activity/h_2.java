package androidx.activity;

/**
 * Posted runnables of several screens in one class; kind picks the branch and how target is cast.
 */
public final class h_2 implements Runnable {
    public final int kind;
    public final Object target;

    public h_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 6: {
                // Posted on the start screen once the remote settings have arrived. The first
                // commit keeps no trace of what it did, so it does nothing.
                return;
            }
        }
    }
}
