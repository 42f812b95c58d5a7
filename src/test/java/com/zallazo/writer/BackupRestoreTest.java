/*
 * Runs backup and restore end to end under Robolectric against local servers: an rclone WebDAV
 * process and a CloudDriveServer for the two drives, both stopped in @After. Each test picks a
 * backup folder through the system picker, records the pages read straight from the database file,
 * and backs up. It then adds a page, restores, and expects the page list to match the recorded
 * one. Uploads are checked in the server's storage folder, and the drive tests compare the file's
 * size or bytes with the database.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.robolectric.Shadows.shadowOf;

import app.binding.CloudBinding;
import app.cloud.upload.AppGlobals;
import app.media.SettingsStore;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.db.AppDataBase;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.WebActivity;
import base.weight.preference.SwitchPreference;
import standin.CloudDriveServer;

/** Backup and restore of the pages: to the picked folder, WebDAV, Aliyun Drive and Baidu Netdisk. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Process webdav;
    private CloudDriveServer cloudServer;

    @After
    public void stopServers() {
        if (webdav != null) {
            webdav.destroy();
        }
        if (cloudServer != null) {
            cloudServer.close();
        }
    }

    @Test
    public void localBackupToPickedFolderListedByDateRestoresPages() throws Exception {
        File picked = tmp.newFolder("Documents");
        Activity activity = launchWithFolder(picked);
        List<String> before = pages(activity);
        File backups = new File(picked, AppGlobals.getAppDirName() + "/backup");
        click(activity, R.id.backup);
        Screens.waitFor(() -> Screens.text(R.string.backup_db_success).equals(Screens.toast()));
        // The folder is empty before the tap, so list()[0] is the new backup.
        String name = backups.list()[0].replace(".zip", "");
        // Two extra entries with set modification times check the order of the restore list: the
        // fresh backup is newest, this one is older and the next older still. The list runs newest
        // first, shows names without .zip, and leaves a name with no dot unchanged.
        File older = new File(backups, "202401011200.zip");
        assertTrue(older.createNewFile() && older.setLastModified(1704110400000L));
        File undotted = new File(backups, "notes");
        assertTrue(undotted.createNewFile() && undotted.setLastModified(1704000000000L));
        // A page written after the backup, which the restore must drop.
        addPage();

        click(activity, R.id.restore);
        assertEquals(List.of(name, "202401011200", "notes"), restoreChoices());
        // Index 0 is the newest entry, the backup just made.
        choose(0);
        Screens.waitFor(() -> Screens.text(R.string.restore_db_success).equals(Screens.toast()));
        assertEquals(before, pages(activity));
    }

    @Test
    public void webDavLoginBackupAndRestore() throws Exception {
        File served = tmp.newFolder("dav");
        String url = startWebDav(served);
        Activity activity = launchWithFolder(tmp.newFolder("Documents"));
        List<String> before = pages(activity);
        click(activity, R.id.webdav);
        CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        CloudBinding rows = (CloudBinding) cloud.getActBinding();
        // With a URL and user but no password, the switch tap is refused with urluser_first. A
        // wrong password then gives a toast starting with confirm_fail and leaves the switch off.
        Screens.enter(rows.webdavurl, url);
        Screens.enter(rows.wevdavuser, "writer");
        rows.cloudBackup.performClick();
        assertEquals(Screens.text(R.string.urluser_first), Screens.toast());
        Screens.enter(rows.wevdavpsd, "wrong");
        rows.cloudBackup.performClick();
        Screens.waitFor(() -> String.valueOf(Screens.toast()).startsWith(Screens.text(R.string.confirm_fail)));
        assertFalse(rows.cloudBackup.switchOn);
        Screens.enter(rows.wevdavpsd, "secret");
        rows.cloudBackup.performClick();
        Screens.waitFor(() -> rows.cloudBackup.switchOn);
        // A successful login creates the app's folder on the server.
        assertTrue(new File(served, AppGlobals.getAppDirName()).isDirectory());

        click(activity, R.id.backup);
        Screens.waitFor(() -> Screens.text(R.string.backup_clouddb_success).equals(Screens.toast()));
        File[] uploaded = new File(served, AppGlobals.getAppDirName()).listFiles();
        assertEquals(1, uploaded.length);
        restoreFromCloud(activity, uploaded[0], before);
    }

    @Test
    public void aliyunDriveSignInBackupInPartsAndRestore() throws Exception {
        // The drive's files land in the server's storage under aliyun/ followed by the app folder,
        // and Baidu's under baidu/apps/.
        cloudDriveBackupAndRestore(R.id.aliyun, rows -> rows.aliyunpanBackup, "aliyun/" + AppGlobals.getAppDirName());
    }

    @Test
    public void baiduNetdiskSignInBackupInPartsAndRestore() throws Exception {
        cloudDriveBackupAndRestore(R.id.baiduyun, rows -> rows.baidupanBackup, "baidu/apps/" + AppGlobals.getAppDirName());
    }

    /**
     * A drive's job against the stand-in server: sign in on its page in WebActivity, back up a
     * database over the 100 MiB the code names (so it goes up in parts), restore it from the drive.
     */
    private void cloudDriveBackupAndRestore(int row, Function<CloudBinding, SwitchPreference> drive, String folder) throws Exception {
        File stored = tmp.newFolder("drives");
        cloudServer = CloudDriveServer.start(stored);
        Activity activity = launchWithFolder(tmp.newFolder("Documents"));
        SettingsStore.getInstance().putString("cloud_server", cloudServer.url());
        // A pad table holding one zero blob of 101 MiB plus 5 bytes (105,906,181 bytes) pushes the
        // database past 100 MiB (104,857,600 bytes), so the upload is split into parts.
        AppDataBase.getInstance().getOpenHelper().getWritableDatabase().execSQL("create table pad(data blob)");
        AppDataBase.getInstance().getOpenHelper().getWritableDatabase().execSQL("insert into pad values (zeroblob(101 * 1024 * 1024 + 5))");
        List<String> before = pages(activity);
        signIn(activity, row, drive);

        click(activity, R.id.backup);
        waitLong(() -> Screens.text(R.string.backup_clouddb_success).equals(Screens.toast()));
        File[] uploaded = new File(stored, folder).listFiles();
        assertEquals(1, uploaded.length);
        // The stored file has the database's exact length, so the parts were joined with nothing
        // lost or added.
        assertEquals(new File(activity.getDatabasePath("startnow.db").getPath()).length(), uploaded[0].length());
        restoreFromCloud(activity, uploaded[0], before);
    }

    /** Adds a page, then restores the uploaded backup through its cloud entry: the pages are as backed up. */
    private static void restoreFromCloud(Activity activity, File uploaded, List<String> before) {
        // The listed names drop .zip, so the name matched below has no extension.
        String name = uploaded.getName().replace(".zip", "");
        addPage();

        click(activity, R.id.restore);
        // The restore dialog's list only exists once the remote listing has arrived.
        Screens.waitFor(() -> Screens.dialog().findViewById(R.id.rv_openres) != null);
        // The cloud entry (label plus name) comes first and the local copy of the same backup
        // second, so index 0 takes the remote path.
        assertEquals(List.of(Screens.text(R.string.cloud) + name, name), restoreChoices());
        choose(0);
        waitLong(() -> Screens.text(R.string.restore_db_success).equals(Screens.toast()));
        assertEquals(before, pages(activity));
    }

    @Test
    public void smallBackupGoesToEitherDriveInOneRequest() throws Exception {
        File stored = tmp.newFolder("drives");
        cloudServer = CloudDriveServer.start(stored);
        Activity activity = launchWithFolder(tmp.newFolder("Documents"));
        SettingsStore.getInstance().putString("cloud_server", cloudServer.url());
        File database = activity.getDatabasePath("startnow.db");
        // Both drives take the small database in one request, and the stored file must match it
        // byte for byte.
        for (String folder : new String[]{"aliyun/", "baidu/apps/"}) {
            signIn(activity, folder.startsWith("aliyun") ? R.id.aliyun : R.id.baiduyun,
                    folder.startsWith("aliyun") ? rows -> rows.aliyunpanBackup : rows -> rows.baidupanBackup);
            click(activity, R.id.backup);
            Screens.waitFor(() -> Screens.text(R.string.backup_clouddb_success).equals(Screens.toast()));
            File[] uploaded = new File(stored, folder + AppGlobals.getAppDirName()).listFiles();
            assertEquals(1, uploaded.length);
            assertArrayEquals(java.nio.file.Files.readAllBytes(database.toPath()), java.nio.file.Files.readAllBytes(uploaded[0].toPath()));
            // Clears the success toast so the next drive's wait cannot pass on the earlier one.
            ShadowToast.reset();
        }
    }

    /**
     * Turns the drive on in the cloud screen (from the settings drawer row): WebActivity loads the
     * drive's sign-in page from the stand-in server, whose answer is the redirect the WebView would
     * follow, handed to the WebView's client as the WebView does; the result goes back to the screen.
     */
    private void signIn(Activity activity, int row, Function<CloudBinding, SwitchPreference> drive) throws IOException {
        click(activity, row);
        CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        SwitchPreference backupSwitch = drive.apply((CloudBinding) cloud.getActBinding());
        // Turning the switch on starts WebActivity for a result, which is captured here and built
        // by hand.
        backupSwitch.performClick();
        ShadowActivity.IntentForResult started = shadowOf(cloud).getNextStartedActivityForResult();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started.intent).setup().get();
        WebView view = (WebView) web.getBinding().first;
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(page, page.startsWith(cloudServer.url()));
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // The redirect is read but not followed, so its Location can be handed to the WebView's
        // client as a redirect request.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        Uri redirect = Uri.parse(connection.getHeaderField("Location"));
        // The client must claim the URL (true) and finish WebActivity; its result code and intent
        // are then delivered to CloudActivity, which turns the switch on.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() {
                return redirect;
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return true;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        }));
        assertTrue(web.isFinishing());
        shadowOf(cloud).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        Screens.waitFor(() -> backupSwitch.switchOn);
    }

    /** The app from its start with a folder picked: the first backup tap asks for one and the system picker answers. */
    private static Activity launchWithFolder(File folder) {
        Activity activity = Screens.launchAccepted().get();
        click(activity, R.id.backup);
        TreeFolder.pick(activity, folder);
        // Waits until the storage reports the folder as usable for this activity.
        Screens.waitFor(() -> AppGlobals.storage.check(activity));
        return activity;
    }

    /** A real WebDAV server: Debian's rclone serving the folder on 127.0.0.1 (user writer, password secret). */
    private String startWebDav(File folder) throws Exception {
        int port;
        // Binding port 0 on loopback lets the system pick a free port; the socket closes before
        // rclone takes it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // --config /dev/null keeps rclone from reading a user config, and its output goes to
        // rclone.log in the temporary folder.
        webdav = new ProcessBuilder("rclone", "serve", "webdav", folder.getPath(), "--addr", "127.0.0.1:" + port,
                "--user", "writer", "--pass", "secret", "--config", "/dev/null").redirectErrorStream(true)
                .redirectOutput(new File(tmp.getRoot(), "rclone.log")).start();
        long end = System.currentTimeMillis() + 10_000;
        // Polls every 50 ms until a connection succeeds, and fails once 10 seconds have passed.
        while (true) {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                return "http://127.0.0.1:" + port + "/";
            } catch (IOException notYet) {
                assertTrue("rclone did not start", System.currentTimeMillis() < end);
                Thread.sleep(50);
            }
        }
    }

    /** Screens.waitFor for the transfers of over 100 MiB (a minute at most). */
    private static void waitLong(BooleanSupplier condition) {
        // Runs up to five rounds of Screens.waitFor. A round that times out throws AssertionError,
        // which is swallowed so the next round starts, and the final assert decides.
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) {
            try {
                Screens.waitFor(condition);
            } catch (AssertionError notYet) {
                // keep waiting
            }
        }
        assertTrue("not done in a minute", condition.getAsBoolean());
    }

    private static void addPage() {
        // Added straight through the page DAO, not through the screen.
        AppDataBase.getInstance().getPageDao().insertPage(new PageBean(0, 1, "Later", "written after the backup", 5L, 5L, false, 0L, 0));
    }

    private static List<String> restoreChoices() {
        return Screens.texts(Screens.dialog().findViewById(R.id.rv_openres));
    }

    private static void choose(int index) {
        RecyclerView list = Screens.dialog().findViewById(R.id.rv_openres);
        // Clicks the name view of the row at index. The rows must already be laid out, or
        // getChildAt returns null.
        list.getChildAt(index).findViewById(R.id.tv_name).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity activity, int id) {
        // Idles the main looper after the click so posted work has run.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The pages as stored, read from the database file itself. */
    private static List<String> pages(Activity activity) {
        List<String> out = new ArrayList<>();
        // Opened read-only on the file path, so it reads what is on disk after a restore has
        // replaced the file.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("startnow.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select title, content from page order by pageId", null)) {
            while (c.moveToNext()) {
                // Each entry is the title plus the content's hashCode, so equal lists mean equal
                // titles and, almost surely, equal contents.
                out.add(c.getString(0) + ": " + c.getString(1).hashCode());
            }
        }
        return out;
    }
}
