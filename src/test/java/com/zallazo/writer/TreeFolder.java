package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import app.cloud.upload.AppGlobals;

/**
 * Stands in for the device storage behind the system folder picker: a document tree (as
 * DocumentsContract addresses it) over a real folder. Document ids are paths below the folder's
 * parent; the tree's root is the folder's name. A plain provider, since Robolectric's resolver
 * queries in the form DocumentsProvider refuses.
 */
public class TreeFolder extends ContentProvider {
    static final String AUTHORITY = "com.zallazo.writer.test.documents";
    private static File base;

    /** Serves the folder as the device's document tree; returns the tree uri the picker answers for it. */
    static Uri serve(File folder) {
        base = folder.getParentFile();
        Robolectric.setupContentProvider(TreeFolder.class, AUTHORITY);
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, folder.getName());
    }

    /**
     * Answers the app's folder request as a user does: agrees in its dialog, and the system picker it
     * starts returns the folder; then waits until the app has made its folders (app/font) there.
     */
    static void pick(Activity activity, File folder) {
        ((AlertDialog) Screens.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(serve(folder)));
        Screens.waitFor(() -> new File(folder, AppGlobals.getAppDirName() + "/font").isDirectory());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A document, or the children of one in name order. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String id = DocumentsContract.getDocumentId(uri);
        boolean children = "children".equals(uri.getLastPathSegment());
        String[] names = children ? new File(base, id).list() : new String[]{""};
        Arrays.sort(names);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String name : names) {
            String each = children ? id + "/" + name : id;
            File file = new File(base, each);
            cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, each).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                    .add(Document.COLUMN_MIME_TYPE, file.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_LAST_MODIFIED, file.lastModified()).add(Document.COLUMN_SIZE, file.length())
                    .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_WRITE | Document.FLAG_DIR_SUPPORTS_CREATE);
        }
        return cursor;
    }

    /** DocumentsContract.createDocument: a folder or an empty file under the parent; answers its uri. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Uri parent = extras.getParcelable(DocumentsContract.EXTRA_URI);
        String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
        File file = new File(base, id);
        try {
            assertTrue(Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? file.mkdir() : file.createNewFile());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Bundle out = new Bundle();
        out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(parent, id));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(base, DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
