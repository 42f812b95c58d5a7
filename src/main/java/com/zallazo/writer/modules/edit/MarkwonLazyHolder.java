/*
 * Caches one value from its initializer. getValue runs the initializer on the first call, and
 * again on any later call if the cache is still null. The constructor registers an observer with
 * the owner's lifecycle and passes it both the owner and this holder.
 */
package com.zallazo.writer.modules.edit;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public final class MarkwonLazyHolder {
    public final Function0<?> initializer;
    public Object cachedValue;

    public MarkwonLazyHolder(LifecycleOwner owner, MarkwonFactory initializer) {
        this.initializer = initializer;
        owner.getLifecycle().addObserver(new CenterEditActivity$special$$inlined$autoCleans$1$1(owner, this));
    }

    public final Object getValue(Object thisRef) {
        Object cached = cachedValue;
        if (cached == null) {
            cachedValue = cached = initializer.invoke();
        }
        return cached;
    }

    @Override
    public final void finalize() {
    }
}
