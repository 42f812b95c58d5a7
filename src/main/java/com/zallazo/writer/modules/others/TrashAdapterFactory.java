/*
 * Function0 that AdapterLazy calls to build the TrashAdapter over the activity's own pageList, so
 * the adapter and the actions share one list.
 */
package com.zallazo.writer.modules.others;

import app.adapter.TrashAdapter;

public final class TrashAdapterFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final TrashActivity activity;

    @Override 
    public final Object invoke() {
        return new TrashAdapter(activity, activity.pageList);
    }

    public TrashAdapterFactory(TrashActivity activity) {
        super(0);
        this.activity = activity;
    }


}
