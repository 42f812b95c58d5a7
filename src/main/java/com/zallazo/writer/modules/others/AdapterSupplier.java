/*
 * Builds a new MenuSettingsAdapter over the activity's own list on each invoke. The adapter
 * delegate calls it whenever its cache is empty.
 */
package com.zallazo.writer.modules.others;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import app.adapter.MenuSettingsAdapter;

public final class AdapterSupplier extends Lambda implements Function0 {
	public final MenuSettingsActivity activity;
	public AdapterSupplier(MenuSettingsActivity activity) {
		super(0);
		this.activity = activity;
	}
	@Override
	public final Object invoke() {
		return new MenuSettingsAdapter(activity, activity.getList2());
	}
}
