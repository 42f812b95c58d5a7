package com.zallazo.writer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.writer.bean.MenuBean;
import com.zallazo.writer.modules.edit.EditPageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.adapter.MarkdownMenuAdapter;

/** Starts the app as Android does and reads what is on screen. */
public final class Screens {
    private Screens() {
    }

    /** The manifest's launcher activity, started with the launcher intent (the Application is already up). */
    public static ActivityController<? extends Activity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            ShadowLooper.idleMainLooper();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher activity after the first-start privacy notice has been agreed to, as a user does. */
    public static ActivityController<? extends Activity> launchAccepted() {
        ActivityController<? extends Activity> controller = launch();
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.findViewById(R.id.btn_confirm).performClick();
            ShadowLooper.idleMainLooper();
        }
        return controller;
    }

    /** Runs the main looper (and lets background work go on) until the condition holds, or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the shown text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A string resource of the app. */
    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the text into the edit dialog shown and saves it. */
    public static void enter(String text) {
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) dialog.findViewById(R.id.field)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row (or button) and saves the text in the edit dialog it opens. */
    public static void enter(View row, String text) {
        row.performClick();
        ShadowLooper.idleMainLooper();
        enter(text);
    }

    /** The text of the toast shown last (the app's toasts are CustomToast views), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** Taps the entry of the editor's tools menu (opened from the strip's first button) with the given id. */
    public static void toolsMenu(EditPageActivity editor, int id) {
        editor.getBinding().tabIconView.btnMd.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = editor.toolsDialog.getDialog().findViewById(R.id.rv);
        MarkdownMenuAdapter adapter = (MarkdownMenuAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((MenuBean) adapter.items.get(i)).getId() == id) {
                rv.scrollToPosition(i);
                rv.measure(0, 0);
                rv.layout(0, 0, 2000, 4000);
                rv.findViewHolderForAdapterPosition(i).itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no tools entry " + id);
    }

    public static void savePng(View view, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
