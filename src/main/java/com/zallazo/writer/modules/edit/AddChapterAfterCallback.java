/*
 * Takes the chapter name the user entered, puts in a numbered default when it is empty, and has
 * the activity's EditSession add a chapter at the stored bean with mode 2. It then closes the
 * activity's menu.
 */
package com.zallazo.writer.modules.edit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.ChapterBean;

import app.export2.EditSession;

import callback.ValueCallback;

public final class AddChapterAfterCallback implements ValueCallback {

    public final ChapterBean bean;
    public final LeftEditActivity activity;

    public AddChapterAfterCallback(ChapterBean bean, LeftEditActivity activity) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void accept(@NonNull Object obj) {
        String chapter = (String) obj;
        EditSession session = activity.getViewModel();
        ChapterBean bean1 = this.bean;
        if (TextUtils.isEmpty(chapter)) {
            // The default number is the current chapter count plus one. With 4 chapters,
            // default_chapter is formatted with "5".
            chapter = this.activity.getString(R.string.default_chapter, String
                    .valueOf(this.activity.getChapters().size() + 1));
        }
        session.addChapter(bean1, chapter, 2);
        this.activity.onMenuToggled(false, false);
    }

}
