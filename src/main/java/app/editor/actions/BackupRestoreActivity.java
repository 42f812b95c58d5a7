/*
 * Owns the editor's EditSession view model and runs backup and restore through a BackupManager.
 * The view model is built lazily, through the activity's ViewModelProvider, the first time it is
 * read. backup and restore set up the same way: they read three preference flags to decide whether
 * the cloud route is on, show a loading message, then fill a fresh BackupManager with this
 * activity, the Room database, the saved uriTree string and a result listener before calling
 * initPaths. Work goes on only when initPaths returns true: backup hands the manager to a
 * BackupLauncher on a background coroutine, and restore either calls the cloud BackupHandler or
 * shows a local restore dialog.
 */
package app.editor.actions;

import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.room.RoomDatabase;

import com.zallazo.writer.R;
import com.zallazo.writer.db.AppDataBase;

import app.backup.BackupLauncher;
import app.backup.BackupManager;
import app.backup.BackupResultForwarder;
import app.backup.RestoreCallback;
import app.base.BaseActivity;
import app.util.ScreenUtils;
import app.dialog.DialogUtils;
import app.export2.EditSession;
import app.export2.ResultCallback;
import app.export2.ResultDispatcher;
import app.media.SettingsStore;
import cloud.CloudBackup;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import sync.BackupHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class BackupRestoreActivity extends LaunchActivity {
    public BackupRestoreActivity() {
        super();
        // Creates the view model through a ViewModelProvider on first access.
        final class ViewModelInitializer extends Lambda implements Function0 {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public final Object invoke() {
                BackupRestoreActivity owner = BackupRestoreActivity.this;
                Intrinsics.checkNotNullParameter(owner, "owner");
                ViewModelStore store = owner.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "owner.viewModelStore");
                ViewModelProvider.Factory factory = owner.getDefaultViewModelProviderFactory();
                Intrinsics.checkNotNullExpressionValue(factory, "owner.defaultViewModelProviderFactory");
                CreationExtras extras = owner.getDefaultViewModelCreationExtras();
                Intrinsics.checkNotNullExpressionValue(extras, "{\n        owner.defaultV\u2026ModelCreationExtras\n    }");
                // ViewModelProvider.get returns the instance already held in this activity's
                // ViewModelStore if there is one, so the same session survives configuration
                // changes such as rotation.
                return (EditSession) new
                        ViewModelProvider(store, factory, extras).get(EditSession.class);
            }
        }
        // lazy uses Kotlin's default synchronized mode, so the initializer runs at most once and
        // every later read returns the same EditSession.
        viewModel = LazyKt.lazy(new ViewModelInitializer());
    }


    private final Lazy viewModel;
    /** The editor's ViewModel, also read as baseVb by the editor screens. */
    public final EditSession getBaseVb() {
        return getViewModel();
    }

    /**
     * The first call runs the lazy initializer; later calls return the cached session.
     */
    public final EditSession getViewModel() {
        return (EditSession) viewModel.getValue();
    }

    /**
     * Backs up the database into a folder named after the current minute, picking the cloud or
     * local route from the same preference flags that restore reads.
     */
    public final void backup() {
        EditSession viewModel = getViewModel();
        BackupRestoreActivity activity = this;
        // Read once, so the folder name reflects the moment the backup started.
        long j = System.currentTimeMillis();

        // Starts at zero and is handed to the ResultCallback as an IntRef, so any update made
        // there lands in this same object.
        IntRef count = new IntRef();
        boolean cloudBackup;
        // Each SettingsStore read first creates the process-wide singleton if it is still null;
        // the same guard repeats before every later read.
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore cloudStore = SettingsStore.instance;
        Intrinsics.checkNotNull(cloudStore);
        // cloudBackup becomes true as soon as one of the three boolean preferences is set, checked
        // in order. It is false only when all three are false or absent, since each defaults to
        // false.
        if (!cloudStore.prefs.getBoolean("cloud_backup", false)) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore aliyunStore = SettingsStore.instance;
            Intrinsics.checkNotNull(aliyunStore);
            if (!aliyunStore.prefs.getBoolean("aliyunpan_backup", false)) {
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                SettingsStore baiduStore = SettingsStore.instance;
                Intrinsics.checkNotNull(baiduStore);
                if (!baiduStore.prefs.getBoolean("baidupan_backup", false)) {
                    cloudBackup = false;
                } else {
                    cloudBackup = true;
                }
            } else {
                cloudBackup = true;
            }
        } else {
            cloudBackup = true;
        }

        String string = getString(R.string.backing);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.string.backing)");
        showLoading(string, false);

        BackupManager iHandler = new BackupManager();
        iHandler.rootDocument = activity;
        iHandler.dbHolder = AppDataBase.DatabaseProvider.getInstance();
        // The yyyyMMddHHmm pattern gives a 12-digit string with minute precision, so backups
        // started within the same minute share a folder name.
        String str= new SimpleDateFormat("yyyyMMddHHmm").format(Long.valueOf(j));

        Intrinsics.checkNotNullExpressionValue(str, "SimpleDateFormat(\"yyyyMMddHHmm\").format(time)");
        iHandler.backupFolderPath = str;
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore uriStore = SettingsStore.instance;
        Intrinsics.checkNotNull(uriStore);
        // The saved document-tree URI string is copied into the manager even when the cloud route
        // is off.
        iHandler.documentTreeUri = uriStore.getString("uriTree");
        // isDocumentTree carries the cloud flag computed above; it is not a check on
        // documentTreeUri.
        iHandler.isDocumentTree = cloudBackup;
        // The cast requires this activity to be a ThemeSettingsActivity.
        iHandler.listener = new ResultCallback((ThemeSettingsActivity) this, count, cloudBackup, true, viewModel);
        // When initPaths returns false, nothing more is done here.
        if (iHandler.initPaths()) {
            // The database is closed and the manager's reference cleared before the launcher
            // starts, so the background work receives a manager whose dbHolder is null.
            RoomDatabase db = iHandler.dbHolder;
            if (db != null) {
                db.close();
            }
            iHandler.dbHolder = null;
            BaseActivity root = iHandler.rootDocument;
            // rootDocument was set to this activity above, so the launcher is created whenever
            // initPaths succeeds.
            if (root != null) {
                BackupLauncher launcher = new BackupLauncher(root, iHandler);
                // The default dispatcher runs the launcher off the main thread.
                launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()));
            }

        }
    }

    /**
     * Restores a backup. It uses the cloud BackupHandler or a local selection dialog, chosen by
     * the same three preference flags that backup reads.
     */
    public final void restore() {
        EditSession viewModel = getViewModel();
        BackupRestoreActivity activity = this;
        int index = ScreenUtils.getScreenHeight(this);

        boolean cloudBackup;
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore cloudStore = SettingsStore.instance;
        Intrinsics.checkNotNull(cloudStore);
        if (!cloudStore.prefs.getBoolean("cloud_backup", false)) {
            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore aliyunStore = SettingsStore.instance;
            Intrinsics.checkNotNull(aliyunStore);
            if (!aliyunStore.prefs.getBoolean("aliyunpan_backup", false)) {
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                SettingsStore baiduStore = SettingsStore.instance;
                Intrinsics.checkNotNull(baiduStore);
                if (!baiduStore.prefs.getBoolean("baidupan_backup", false)) {
                    cloudBackup = false;
                } else {
                    cloudBackup = true;
                }
            } else {
                cloudBackup = true;
            }
        } else {
            cloudBackup = true;
        }


        String str = getString(R.string.restoreing);
        Intrinsics.checkNotNullExpressionValue(str, "activity.getString(R.string.restoreing)");
        showLoading(str, false);

        BackupManager iHandler = new BackupManager();
        iHandler.rootDocument = activity;
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore uriStore = SettingsStore.instance;
        Intrinsics.checkNotNull(uriStore);
        iHandler.documentTreeUri = uriStore.getString("uriTree");
        iHandler.isDocumentTree = cloudBackup;
        iHandler.dbHolder = AppDataBase.DatabaseProvider.getInstance();
        iHandler.backupIndex = index;
        // The cast requires this activity to be a ThemeSettingsActivity.
        iHandler.listener = new ResultDispatcher((ThemeSettingsActivity) this);
        // Nothing further happens unless initPaths returns true.
        if (iHandler.initPaths()) {
            if (iHandler.isDocumentTree) {
                BaseActivity root = iHandler.rootDocument;
                Intrinsics.checkNotNull(root);
                RoomDatabase db = iHandler.dbHolder;
                String databasePath = iHandler.databasePath;
                // checkNotNull throws a NullPointerException if initPaths left databasePath or
                // backupDir null.
                Intrinsics.checkNotNull(databasePath);
                DocumentFile backupDir = iHandler.backupDir;
                Intrinsics.checkNotNull(backupDir);
                int backupIndex = iHandler.backupIndex;
                // The cloud handler receives the list from listBackups together with a
                // BackupResultForwarder built around the same manager.
                ArrayList backups = iHandler.listBackups();
                BackupResultForwarder forwarder = new BackupResultForwarder(iHandler);
                BackupHandler backup = CloudBackup.getHandler();
                // When CloudBackup.getHandler returns null, the cloud restore is skipped.
                if(null!=backup){
                    backup.restore(root, db, databasePath,
                            backupDir, backupIndex, backups,
                            forwarder);
                }
            } else {
                SimpleDateFormat format = DialogUtils.DATE_FORMAT;
                BaseActivity activity2 = iHandler.rootDocument;
                Intrinsics.checkNotNull(activity2);
                // Local route: the dialog receives the manager's backupIndex, the list from
                // listBackups and a RestoreCallback wrapping the same manager.
                DialogUtils.Dialogs.showRestoreDialog(activity2, iHandler.backupIndex, false, iHandler.listBackups(), new RestoreCallback(iHandler));
            }
        }

    }


}
