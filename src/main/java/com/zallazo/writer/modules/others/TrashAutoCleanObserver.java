/*
 * Lifecycle observer that AdapterLazy registers on its owner. When the owner is destroyed, it
 * unregisters itself from that owner's lifecycle and clears the cached value held by the
 * AdapterLazy.
 */
package com.zallazo.writer.modules.others;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only onDestroy acts. The other callbacks are deliberately empty.
 */
public final class TrashAutoCleanObserver implements DefaultLifecycleObserver {
    public final LifecycleOwner owner;
    public final AdapterLazy lazy;

    @Override
    public final void onStart(LifecycleOwner owner) {}

    @Override
    public final void onResume(LifecycleOwner owner) {}

    @Override
    public final void onPause(LifecycleOwner owner) {}

    @Override
    public final void onStop(LifecycleOwner owner) {}

    @Override 
    public final void onCreate(LifecycleOwner owner) {}

    // stops observing and drops the cached value
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.owner.getLifecycle().removeObserver(this);
        // A later getValue call would run the initializer again and build a fresh adapter.
        this.lazy.cachedValue = null;
    }

    public TrashAutoCleanObserver(LifecycleOwner owner, AdapterLazy lazy) {
        this.owner = owner;
        this.lazy = lazy;
    }


}
