/*
 * Lifecycle observer that empties a LazyMarkwon cache when its owner is destroyed, so a later
 * getValue call builds a fresh value through the factory.
 */
package com.zallazo.writer.weight.imgcrop;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AutoCleanObserver implements DefaultLifecycleObserver {
  public final LifecycleOwner owner;
  public final LazyMarkwon holder;

  public AutoCleanObserver(final LifecycleOwner owner, final LazyMarkwon holder) {
    this.owner = owner;
    this.holder = holder;
  }

  // Stops observing and drops the cached value
  @Override
  public final void onDestroy(LifecycleOwner source) {
    // Unregisters before clearing, so the owner's lifecycle keeps no reference to this observer or
    // its holder after destroy.
    owner.getLifecycle().removeObserver(this);
    this.holder.cachedValue = null;
  }

  /**
   * The remaining callbacks are empty; only onDestroy changes any state.
   */
  @Override
  public final void onCreate(LifecycleOwner source) {
  }

  @Override
  public final void onStart(LifecycleOwner source) {
  }

  @Override
  public final void onResume(LifecycleOwner source) {
  }

  @Override
  public final void onPause(LifecycleOwner source) {
  }

  @Override
  public final void onStop(LifecycleOwner source) {
  }
}
