package com.zallazo.writer.modules.others;

import androidx.lifecycle.m_2;

public final class AdapterLazy  {
    public final w8.a_2 initializer;
    public Object cachedValue;

    /**
     * Runs the initializer on the first call only. thisRef must be an m_2, or the cast throws.
     */
    public final Object getValue(Object thisRef, d9.e_2 property) {
        x8.g_2.e((m_2) thisRef, "thisRef");
        x8.g_2.e(property, "property");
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
    public AdapterLazy(m_2 owner, TrashAdapterFactory initializer) {
        this.initializer = initializer;
        owner.E().a(new TrashAutoCleanObserver(owner, this));
    }

    @Override
    public final void finalize() {}


}
