package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.zallazo.writer.bean.MenuBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.db.AppDataBase;
import com.zallazo.writer.modules.edit.EditPageActivity;

import io.noties.markwon.core.spans.BulletListItemSpan;
import io.noties.markwon.core.spans.EmphasisSpan;
import io.noties.markwon.core.spans.HeadingSpan;
import io.noties.markwon.core.spans.LinkSpan;
import io.noties.markwon.core.spans.StrongEmphasisSpan;
import io.noties.markwon.ext.tables.TableRowSpan;
import io.noties.markwon.ext.tasklist.TaskListSpan;
import app.adapter.MarkdownMenuAdapter;
import app.dialog.FormatMenuDialog;
import ui.span.CheckableClickSpan;

/** Issue 6: the editor's markdown preview and tools, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MarkdownToolsTest {

    /** The editor as the launcher opens it, the current page's text replaced by typing. */
    private static EditPageActivity editorWith(String text) {
        EditPageActivity activity = (EditPageActivity) Screens.launchAccepted().get();
        Dialog hint = Screens.dialog();
        if (hint != null && hint.isShowing()) {
            hint.dismiss();
        }
        if (!activity.getBinding().etContent.isShown()) {
            activity.getBinding().btnMenu.performClick(); // the welcome page opens rendered
        }
        EditText content = activity.getBinding().etContent;
        content.requestFocus();
        content.setText("");
        for (char c : text.toCharArray()) {
            content.getText().insert(content.getSelectionStart(), String.valueOf(c));
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String stored(EditPageActivity activity) {
        int id = activity.getViewModel().currentPage.getPageId();
        return ((PageBean) AppDataBase.getInstance().getPageDao().getPageById(id).get(0)).getContent();
    }

    private static <T> T span(TextView view, Class<T> type) {
        T[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), type);
        assertTrue(type.getSimpleName(), spans.length > 0);
        return spans[0];
    }

    @Test
    public void previewRendersOpensPageLinksAndTogglesTasks() {
        EditPageActivity activity = editorWith("# Plan\n\n*soft* **bold**\n\n- milk\n\n| a | b |\n|---|---|\n| 1 | 2 |\n\n"
                + "- [ ] call\n\n<font color=\"#00FF00\">green</font> [see](page://1)\n");
        activity.getBinding().btnMenu.performClick();
        ShadowLooper.idleMainLooper();
        TextView preview = activity.getBinding().tvContent;
        assertTrue(preview.isShown());
        for (Class<?> type : new Class<?>[]{HeadingSpan.class, EmphasisSpan.class, StrongEmphasisSpan.class,
                BulletListItemSpan.class, TableRowSpan.class, TaskListSpan.class}) {
            span(preview, type);
        }
        assertEquals(0xFF00FF00, span(preview, ForegroundColorSpan.class).getForegroundColor());

        span(preview, LinkSpan.class).onClick(preview);
        ShadowLooper.idleMainLooper();
        Dialog sheet = Screens.dialog();
        assertTrue(sheet.isShowing());
        assertTrue(Screens.texts(sheet.getWindow().getDecorView()).contains("Welcome"));
        assertFalse(sheet.findViewById(R.id.menus).isShown());
        sheet.dismiss();

        span(preview, CheckableClickSpan.class).onClick(preview);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getBinding().etContent.getText().toString().contains("- [x] call"));
        assertTrue(stored(activity).contains("- [x] call"));
        assertTrue(span(preview, TaskListSpan.class).isDone());
    }

    /** Taps the entry of the tools menu (opened from the strip's first button) with the given id. */
    private static void toolsMenu(EditPageActivity activity, int id) {
        activity.getBinding().tabIconView.btnMd.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.toolsDialog.getDialog().findViewById(R.id.rv);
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

    @Test
    public void stripAndToolsMenuInsertMarkdownAtTheCaret() {
        EditPageActivity activity = editorWith("ab");
        EditText content = activity.getBinding().etContent;
        Object[][] cases = {
                {-13, "a\n# b"}, {-15, "a\n### b"}, {-18, "a\n###### b"}, {-1, "a\n- "}, {-2, "a\n1. "},
                {-11, "a\n- [ ] "}, {-12, "a\n- [x] "}, {-3, "a **b** "}, {-4, "a *b* "}, {-7, "a ~~b~~ "},
                {-10, "a<u>b</u>"}, {-5, "a  \n> b"}, {-6, "a\n-------\nb"}, {-24, "a\n```\nb\n```\n"},
                {-22, "a$$b$$"}, {-23, "a\n$$\nb\n$$\n"}};
        for (Object[] c : cases) {
            content.setText("ab");
            content.setSelection(1, 2);
            toolsMenu(activity, (Integer) c[0]);
            assertEquals("action " + c[0], c[1], content.getText().toString());
        }
        content.setText("ab");
        content.setSelection(1, 2);
        activity.getBinding().tabIconView.btnOne.performClick();
        assertEquals("a\u3000\u3000", content.getText().toString());
    }

    @Test
    public void formatMenuTransformsTheWholeTextAndSaves() {
        EditPageActivity activity = editorWith(" a b \n\nc");
        EditText content = activity.getBinding().etContent;
        String[] expected = {" a b   \n  \nc", "\u3000\u3000a b\n\n\u3000\u3000c\n", " a b \n\n\n\nc", "a b\n\nc\n",
                " a b\nc\n", " a b \nc\n", "ab\n\nc", "b \n\nc", " a"};
        int[] labels = {R.string.format0, R.string.format1, R.string.format2, R.string.format3, R.string.format4,
                R.string.format5, R.string.format6, R.string.format7, R.string.format8};
        for (int i = 0; i < labels.length; i++) {
            content.setText(" a b \n\nc");
            content.setSelection(3);
            activity.getBinding().tabIconView.btnSix.performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView rv = activity.formatDialog.getDialog().findViewById(R.id.rv);
            rv.measure(0, 0);
            rv.layout(0, 0, 2000, 4000);
            FormatMenuDialog.FormatAdapter adapter = (FormatMenuDialog.FormatAdapter) rv.getAdapter();
            for (int pos = 0; pos < adapter.getItemCount(); pos++) {
                if (adapter.items.get(pos).title.equals(Screens.text(labels[i]))) {
                    rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
                }
            }
            ShadowLooper.idleMainLooper();
            assertEquals(Screens.text(labels[i]), expected[i], content.getText().toString());
            assertEquals(expected[i], stored(activity));
        }
    }
}
