/*
 * Caches a value that a Function0 factory builds on first access. On construction it registers an
 * AutoCleanObserver with the owner, which clears the cache on destroy so the next access rebuilds
 * it.
 */
package com.zallazo.writer.weight.imgcrop;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class LazyMarkwon {


    public Object cachedValue;

    /**
     * thisRef and property are ignored, and a null factory result is not cached, so the factory
     * runs again on the next call.
     */
    public final Object getValue(Object thisRef, KProperty property) {
        Object value = this.cachedValue;
        if (value == null) {
            value = this.factory.invoke();
            this.cachedValue = value;
        }

        return value;
    }

    public final Function0 factory;


    public LazyMarkwon(LifecycleOwner owner, MarkwonFactory factory) {

        super();

        this.factory = factory;
        owner.getLifecycle().addObserver(new AutoCleanObserver(owner, this));
    }

    @Override
    public final void finalize() {
    }

}
