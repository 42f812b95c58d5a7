/*
 * Caches a value built on first read by its supplier. The AdapterLifecycleObserver it registers
 * clears the cache when the owner is destroyed, so a later read builds a new value.
 */
package com.zallazo.writer.modules.others;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterLazyDelegate {
	public Object value;

	public final Function0 initializer;

	public AdapterLazyDelegate(LifecycleOwner owner, AdapterSupplier initializer) {
		this.initializer = initializer;
		owner.getLifecycle().addObserver(new AdapterLifecycleObserver(owner, this));
	}

	public final Object getValue(Object thisRef) {
		Intrinsics.checkNotNullParameter((LifecycleOwner)thisRef, "thisRef");

		Object current = value;
		// A null result is stored first and then rejected by checkNotNull with an exception.
		if (current == null) {
			Object value = initializer.invoke();
			current = value;
			this.value = value;
			Intrinsics.checkNotNull(value);
		}
		return current;
	}

	@Override
	public final void finalize() {}
}
