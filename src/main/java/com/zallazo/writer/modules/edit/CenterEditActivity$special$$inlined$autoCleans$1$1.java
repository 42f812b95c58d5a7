/*
 * Lifecycle observer that ties a MarkwonLazyHolder's cached value to a LifecycleOwner. When the
 * owner is destroyed, it unregisters itself and sets holder.cachedValue to null, so the value is
 * not held past the owner. It acts only after it has been added to lifecycleOwner's lifecycle.
 */
package com.zallazo.writer.modules.edit;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class CenterEditActivity$special$$inlined$autoCleans$1$1 implements DefaultLifecycleObserver
{

    public CenterEditActivity$special$$inlined$autoCleans$1$1(LifecycleOwner lifecycleOwner, MarkwonLazyHolder holder)
    {
        super();
        this.lifecycleOwner = lifecycleOwner;
        this.holder = holder;
    }

    /**
     * 销毁时移除自身观察者并清空持有的值
     */
    @Override
    public final void onDestroy(LifecycleOwner owner)
    {
        // Unregistering first means no further callbacks reach this instance after cleanup.
        this.lifecycleOwner.getLifecycle().removeObserver(this);
        holder.cachedValue = null;
    }

    /**
     * onCreate, onStart, onResume, onPause and onStop have empty bodies. Only onDestroy acts.
     */
    @Override
    public final void onCreate(LifecycleOwner owner)
    {
    }

    @Override
    public final void onStart(LifecycleOwner owner)
    {
    }

    @Override
    public final void onResume(LifecycleOwner owner)
    {
    }

    @Override
    public final void onPause(LifecycleOwner owner)
    {
    }

    @Override
    public final void onStop(LifecycleOwner owner)
    {
    }

    public final LifecycleOwner             lifecycleOwner;
    public final MarkwonLazyHolder holder;
}
