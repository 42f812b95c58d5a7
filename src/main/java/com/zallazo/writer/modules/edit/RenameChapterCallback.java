/*
 * Renames the stored chapter bean to the entered text and writes it back through the chapter DAO,
 * then closes the menu.
 */
package com.zallazo.writer.modules.edit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zallazo.writer.bean.db.ChapterBean;

import callback.ValueCallback;

public final class RenameChapterCallback implements ValueCallback {

    public final ChapterBean bean;

    public final LeftEditActivity activity;

    public RenameChapterCallback(ChapterBean bean, LeftEditActivity activity) {
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void accept(@NonNull Object obj) {
        final String chapter = (String) obj;
        // An empty or null name is ignored: the bean keeps its old name, nothing is written and
        // the menu stays open.
        if (!TextUtils.isEmpty(chapter)) {
            this.bean.setChapterName(chapter);
            this.activity.getViewModel().getChapterDao().updateChapter(this.bean);
            this.activity.onMenuToggled(false, false);
        }
    }
}
