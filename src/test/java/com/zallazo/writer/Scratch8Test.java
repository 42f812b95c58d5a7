package com.zallazo.writer;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.db.AppDataBase;

@RunWith(RobolectricTestRunner.class)
public class Scratch8Test {
    @Test
    public void explore() {
        Activity editor = Screens.launchAccepted().get();
        System.out.println("BOOKS " + AppDataBase.getInstance().getBookDao().getAllBooks());
        System.out.println("CHAPTERS " + AppDataBase.getInstance().getChapterDao().getChaptersByBookId(1));
        editor.findViewById(R.id.tv_book_name).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(editor).getNextStartedActivity();
        System.out.println("INTENT " + intent);
        Activity bm = Robolectric.buildActivity(com.zallazo.writer.modules.others.BookManagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("TEXTS " + Screens.texts(bm.getWindow().getDecorView()));
    }
}
