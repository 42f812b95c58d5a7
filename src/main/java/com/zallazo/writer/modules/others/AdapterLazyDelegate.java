package com.zallazo.writer.modules.others;

import androidx.lifecycle.LifecycleOwner;

import reflect.KProperty;

import functions.Function0;

import internal.Intrinsics;

/**
 * Caches the adapter made on the first getValue; once the observer clears it, the next access
 * builds a fresh one.
 */
public final class AdapterLazyDelegate {
	public Object value;

	public final Function0 initializer;

	public AdapterLazyDelegate(LifecycleOwner owner, AdapterSupplier initializer) {
		this.initializer = initializer;
		owner.getLifecycle().a(new AdapterLifecycleObserver(owner, this));
	}

	public final Object getValue(Object thisRef, KProperty property) {
		// thisRef must be a LifecycleOwner, otherwise the cast throws ClassCastException.
		Intrinsics.checkNotNullParameter((LifecycleOwner)thisRef, "thisRef");
		Intrinsics.checkNotNullParameter(property, "property");

		Object current = value;
		// Null means not yet created or already released, so the initializer runs again.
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
