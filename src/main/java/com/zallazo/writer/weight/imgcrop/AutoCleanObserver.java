package com.zallazo.writer.weight.imgcrop;

import androidx.lifecycle.d;
import androidx.lifecycle.m_2;

public final class AutoCleanObserver implements d {
  public final m_2 owner;
  public final LazyMarkwon holder;

  public AutoCleanObserver(final m_2 owner, final LazyMarkwon holder) {
    this.owner = owner;
    this.holder = holder;
  }

  // Stops observing and drops the cached value
  @Override
  public final void a(m_2 source) {
    owner.E().c(this);
    // After this, the next getValue builds a fresh Markwon instead of returning the old one.
    this.holder.cachedValue = null;
  }

  /**
   * The remaining callbacks are empty; only a changes any state.
   */
  @Override
  public final void c() {
  }

  @Override
  public final void e() {
  }

  @Override
  public final void f() {
  }

  @Override
  public final void g() {
  }

  @Override
  public final void h(m_2 source) {
  }
}
