/*
 * Tests of the editor's markdown preview and editing tools, each starting from the launched
 * editor. editorWith dismisses any hint dialog, makes sure the edit field is showing and types the
 * given text one character at a time. Tools are reached through Screens.toolsMenu with negative
 * action codes or through the tool strip's buttons, and the asserts compare the edit field and
 * often the page stored in the database via stored(). tapRow and clickable find something tappable
 * in a RecyclerView after forcing a layout pass, because dialogs' lists are not laid out on their
 * own under Robolectric.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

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

import app.dialog.FormatMenuDialog;
import app.media.SettingsStore;
import ui.span.CheckableClickSpan;

/** The editor's markdown preview and tools, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MarkdownToolsTest {

    /** The editor as the launcher opens it, the current page's text replaced by typing. */
    private static EditPageActivity editorWith(String text) {
        // Any dialog shown at start is dismissed first so that Screens.dialog() later returns the
        // tool's own dialog.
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
        // The current page's text is cleared before typing, so the field holds exactly the given
        // text.
        content.setText("");
        type(content, text);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String stored(EditPageActivity activity) {
        // Reads the page back from the database by the current page's id, so the asserts prove the
        // edit was saved and not only shown.
        int id = activity.getViewModel().currentPage.getPageId();
        return ((PageBean) AppDataBase.getInstance().getPageDao().getPageById(id).get(0)).getContent();
    }

    private static <T> T span(TextView view, Class<T> type) {
        // Looks for spans over the whole text; the assert message names the span class when none
        // is found, and the first one is returned.
        T[] spans = ((Spanned) view.getText()).getSpans(0, view.getText().length(), type);
        assertTrue(type.getSimpleName(), spans.length > 0);
        return spans[0];
    }

    @Test
    public void previewRendersOpensPageLinksAndTogglesTasks() {
        EditPageActivity activity = editorWith("# Plan\n\n*soft* **bold**\n\n- milk\n\n| a | b |\n|---|---|\n| 1 | 2 |\n\n"
                + "- [ ] call (2)\n- [ ] call (2)\n\n<font color=\"#00FF00\">green</font> [see](page://1) [web](https://example.org/a)\n");
        activity.getBinding().btnMenu.performClick();
        ShadowLooper.idleMainLooper();
        TextView preview = activity.getBinding().tvContent;
        assertTrue(preview.isShown());
        for (Class<?> type : new Class<?>[]{HeadingSpan.class, EmphasisSpan.class, StrongEmphasisSpan.class,
                BulletListItemSpan.class, TableRowSpan.class, TaskListSpan.class}) {
            span(preview, type);
        }
        // The font colour "#00FF00" becomes the opaque ARGB value 0xFF00FF00.
        assertEquals(0xFF00FF00, span(preview, ForegroundColorSpan.class).getForegroundColor());

        Spanned rendered = (Spanned) preview.getText();
        // Every link span is clicked: the web link starts ACTION_VIEW with its URL, and the page
        // link opens a sheet showing the Welcome page with its menus hidden.
        for (LinkSpan link : rendered.getSpans(0, rendered.length(), LinkSpan.class)) {
            link.onClick(preview);
        }
        ShadowLooper.idleMainLooper();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/a", web.getDataString());
        Dialog sheet = Screens.dialog();
        assertTrue(sheet.isShowing());
        assertTrue(Screens.texts(sheet.getWindow().getDecorView()).contains("Welcome"));
        assertFalse(sheet.findViewById(R.id.menus).isShown());
        sheet.dismiss();

        CheckableClickSpan[] boxes = rendered.getSpans(0, rendered.length(), CheckableClickSpan.class);
        // The two task lines are identical, so the span that starts later is clicked; the asserts
        // then prove that only the second line was ticked.
        boxes[rendered.getSpanStart(boxes[0]) > rendered.getSpanStart(boxes[1]) ? 0 : 1].onClick(preview);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getBinding().etContent.getText().toString().contains("- [ ] call (2)\n- [x] call (2)\n"));
        assertTrue(stored(activity).contains("- [ ] call (2)\n- [x] call (2)\n"));
    }

    @Test
    public void stripAndToolsMenuInsertMarkdownAtTheCaret() {
        EditPageActivity activity = editorWith("ab");
        EditText content = activity.getBinding().etContent;
        // Each pair is an action code and the text expected after applying it to "ab" with "b"
        // selected: -3 gives "a **b** ".
        Object[][] cases = {
                {-13, "a\n# b"}, {-15, "a\n### b"}, {-18, "a\n###### b"}, {-1, "a\n- "}, {-2, "a\n1. "},
                {-11, "a\n- [ ] "}, {-12, "a\n- [x] "}, {-3, "a **b** "}, {-4, "a *b* "}, {-7, "a ~~b~~ "},
                {-10, "a<u>b</u>"}, {-5, "a  \n> b"}, {-6, "a\n-------\nb"}, {-24, "a\n```\nb\n```\n"},
                {-22, "a$$b$$"}, {-23, "a\n$$\nb\n$$\n"}};
        for (Object[] c : cases) {
            content.setText("ab");
            content.setSelection(1, 2);
            Screens.toolsMenu(activity, (Integer) c[0]);
            assertEquals("action " + c[0], c[1], content.getText().toString());
        }
        content.setText("ab");
        content.setSelection(1, 2);
        // The strip's first button with "b" selected gives "a" followed by two ideographic spaces
        // (U+3000).
        activity.getBinding().tabIconView.btnOne.performClick();
        assertEquals("a\u3000\u3000", content.getText().toString());
    }

    @Test
    public void formatMenuTransformsTheWholeTextAndSaves() {
        EditPageActivity activity = editorWith(" a b \n\nc");
        EditText content = activity.getBinding().etContent;
        // The text expected for each of the nine format labels, applied to " a b \n\nc" with the
        // caret at 3: format6 gives "ab\n\nc".
        String[] expected = {" a b   \n  \nc", "\u3000\u3000a b\n\n\u3000\u3000c\n", " a b \n\n\n\nc", "a b\n\nc\n",
                " a b\nc\n", " a b \nc\n", "ab\n\nc", "b \n\nc", " a "};
        int[] labels = {R.string.format0, R.string.format1, R.string.format2, R.string.format3, R.string.format4,
                R.string.format5, R.string.format6, R.string.format7, R.string.format8};
        for (int i = 0; i < labels.length; i++) {
            content.setText(" a b \n\nc");
            content.setSelection(3);
            activity.getBinding().tabIconView.btnSix.performClick();
            ShadowLooper.idleMainLooper();
            // The dialog's list is measured and laid out by hand so that its view holders exist;
            // items are matched by their title, not by position.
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
            // Each result must also be saved as the page's content.
            assertEquals(expected[i], stored(activity));
        }
    }

    @Test
    public void searchSheetListsMatchesAndReplacesOneOrAll() {
        EditPageActivity activity = editorWith("Cat cat cat dog");
        activity.getBinding().tabIconView.btnSeven.performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = Screens.dialog();
        ((EditText) sheet.findViewById(R.id.et_search)).setText("cat");
        ((EditText) sheet.findViewById(R.id.et_replace)).setText("ox");
        RecyclerView results = sheet.findViewById(R.id.rv_search_results);
        // Search "cat" finds three matches in "Cat cat cat dog", so matching ignores case.
        assertEquals(3, results.getAdapter().getItemCount());
        assertTrue(((TextView) sheet.findViewById(R.id.tv_match_count)).getText().toString().endsWith("3"));

        // Row 1 is the second match: replacing it gives "Cat ox cat dog", the list is rebuilt and
        // row 1 is then the last "cat", after which only "Cat" is left.
        tapRow(results, 1);
        sheet.findViewById(R.id.btn_replace_current).performClick();
        assertEquals("Cat ox cat dog", activity.getBinding().etContent.getText().toString());
        tapRow(results, 1);
        sheet.findViewById(R.id.btn_replace_current).performClick();
        assertEquals("Cat ox ox dog", activity.getBinding().etContent.getText().toString());
        assertEquals(1, results.getAdapter().getItemCount());

        // Replacing all changes the remaining "Cat" and closes the sheet.
        sheet.findViewById(R.id.btn_replace_all).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("ox ox ox dog", activity.getBinding().etContent.getText().toString());
        assertFalse(sheet.isShowing());

        // A capital whose lower case is longer stands before the matches.
        activity.getBinding().etContent.setText("İ cat cat");
        activity.getBinding().tabIconView.btnSeven.performClick();
        ShadowLooper.idleMainLooper();
        sheet = Screens.dialog();
        ((EditText) sheet.findViewById(R.id.et_search)).setText("cat");
        ((EditText) sheet.findViewById(R.id.et_replace)).setText("ox");
        results = sheet.findViewById(R.id.rv_search_results);
        tapRow(results, 0);
        sheet.findViewById(R.id.btn_replace_current).performClick();
        assertEquals("İ ox cat", activity.getBinding().etContent.getText().toString());
        sheet.findViewById(R.id.btn_replace_all).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("İ ox ox", activity.getBinding().etContent.getText().toString());
    }

    /** Taps the row of the list that shows the text (on the row or on its clickable child). */
    private static void tapRow(RecyclerView list, String text) {
        // The list is laid out by hand, and the first row whose texts contain the text is tapped;
        // if none does, the error lists every text in the list.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screens.texts(row).contains(text)) {
                clickable(row).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Screens.texts(list));
    }

    /**
     * Taps the child at this position after laying out the list, which is the adapter's position
     * only while the list is scrolled to the top.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        clickable(list.getChildAt(position)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth first: the view itself if it has a click listener, otherwise the first such
     * descendant, or null if there is none.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void colourPickerColoursTheSelectionAndKeepsRecentColours() {
        EditPageActivity activity = editorWith("ab");
        EditText content = activity.getBinding().etContent;
        content.setSelection(1, 2);
        Screens.toolsMenu(activity, -8);
        Dialog picker = Screens.dialog();
        View wheel = picker.findViewById(R.id.colorPickerView);
        float centre = wheel.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // A touch down and up at the wheel's centre; the asserts expect white from it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, centre, centre, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, centre, centre, 0));
        picker.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("a<font color=\"#FFFFFF\">b</font>", content.getText().toString());
        // The picked colour is kept under "select_colors".
        assertEquals("#FFFFFF", SettingsStore.getInstance().getString("select_colors"));

        content.setText("cd");
        content.setSelection(0, 1);
        Screens.toolsMenu(activity, -9);
        // The dialog of action -9 lists the recent colours; row 0 is the white just picked, and
        // the selection is wrapped in a bgfont tag.
        tapRow(Screens.dialog().findViewById(R.id.rv_colors), 0);
        assertEquals("<bgfont color=\"#FFFFFF\">c</bgfont>d", content.getText().toString());
    }

    /** Opens a tools dialog, fills its two fields and confirms. */
    private static void fillAndConfirm(EditPageActivity activity, int action, int first, String firstText, int second, String secondText) {
        Screens.toolsMenu(activity, action);
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        ((EditText) dialog.findViewById(first)).setText(firstText);
        ((EditText) dialog.findViewById(second)).setText(secondText);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void insertDialogsRefuseEmptyFieldsAndThePagePickerLinksAPage() {
        EditPageActivity activity = editorWith("");
        EditText content = activity.getBinding().etContent;
        // Each row holds an action code and its dialog's two field ids; with "2" and a blank the
        // dialog refuses with the cannot-be-empty toast and adds nothing, so a blank counts as
        // empty.
        int[][] dialogs = {{-19, R.id.name, R.id.text}, {-21, R.id.name, R.id.text}, {-20, R.id.columnNumber, R.id.rowNumber}};
        for (int[] d : dialogs) {
            fillAndConfirm(activity, d[0], d[1], "2", d[2], " ");
            assertEquals("", content.getText().toString());
            assertEquals(Screens.text(R.string.cannot_null), Screens.toast());
        }
        // Valid fields add an image, a link and a two-column, one-row table, each at the caret
        // after the previous one.
        fillAndConfirm(activity, -19, R.id.name, "cat", R.id.text, "http://x/c.png");
        fillAndConfirm(activity, -21, R.id.name, "home", R.id.text, "http://x");
        fillAndConfirm(activity, -20, R.id.columnNumber, "2", R.id.rowNumber, "1");
        assertEquals("![cat](http://x/c.png)[home](http://x)\n\n| Header | Header |\n|:----------:|:----------:|\n"
                + "|            |            |\n", content.getText().toString());

        content.setText("");
        Screens.toolsMenu(activity, -26);
        Dialog picker = Screens.dialog();
        // Book 0, then chapter 0, then the Welcome page: a link with the page's id is inserted and
        // the picker closes.
        tapRow(picker.findViewById(R.id.rvBooks), 0);
        tapRow(picker.findViewById(R.id.rvChapters), 0);
        tapRow(picker.findViewById(R.id.rvPages), "Welcome");
        assertEquals("[Welcome](page://1)\n", content.getText().toString());
        assertFalse(picker.isShowing());
    }

    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Each char is inserted at the caret, which then moves past it, so the next char lands
            // after it as in real typing.
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    @Test
    public void undoRedoAndEnterContinuesAList() {
        EditPageActivity activity = editorWith("- milk");
        EditText content = activity.getBinding().etContent;
        // Enter after a bullet line starts a new "- " line, and does so again after "eggs".
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        type(content, "eggs");
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("- milk\n- eggs\n- ", content.getText().toString());

        // The first undo removes the auto-added "\n- ", the second removes one char, and redo puts
        // it back.
        activity.getBinding().tabIconView.btnFour.performClick();
        assertEquals("- milk\n- eggs", content.getText().toString());
        activity.getBinding().tabIconView.btnFour.performClick();
        assertEquals("- milk\n- egg", content.getText().toString());
        activity.getBinding().tabIconView.btnFive.performClick();
        assertEquals("- milk\n- eggs", content.getText().toString());

        content.setText("9. a");
        content.setSelection(4);
        // A numbered line continues with the next number: 9 is followed by 10.
        content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("9. a\n10. ", content.getText().toString());
    }

    private static Dialog openQuickText(EditPageActivity activity) {
        activity.getBinding().tabIconView.btnThree.performClick();
        ShadowLooper.idleMainLooper();
        return Screens.dialog();
    }

    @Test
    public void quickTextSheetAddsInsertsAndRemovesPhrases() {
        EditPageActivity activity = editorWith("Hi ");
        EditText content = activity.getBinding().etContent;
        // The first opening shows a consent dialog; the phrase sheet appears only after it is
        // accepted.
        AlertDialog consent = (AlertDialog) openQuickText(activity);
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sheet = Screens.dialog();
        ((EditText) sheet.findViewById(R.id.et_tag)).setText("Dear Sir");
        sheet.findViewById(R.id.btn_send).performClick();
        // Phrases are stored as the content of page -999, each followed by ";;".
        assertEquals("Dear Sir;;", quickTexts());
        // Tapping a phrase inserts it at the caret and closes the sheet.
        tapRow(sheet.findViewById(R.id.rv), "Dear Sir");
        assertEquals("Hi Dear Sir", content.getText().toString());
        assertFalse(sheet.isShowing());

        sheet = openQuickText(activity);
        RecyclerView phrases = sheet.findViewById(R.id.rv);
        phrases.measure(0, 0);
        phrases.layout(0, 0, 1000, 3000);
        assertTrue(Screens.texts(phrases).contains("Dear Sir"));
        // A long press on the phrase row removes it, leaving the stored content empty.
        clickable(phrases.getChildAt(0)).performLongClick();
        assertEquals("", quickTexts());
    }

    private static String quickTexts() {
        return ((PageBean) AppDataBase.getInstance().getPageDao().getPageById(-999).get(0)).getContent();
    }
}
