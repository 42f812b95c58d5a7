package com.zallazo.writer.modules.others;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.d;

/**
 * Bound to one list delegate; only callback a does anything, and every other callback is ignored.
 */
public final class ListLifecycleObserver implements d {
	public final LifecycleOwner owner;
	public final ListLazyDelegate delegate;

	@Override
	public final void h(LifecycleOwner owner){
	}

	@Override
	public final void e(){
	}

	@Override
	public final void f(){
	}

	@Override
	public final void g(){
	}

	@Override
	public final void c(){
	}

	// releases the cached value and stops observing
	@Override
	public final void a(LifecycleOwner owner){
		// Unregisters before clearing, so this runs at most once and the delegate is left empty.
		this.owner.getLifecycle().c(this);
		this.delegate.value = null;
	}


	public ListLifecycleObserver(LifecycleOwner owner, ListLazyDelegate delegate) {
		this.owner = owner;
		this.delegate = delegate;
	}
}
