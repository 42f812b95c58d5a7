/*
 * Takes replacement content as a String, such as the search and replace result, and puts it into
 * the activity's content editor; a value that is not a String fails the cast.
 */
package com.zallazo.writer.modules.edit;

import callback.ValueCallback;

public final class TextSetterListener implements ValueCallback {
    public final EditPageActivity editActivity;

    public TextSetterListener(EditPageActivity editActivity) {
        super();
        this.editActivity = editActivity;
    }

    public final void setText(String text) {
        this.editActivity.getBinding().etContent.setText(text);
    }

    @Override
    public void accept(Object obj) {
        setText((String) obj);
    }
}
