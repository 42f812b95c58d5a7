package com.zallazo.writer.weight.imgcrop;

import androidx.lifecycle.m_2;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class LazyMarkwon {


    public Object cachedValue;

    /**
     * A null cache means the value was never built or was cleared; the factory then builds it
     * again. thisRef and property are unused.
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


    public LazyMarkwon(m_2 owner, MarkwonFactory factory) {

        super();

        this.factory = factory;
        // Registers the observer that later clears cachedValue.
        owner.E().a(new AutoCleanObserver(owner, this));
    }

    @Override
    public final void finalize() {
    }

}
