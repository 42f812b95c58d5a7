/*
 * Tests for the image-host screen and picture uploads against a local S3-compatible server instead
 * of the real hosts. startServer creates the in-memory bucket, starts s3proxy on a free port with
 * the test's key pair, waits until it runs and sets s3.endpoint; stopServer clears the property
 * and stops it. openHosts reaches the host screen through the editor's drawer, fillAll types the
 * same bucket and keys into all three hosts' rows, and switchOn taps a switch and confirms its
 * hint. The tests check how rows are kept and masked, that switching a host on uploads a logo and
 * leaves exactly that host on, and that a picked picture is uploaded and linked at the caret.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.jclouds.blobstore.domain.StorageMetadata;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import app.binding.PhotoLinkBinding;
import app.cloud.upload.CloudUploader;
import app.media.SettingsStore;
import base.weight.preference.SwitchPreference;
import com.zallazo.writer.modules.edit.LeftEditActivity;
import com.zallazo.writer.modules.others.PhotoLinkActivity;

/**
 * The image hosts (Aliyun OSS, Tencent COS, Qiniu), from the app's start. An S3-compatible
 * server on 127.0.0.1 (s3proxy, transient store) stands in for the three hosts; the system property
 * s3.endpoint points the app's object storage client at it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageHostTest {
    /**
     * The same ID and SECRET are the server's credentials and the values typed into the rows, so a
     * different secret makes the signed requests fail.
     */
    private static final String ID = "writer-id";
    private static final String SECRET = "writer-secret";
    private static final String BUCKET = "pictures";
    private BlobStoreContext context;
    private S3Proxy proxy;
    private String server;

    @Before
    public void startServer() throws Exception {
        // The "transient" jclouds provider keeps blobs in memory; the bucket is created before the
        // proxy starts so that uploads have a target.
        context = ContextBuilder.newBuilder("transient").credentials(ID, SECRET).build(BlobStoreContext.class);
        context.getBlobStore().createContainerInLocation(null, BUCKET);
        // Port 0 lets the system pick a free port, read back with getPort once the proxy runs;
        // AWS_V2_OR_V4 accepts either signature version.
        proxy = S3Proxy.builder().blobStore(context.getBlobStore()).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, ID, SECRET).build();
        proxy.start();
        // Polls every 10 ms until the proxy reports "STARTED", so that getPort returns the bound
        // port.
        while (!"STARTED".equals(proxy.getState())) {
            Thread.sleep(10);
        }
        // Host and port without a scheme; it goes into the Qiniu address row and into the expected
        // URLs.
        server = "127.0.0.1:" + proxy.getPort();
        System.setProperty("s3.endpoint", "http://" + server);
    }

    @After
    public void stopServer() throws Exception {
        // The property is cleared first so that nothing later in the run points at the stopped
        // server.
        System.clearProperty("s3.endpoint");
        proxy.stop();
        context.close();
    }

    /** The image-host screen, opened from the right drawer's row as the user does. */
    private static PhotoLinkActivity openHosts() {
        LeftEditActivity editor = (LeftEditActivity) Screens.launchAccepted().get();
        // Opens the right drawer without animation, so its rows can be tapped after one idle.
        editor.getBinding().drawerLayout.openDrawer(Gravity.RIGHT, false);
        ShadowLooper.idleMainLooper();
        editor.getSettingBinding().getRoot().findViewById(R.id.photobed).performClick();
        Intent intent = Shadows.shadowOf(editor).getNextStartedActivity();
        // The host screen's intent is replayed into a built activity.
        PhotoLinkActivity hosts = Robolectric.buildActivity(PhotoLinkActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return hosts;
    }

    private static PhotoLinkBinding rows(PhotoLinkActivity hosts) {
        return (PhotoLinkBinding) hosts.getActBinding();
    }

    /** Taps the switch and confirms the hint dialog. */
    private static void switchOn(SwitchPreference row) {
        // The dialog showing before the tap is kept so that the assert proves the tap opened a new
        // dialog, not that an old one was found.
        Dialog before = Screens.dialog();
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.dialog() != before);
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Fills the three hosts' rows with the local server's bucket and keys. */
    private void fillAll(PhotoLinkActivity hosts) {
        PhotoLinkBinding b = rows(hosts);
        // The same local bucket and keys go into every host, so that any of the three uploads to
        // the one proxy.
        Screens.enter(b.ossaddress, "oss-cn-hangzhou.aliyuncs.com");
        Screens.enter(b.ossname, BUCKET);
        Screens.enter(b.ossid, ID);
        Screens.enter(b.osssccret, SECRET);
        Screens.enter(b.cosaddress, "ap-guangzhou");
        Screens.enter(b.cosname, BUCKET);
        Screens.enter(b.cosid, ID);
        Screens.enter(b.cossccret, SECRET);
        Screens.enter(b.qnyname, BUCKET);
        Screens.enter(b.qnyid, ID);
        Screens.enter(b.qnysccret, SECRET);
        // The row keeps only the region part of this domain, and the screen later shows
        // "cn-east-1".
        Screens.enter(b.qnySystemDomain, BUCKET + ".s3.cn-east-1.qiniucs.com");
        // The address domain is the proxy's host, port and bucket, so the uploaded links point at
        // the local server.
        Screens.enter(b.qnyAddressDomain, server + "/" + BUCKET);
    }

    private List<String> objects() {
        List<String> names = new ArrayList<>();
        // A recursive listing returns nested names whole, such as "1234567890/1/cat.png".
        for (StorageMetadata m : context.getBlobStore().list(BUCKET, org.jclouds.blobstore.options.ListContainerOptions.Builder.recursive())) {
            names.add(m.getName());
        }
        return names;
    }

    @Test
    public void rowsAreEditedKeptAndMaskedAndUnsetRowsRefuseTheSwitch() {
        PhotoLinkActivity hosts = openHosts();
        PhotoLinkBinding b = rows(hosts);
        // An empty row shows the "not set" text.
        String unset = Screens.text(R.string.not_setting);
        assertEquals(unset, b.ossaddress.getContentt());
        // Switching a host on with empty rows shows the check message and leaves the switch off.
        switchOn(b.openoss);
        assertEquals(Screens.text(R.string.photobed_check), Screens.toast());
        assertFalse(b.openoss.switchOn);

        fillAll(hosts);
        // Clearing one key returns that row to "not set" and is enough for the Tencent switch to
        // refuse.
        Screens.enter(b.cosid, "");
        switchOn(b.opencos);
        assertEquals(Screens.text(R.string.photobed_check), Screens.toast());
        assertFalse(b.opencos.switchOn);
        assertEquals(unset, b.cosid.getContentt());

        // A second screen reads the kept values back: ids and secrets are shown as "******", other
        // values as entered, and the Qiniu system domain as its region.
        PhotoLinkBinding again = rows(openHosts());
        assertEquals("oss-cn-hangzhou.aliyuncs.com", again.ossaddress.getContentt());
        assertEquals(BUCKET, again.ossname.getContentt());
        assertEquals("******", again.ossid.getContentt());
        assertEquals("******", again.osssccret.getContentt());
        assertEquals("ap-guangzhou", again.cosaddress.getContentt());
        assertEquals(unset, again.cosid.getContentt());
        assertEquals("******", again.qnysccret.getContentt());
        assertEquals("cn-east-1", again.qnySystemDomain.getContentt());
        assertEquals(server + "/" + BUCKET, again.qnyAddressDomain.getContentt());
        // Tapping a masked row puts the real value in the edit dialog, and the settings store
        // keeps it unmasked.
        again.ossid.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(ID, ((EditText) Screens.dialog().findViewById(R.id.field)).getText().toString());
        SettingsStore store = SettingsStore.getInstance();
        assertEquals(ID, store.getString("oss_id"));
        assertEquals(SECRET, store.getString("qny_secret"));
    }

    @Test
    public void turningAHostOnUploadsTheLogoAndSwitchesOnlyThatHostOn() {
        PhotoLinkActivity hosts = openHosts();
        PhotoLinkBinding b = rows(hosts);
        fillAll(hosts);
        // With a wrong secret the upload fails with an "upload fail:" toast, the switch stays off
        // and "gitee_open" stays false.
        Screens.enter(b.osssccret, "wrong");
        switchOn(b.openoss);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && Screens.toast().startsWith("upload fail:"));
        assertFalse(b.openoss.switchOn);
        assertFalse(SettingsStore.getInstance().getBoolean("gitee_open"));
        Screens.enter(b.osssccret, SECRET);

        SwitchPreference[] switches = {b.openoss, b.opencos, b.openqny};
        // Types 1 to 3 match the switches in array order; after each switch the "photo_type"
        // setting equals its type, only that switch is on and "gitee_open" is true.
        for (int type = 1; type <= 3; type++) {
            SwitchPreference on = switches[type - 1];
            switchOn(on);
            Screens.waitFor(() -> on.switchOn);
            for (SwitchPreference s : switches) {
                assertEquals(s == on, s.switchOn);
            }
            assertEquals(type, SettingsStore.getInstance().prefs.getInt("photo_type", 0));
            assertTrue(SettingsStore.getInstance().getBoolean("gitee_open"));
            String prefix = "http://" + server + "/" + BUCKET + "/";
            // The latest toast is the uploaded logo's URL: the proxy's bucket URL, then "logo_"
            // with 14 digits and ".png", and that object must exist in the bucket.
            String url = Screens.toast();
            assertTrue(url, url.startsWith(prefix) && url.substring(prefix.length()).matches("logo_\\d{14}\\.png"));
            assertTrue(context.getBlobStore().blobExists(BUCKET, url.substring(prefix.length())));
        }
    }

    /** Taps the editor's picture-host entry, picks the picture and hands it back as the picker does. */
    private static void pickPicture(LeftEditActivity editor, File picture) {
        // Action -25 of the tools menu is expected to start ACTION_PICK, which is answered below.
        Screens.toolsMenu(editor, -25);
        Intent pick = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture's content uri comes from the app's FileProvider authority, as a picker would
        // return one.
        Uri uri = FileProvider.getUriForFile(editor, "com.zallazo.writer.fileprovider", picture);
        Shadows.shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void aPickedPictureIsUploadedAndLinkedAtTheCaret() throws Exception {
        LeftEditActivity off = (LeftEditActivity) Screens.launchAccepted().get();
        // With no host switched on, the same action only shows the open-photo toast and starts no
        // activity.
        Screens.toolsMenu(off, -25);
        assertEquals(Screens.text(R.string.open_photo), Screens.toast());
        assertEquals(null, Shadows.shadowOf(off).getNextStartedActivity());

        PhotoLinkActivity hosts = openHosts();
        fillAll(hosts);
        switchOn(rows(hosts).opencos);
        Screens.waitFor(() -> rows(hosts).opencos.switchOn);

        // A new editor is launched after the Tencent host was switched on.
        LeftEditActivity editor = (LeftEditActivity) Screens.launch().get();
        // If the page opens rendered, the menu button switches it to the edit field.
        if (!editor.getBinding().etContent.isShown()) {
            editor.getBinding().btnMenu.performClick();
        }
        EditText content = editor.getBinding().etContent;
        content.setText("before after");
        // The caret at 7 falls between "before " and "after".
        content.setSelection(7);
        File picture = new File(editor.getCacheDir(), "cat.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The stored secret is changed directly: the upload then fails, the loading dialog is
        // closed and the text is left as it was.
        SettingsStore.getInstance().putString("cos_secret", "wrong");
        pickPicture(editor, picture);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && Screens.toast().startsWith("upload fail:"));
        assertFalse(editor.loadingDialog.isShowing());
        assertEquals("before after", content.getText().toString());

        SettingsStore.getInstance().putString("cos_secret", SECRET);
        pickPicture(editor, picture);
        Screens.waitFor(() -> content.getText().toString().contains("cat.png"));
        assertFalse(editor.loadingDialog.isShowing());
        String name = objects().stream().filter(n -> n.endsWith("/cat.png")).findFirst().get();
        assertTrue(name.matches("\\d{10}/1/cat.png"));
        assertEquals("before \n![](http://" + server + "/" + BUCKET + "/" + name + ")after", content.getText().toString());
    }
}
