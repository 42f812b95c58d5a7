package com.zallazo.writer.modules.others;

import androidx.lifecycle.m_2;

/**
 * Only a acts. The other callbacks are deliberately empty.
 */
public final class TrashAutoCleanObserver implements androidx.lifecycle.d {
    public final m_2 owner;
    public final AdapterLazy lazy;

    @Override
    public final void c() {}

    @Override
    public final void e() {}

    @Override
    public final void f() {}

    @Override
    public final void g() {}

    @Override 
    public final void h(m_2 owner) {}

    // stops observing and drops the cached value
    @Override
    public final void a(m_2 owner) {
        // Uses the stored owner, not the parameter. A later getValue then rebuilds the adapter.
        this.owner.E().c(this);
        this.lazy.cachedValue = null;
    }

    public TrashAutoCleanObserver(m_2 owner, AdapterLazy lazy) {
        this.owner = owner;
        this.lazy = lazy;
    }


}
