package com.zallazo.writer;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the app under Robolectric, saves the screen (and a dialog on
 * it) as PNG under target/, and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Activity activity = Screens.launch().get();
        Screens.savePng(activity.getWindow().getDecorView(), "target/start.png");
        System.out.println("== " + activity.getClass().getName() + " (target/start.png)");
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        Dialog dialog = Screens.dialog();
        if (dialog != null && dialog.isShowing()) {
            Screens.savePng(dialog.getWindow().getDecorView(), "target/start-dialog.png");
            System.out.println("== dialog (target/start-dialog.png)");
            for (String text : Screens.texts(dialog.getWindow().getDecorView())) {
                System.out.println(text);
            }
        }
    }
}
