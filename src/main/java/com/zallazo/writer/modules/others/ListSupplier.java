/*
 * A stateless supplier shared through INSTANCE; each invoke returns a new empty ArrayList, so the
 * list delegate gets a fresh list after every reset.
 */
package com.zallazo.writer.modules.others;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class ListSupplier extends Lambda implements Function0 {
	public static final ListSupplier INSTANCE = new ListSupplier();
	public ListSupplier() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return new ArrayList();
	}
}
