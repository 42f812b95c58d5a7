package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsProvider;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zallazo.writer.modules.others.TrashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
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

        BaseVbActivity<?> trash = Robolectric.buildActivity(TrashActivity.class, intent).setup().get();
        assertTrue(trash.getBaseVb().toolbar.isShown());
        assertEquals(Screens.text(R.string.trash), trash.getBaseVb().tbTitle.getText().toString());
        trash.getBaseVb().tbBack.performClick();
        assertTrue(trash.isFinishing());
    }

    @Test
    public void pickedFolderIsKeptWithAppAndFontFolders() throws Exception {
        File root = new File(Files.createTempDirectory("docs").toFile(), "tree");
        root.mkdir();
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.documents";
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = android.Manifest.permission.MANAGE_DOCUMENTS;
        FolderProvider.base = root.getParentFile();
        Robolectric.buildContentProvider(FolderProvider.class).create(info);
        Uri tree = DocumentsContract.buildTreeDocumentUri("test.documents", "tree");

        EditActivity editor = (EditActivity) Screens.launchAccepted().get();
        editor.getBinding().drawerLayout.openDrawer(Gravity.END);
        editor.getSettingBinding().optionSelectRow.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());

        shadowOf(editor).receiveResult(picker, Activity.RESULT_CANCELED, null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(Screens.text(R.string.hasnot_permis), toast.getText().toString());

        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(tree));
        Screens.waitFor(() -> new File(root, AppGlobals.getAppDirName() + "/font").isDirectory());
        assertEquals(tree.toString(), SettingsStore.getInstance().getString("uriTree"));
        assertEquals(tree, editor.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    /** A document tree over a folder of this machine: document ids are paths under base. */
    public static class FolderProvider extends DocumentsProvider {
        static File base;
        private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS};

        @Override
        public boolean onCreate() {
            return true;
        }

        private void row(MatrixCursor cursor, String id) {
            File file = new File(base, id);
            cursor.addRow(new Object[]{id, file.getName(), file.isDirectory() ? Document.MIME_TYPE_DIR : "text/plain",
                    Document.FLAG_DIR_SUPPORTS_CREATE});
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            return new MatrixCursor(new String[0]);
        }

        @Override
        public Cursor queryDocument(String documentId, String[] projection) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            row(cursor, documentId);
            return cursor;
        }

        @Override
        public Cursor queryChildDocuments(String parentId, String[] projection, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            String[] names = new File(base, parentId).list();
            for (String name : names == null ? new String[0] : names) {
                row(cursor, parentId + "/" + name);
            }
            return cursor;
        }

        @Override
        public String createDocument(String parentId, String mimeType, String displayName) {
            String id = parentId + "/" + displayName;
            new File(base, id).mkdirs();
            return id;
        }

        @Override
        public boolean isChildDocument(String parentId, String documentId) {
            return documentId.startsWith(parentId + "/");
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
                throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(base, documentId), ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }
}
