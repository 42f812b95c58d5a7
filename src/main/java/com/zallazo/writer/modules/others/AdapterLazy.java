package com.zallazo.writer.modules.others;

import androidx.lifecycle.LifecycleOwner;

public final class AdapterLazy  {
    public final kotlin.jvm.functions.Function0 initializer;
    public Object cachedValue;

    /**
     * Runs the initializer on the first call only. thisRef must be a LifecycleOwner, or the cast throws.
     */
    public final Object getValue(Object thisRef) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((LifecycleOwner) thisRef, "thisRef");
        // A null cache, including after the observer clears it, makes the next call build a fresh
        // value.
        if (this.cachedValue == null) {
            this.cachedValue = this.initializer.invoke();
        }
        return this.cachedValue;
    }

    /**
     * The clean-up observer is created together with the holder, so the two share one lifetime.
     */
    public AdapterLazy(LifecycleOwner owner, TrashAdapterFactory initializer) {
        this.initializer = initializer;
        owner.getLifecycle().addObserver(new TrashAutoCleanObserver(owner, this));
    }

    @Override
    public final void finalize() {}


}
