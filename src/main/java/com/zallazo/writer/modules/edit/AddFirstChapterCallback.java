/*
 * Adds a chapter with no anchor bean (null) and mode 0, using the entered name or a numbered
 * default. It then closes the activity's menu.
 */
package com.zallazo.writer.modules.edit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zallazo.writer.R;

import app.export2.EditSession;

import callback.ValueCallback;

public final class AddFirstChapterCallback implements ValueCallback {

    public final LeftEditActivity activity;

    public AddFirstChapterCallback(LeftEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Object obj) {
        String chapter = (String) obj;
        EditSession session = activity.getViewModel();
        if (TextUtils.isEmpty(chapter)) {
            // An empty or null name becomes default_chapter formatted with the chapter count plus
            // one.
            chapter = this.activity.getString(R.string.default_chapter, String
                    .valueOf(this.activity.getChapters().size() + 1));
        }
        session.addChapter(null, chapter, 0);
        this.activity.onMenuToggled(false, false);

    }

}
