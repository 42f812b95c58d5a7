package com.zallazo.writer.modules.others;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Bound to one adapter delegate; only onDestroy does anything, and every other callback is
 * ignored.
 */
public final class AdapterLifecycleObserver implements DefaultLifecycleObserver {
	public final LifecycleOwner owner;
	public final AdapterLazyDelegate delegate;

	@Override
	public final void onCreate(LifecycleOwner owner){
	}

	@Override
	public final void onResume(LifecycleOwner owner){
	}

	@Override
	public final void onPause(LifecycleOwner owner){
	}

	@Override
	public final void onStop(LifecycleOwner owner){
	}

	@Override
	public final void onStart(LifecycleOwner owner){
	}

	// releases the cached value and stops observing
	@Override
	public final void onDestroy(LifecycleOwner owner){
		// Unregisters before clearing, so this runs at most once and the delegate is left empty.
		this.owner.getLifecycle().removeObserver(this);
		this.delegate.value = null;
	}


	public AdapterLifecycleObserver(LifecycleOwner owner, AdapterLazyDelegate delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}
}
