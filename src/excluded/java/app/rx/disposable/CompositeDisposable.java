/*
 * Collects disposables so they can be disposed together. Add, remove and dispose check the
 * volatile disposed flag without locking, then check it again while synchronized on this instance.
 * Once disposed, the container stays so: later additions are disposed at once and removals return
 * false.
 */
package app.rx.disposable;

import app.util.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import v7.b_2;

public final class CompositeDisposable implements b_2, y7.a_2 {
    /**
     * Created on the first add and set to null on dispose.
     */
    public LinkedList disposables;
    public volatile boolean disposed;

    // Adds the item, or disposes it right away if this container is already disposed.
    @Override
    public final boolean a(b_2 disposable) {
        if (!this.disposed) {
            synchronized (this) {
                // Checked again under the lock, since another thread may have disposed the
                // container between the first check and getting the monitor.
                if (!this.disposed) {
                    LinkedList linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // Reached only once the container is disposed, so the item is disposed instead of being
        // stored.
        disposable.dispose();
        return false;
    }

    @Override
    public final void dispose() {
        if (!this.disposed) {
            List<b_2> list = null;
            synchronized (this) {
                if (!this.disposed) {
                    this.disposed = true;
                    List<b_2> current = this.disposables;
                    this.disposables = null;
                    list = current;
                }
            }
            // The list was detached under the lock, so each item is disposed without holding this
            // monitor.
            if (list != null) {
                ArrayList errors = null;
                for (b_2 disposable : list) {
                    try {
                        disposable.dispose();
                    } catch (Throwable error) {
                        // Failures are logged and collected so the remaining items still get
                        // disposed; a single failure is passed to f8.d.a and its result thrown,
                        // several go into one w7.a_2.
                        ScreenUtils.logError(error);
                        if (errors == null) {
                            errors = new ArrayList();
                        }
                        errors.add(error);
                    }
                }
                if (errors == null) {
                    return;
                }
                if (errors.size() == 1) {
                    throw f8.d.a((Throwable) errors.get(0));
                }
                throw new w7.a_2(errors);
            }
        }
    }

    // Removes the item without disposing it.
    @Override
    public final boolean b(b_2 disposable) {
        if (disposable != null) {
            if (!this.disposed) {
                synchronized (this) {
                    if (!this.disposed) {
                        LinkedList linkedList = this.disposables;
                        if (linkedList != null && linkedList.remove(disposable)) {
                            return true;
                        }
                        return false;
                    }
                }
            }
            return false;
        }
        // Null is rejected even on a disposed container, before any other check.
        throw new NullPointerException("Disposable item is null");
    }

    // Removes the item and disposes it if it was held.
    @Override
    public final boolean c(b_2 disposable) {
        if (b(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }
}
