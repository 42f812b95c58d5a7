/*
 * Adapts ValueCallback to re-render the given activity's preview through refreshPreview; the value
 * is unboxed as a Number and then ignored.
 */
package com.zallazo.writer.modules.edit;

import callback.ValueCallback;

public final class RefreshListener implements ValueCallback {
    public final EditPageActivity editActivity;

    public RefreshListener(EditPageActivity editActivity) {
        super();
        this.editActivity = editActivity;
    }

    public final void refresh(int i) {
        EditPageActivity.refreshPreview(editActivity);
    }

    @Override
    public void accept(Object obj) {
        refresh(((Number) obj).intValue());
    }
}
