/*
 * Tests for the shared screen frame and the folder-permission flow, both started from the editor's
 * right-hand drawer. The trash row opens the trash screen, whose toolbar shows the trash title and
 * whose back button finishes it. The folder option row asks for consent and then starts
 * ACTION_OPEN_DOCUMENT_TREE. A cancelled result only shows a toast; an accepted one stores the
 * tree uri under "uriTree", persists the permission and creates the app's font folder inside the
 * tree.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;

import com.zallazo.writer.modules.others.TrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.base.BaseVbActivity;
import app.cloud.upload.AppGlobals;
import app.editor.actions.EditActivity;
import app.media.SettingsStore;

import static org.robolectric.Shadows.shadowOf;

/** The screen frame (BaseVbActivity: toolbar, back) and the folder-permission result of BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    @Test
    public void trashRowOpensFramedScreenAndBackFinishesIt() {
        EditActivity editor = (EditActivity) Screens.launchAccepted().get();
        editor.getBinding().drawerLayout.openDrawer(Gravity.END);
        editor.getSettingBinding().trashRow.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(TrashActivity.class.getName(), intent.getComponent().getClassName());

        // The started intent is replayed into a built activity, since Robolectric does not launch
        // it on its own.
        BaseVbActivity<?> trash = Robolectric.buildActivity(TrashActivity.class, intent).setup().get();
        assertTrue(trash.getBaseVb().toolbar.isShown());
        assertEquals(Screens.text(R.string.trash), trash.getBaseVb().tbTitle.getText().toString());
        trash.getBaseVb().tbBack.performClick();
        assertTrue(trash.isFinishing());
    }

    @Test
    public void pickedFolderIsKeptWithAppAndFontFolders() throws Exception {
        // A new folder inside a temporary directory, which TreeFolder.serve turns into the tree
        // uri the picker result carries.
        File root = new File(Files.createTempDirectory("docs").toFile(), "tree");
        root.mkdir();
        Uri tree = TreeFolder.serve(root);

        EditActivity editor = (EditActivity) Screens.launchAccepted().get();
        editor.getBinding().drawerLayout.openDrawer(Gravity.END);
        editor.getSettingBinding().optionSelectRow.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        // The same picker intent is answered twice: cancelled first, which only shows the
        // no-permission toast, then accepted.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(Screens.text(R.string.hasnot_permis), Screens.toast());

        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        // The font folder appears only after the result is handled, so the test polls for it
        // instead of asserting at once.
        Screens.waitFor(() -> new File(root, AppGlobals.getAppDirName() + "/font").isDirectory());
        assertEquals(tree.toString(), SettingsStore.getInstance().getString("uriTree"));
        // The granted tree uri is expected as the first persisted uri permission.
        assertEquals(tree, editor.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }
}
