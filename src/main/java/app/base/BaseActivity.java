/*
 * Base activity that applies saved theme settings at creation, styles the system bars, and handles
 * storage access. It also shows and hides a reusable loading dialog. onCreate reads two theme
 * values from the shared SettingsStore, sets the night mode and bar styling, and registers
 * fileResult with FilePickResultCallback. requestTreePermission asks for runtime storage
 * permissions up to API 29 and for a document tree above it. A granted tree comes back through
 * FilePickResultCallback to UriPermissionCoroutine, which stores the tree URI and creates the app
 * folder. SettingsStore.instance is created lazily wherever it is first needed.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;

import com.zallazo.writer.R;

import app.cloud.upload.AppGlobals;
import app.dialog.DialogUtils;
import app.dialog.LoadingDialog;
import app.editor.actions.LaunchActivity;
import app.media.SettingsStore;
import app.util.PermissionChecker;
import app.util.ViewUtils;
import app.writer.theme.ThemeBackground;

import kotlin.collections.ArraysKt;

import compat.WindowApi29;

import java.text.SimpleDateFormat;
import java.util.List;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineScope;

public class BaseActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate. getFileResult throws if this is read before that.
     */
    public ActivityResultLauncher<Intent> fileResult;
    /**
     * Created on the first showLoading call and reused afterwards.
     */
    public LoadingDialog loadingDialog;

    /**
     * Creates the dialog if needed, but shows nothing when the activity is finishing or destroyed,
     * so no dialog appears on an activity that is going away.
     */
    public final void showLoading(String label, boolean isCancelable) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this);
        }
        if (isFinishing() || isDestroyed()) return;

        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(false);
            // Each call replaces the label and restarts the spin, so calling it again while
            // visible just updates the text.
            dialog.label.setText(label);
            // 启动动画视图
            dialog.icon.startAnimation(dialog.spinAnimation);
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-result launchers must be registered before the activity reaches the started
        // state, which is why this is done in onCreate.
        this.fileResult = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new FilePickResultCallback(this));

        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsStore = SettingsStore.instance;
        // Reads "theme_name" into orientationMode and "super_theme" into bgType, both defaulting
        // to 0. These values are static, so they are shared by every activity.
        ThemeBackground.orientationMode = settingsStore.prefs.getInt("theme_name", 0);

        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore settingsStore1 = SettingsStore.instance;
        ThemeBackground.bgType = settingsStore1.prefs.getInt("super_theme", 0);

        // A stored mode of 2 maps to night-mode value 2, and any other value maps to 1.
        AppCompatDelegate.setDefaultNightMode(ThemeBackground.orientationMode == 2 ? 2 : 1);


        // Mode 0 asks for light status bar styling and mode 2 for the non-light one. Other values
        // leave the bars as they are here.
        int mode = ThemeBackground.orientationMode;
        if (mode == 0) {
            applyStatusBar(true);
        } else if (mode == 2) {
            applyStatusBar(false);
        }

        // Values 2, 3 and 5 give bar style 1, value 0 gives 0, and values 1, 4 and 6 give 2. Any
        // other value keeps the previous static barStyle.
        switch (ThemeBackground.bgType) {
            case 2:
            case 3:
            case 5:
                ThemeBackground.barStyle = 1;
                break;
            case 0:
                ThemeBackground.barStyle = 0;
                break;
            case 1:
            case 4:
            case 6:
                ThemeBackground.barStyle = 2;
                break;
        }
    }

    /**
     * Up to API 29 this checks runtime storage permissions. Above that it relies on a persisted
     * document-tree URI, and launcher is used to pick one.
     */
    public final void requestTreePermission(ActivityResultLauncher<Intent> launcher) {
        if (Build.VERSION.SDK_INT <= 29) {
            // Nothing is shown when all storage permissions are already granted.
            if (!PermissionChecker.hasPermissions(this, LaunchActivity.STORAGE_PERMISSIONS)) {
                SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                String title = this.getString(R.string.warm_hint);
                String message = this.getString(R.string.storage_hint);
                String[] labels = new String[2];
                String label = this.getString(R.string.allow);
                labels[0] = label;
                label = this.getString(R.string.refuse);
                labels[1] = label;
                List options = ArraysKt.asList(labels);

                // Two labels and three actions are passed: request the permissions with request
                // code 1, show a no-permission toast, or do nothing.
                DialogUtils.Dialogs.showListDialog(
                        this, title, message, options,
                        new Function0() {//RequestPermissionAction
                            @Override
                            public final Object invoke() {
                                String[] permissions = LaunchActivity.STORAGE_PERMISSIONS;
                                ActivityCompat.requestPermissions(BaseActivity.this, permissions, 1);
                                return Unit.INSTANCE;
                            }
                        },
                        new Function0() {//ShowDeniedAction
                            @Override
                            public final Object invoke() {
                                String string = BaseActivity.this
                                        .getString(R.string.hasnot_permis);
                                ViewUtils.showToast(BaseActivity.this, string);
                                return Unit.INSTANCE;
                            }
                        }, NoOpDeniedAction.INSTANCE
                );
            }
        } else {

            if (SettingsStore.instance == null) {
                SettingsStore.instance = new SettingsStore();
            }
            SettingsStore settings = SettingsStore.instance;
            // An empty stored value means no tree has been granted yet.
            String uriTree = String.valueOf(settings.prefs.getString("uriTree", ""));
            if (TextUtils.isEmpty(uriTree)) {
                try {

                    SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                    String title = this.getString(R.string.warm_hint);
                    String message = this.getString(R.string.saf_hint);
                    // create Strings array
                    String[] labels = new String[2];
                    String label = this.getString(R.string.go_shouquan);
                    labels[0] = label;
                    label = this.getString(R.string.refuse);
                    labels[1] = label;
                    List options = ArraysKt.asList(labels);

                    DialogUtils.Dialogs.showListDialog(
                            this, title, message, options,
                            new OpenTreeAction(launcher),
                            new Function0() {//HasNotPermissionAction
                                @Override
                                public final Object invoke() {
                                    String string = BaseActivity.this
                                            .getString(R.string.hasnot_permis);
                                    ViewUtils.showToast(BaseActivity.this, string);
                                    return Unit.INSTANCE;
                                }
                            },
                            NoOpAction.INSTANCE
                    );

                } catch (Exception e) {
                    // Any failure while building the dialog is reported as a toast with the
                    // exception message.
                    ViewUtils.showToast(this, String.valueOf(e.getMessage()));
                }
            } else {
                try {

                    // Takes the persistable read and write grant again for the stored tree.
                    Uri uri = Uri.parse(uriTree);
                    this.getContentResolver()
                            .takePersistableUriPermission(
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } catch (Exception e) {
                    // If taking the grant fails, the stored URI is cleared, so the next call
                    // offers the picker again.
                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore settings2 = SettingsStore.instance;
                    settings2.putString("uriTree", "");
                }
            }
        }

    }

    /**
     * Dialog action that opens the system document-tree picker with the launcher it was given.
     */
    public static final class OpenTreeAction extends
            Lambda
            implements Function0 {
        public final ActivityResultLauncher<Intent> launcher;

        @Override
        public final Object invoke() {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            this.launcher.launch(intent);
            return Unit.INSTANCE;
        }

        public OpenTreeAction(ActivityResultLauncher<Intent> launcher) {
            super(0);
            this.launcher = launcher;
        }
    }

    /**
     * Stateless action with one shared instance, used as the third dialog action in the tree
     * branch.
     */
    public static final class NoOpAction extends
            Lambda
            implements Function0 {
        public static final BaseActivity.NoOpAction INSTANCE;

        @Override
        public final Object invoke() {
            return Unit.INSTANCE;
        }

        public NoOpAction() {
            super(0);
        }

        static {
            BaseActivity.NoOpAction action = new BaseActivity.NoOpAction();
            INSTANCE = action;
        }
    }

    /**
     * Colours the status bar with the theme's colorBackground. With isLight it sets the
     * light-status-bar flag by replacing the decor view's whole visibility value. The navigation
     * bar is styled afterwards even if this part threw.
     */
    public final void applyStatusBar(boolean isLight) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowApi29.apply(getWindow());
            }

            Window window = this.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            TypedValue typedValue = new TypedValue();
            this.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
            window.setStatusBarColor(typedValue.data);
            if (isLight) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyNavigationBar();
    }

    /**
     * Colours the navigation bar with the same theme background colour. Failures are only printed.
     */
    public final void applyNavigationBar() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowApi29.apply(getWindow());
            }

            Window window = this.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            TypedValue typedValue = new TypedValue();
            this.getTheme().resolveAttribute(android.R.attr.colorBackground, typedValue, true);
            window.setNavigationBarColor(typedValue.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets content extend under both bars by OR-ing layout flags into the existing visibility, so
     * flags already set are kept. Then it makes both bars transparent.
     */
    public final void setTransparentBars() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WindowApi29.apply(this.getWindow());
        }
        Window win = getWindow();
        win.clearFlags(67108864);
        win.addFlags(Integer.MIN_VALUE);
        int flags = getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        win.getDecorView()
                .setSystemUiVisibility(flags);
        win.setStatusBarColor(Color.TRANSPARENT);
        win.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Throws until onCreate has registered the launcher.
     */
    public final ActivityResultLauncher<Intent> getFileResult() {
        ActivityResultLauncher<Intent> launcher = this.fileResult;
        if (launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileResult");
            throw null;
        } else {
            return launcher;
        }
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public final void dismissLoading() {
        LoadingDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Stateless action with one shared instance, used as the third dialog action in the permission
     * branch.
     */
    public static final class NoOpDeniedAction extends
            Lambda
            implements Function0 {
        public static final BaseActivity.NoOpDeniedAction INSTANCE;

        @Override
        public final Object invoke() {
            return Unit.INSTANCE;
        }

        public NoOpDeniedAction() {
            super(0);
        }

        static {
            BaseActivity.NoOpDeniedAction action = new NoOpDeniedAction();
            INSTANCE = action;
        }
    }

    /**
     * Work launched by FilePickResultCallback after the tree picker returns data. It persists the
     * grant, records the URI and makes sure the app folder and its font subfolder exist.
     */
    @DebugMetadata(
            c = "com.zallazo.writer.base.BaseActivity$onCreate$1$1",
            f = "BaseActivity.kt",
            l = {},
            m = "invokeSuspend"
    )
    public static final class UriPermissionCoroutine extends
            SuspendLambda
            implements Function2<Object, Object, Object> {

        public final ActivityResult result;
        public final BaseActivity activity;

        // Builds a fresh instance for this run and executes its body at once. The body never
        // suspends, so Unit is returned directly.
        @Override
        public final Object invoke(Object scope, Object completion) {
            BaseActivity.UriPermissionCoroutine coroutine
                    = (BaseActivity.UriPermissionCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion);
            Unit unit = Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object value) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the value passed in represents a failure.
            ResultKt.throwOnFailure(value);
            Intent intent = this.result.getData();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {

                    Context context = this.activity;
                    // The persistable grant keeps access to the tree after the app restarts.
                    context.getContentResolver()
                            .takePersistableUriPermission(
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            );

                    if (SettingsStore.instance == null) {
                        SettingsStore.instance = new SettingsStore();
                    }
                    SettingsStore settings2 = SettingsStore.instance;
                    String uriString = uri.toString();
                    // Stored under the key that requestTreePermission checks, so later calls skip
                    // the picker.
                    settings2.putString("uriTree", uriString);

                    DocumentFile treeFile = DocumentFile.fromTreeUri(context, uri);
                    Lazy lazyInstance = AppGlobals.lazyInstance;
                    // The app folder is looked up by name and created only when it is absent.
                    DocumentFile existing = treeFile.findFile(AppGlobals.Companion.getAppDirName());

                    String dirName = AppGlobals.Companion.getAppDirName();

                    DocumentFile appDir;
                    if (existing == null) {
                        appDir = treeFile.createDirectory(dirName);
                    } else {
                        appDir = treeFile.findFile(dirName);
                    }

                    DocumentFile fontDir;
                    if (appDir != null) {
                        fontDir = appDir.findFile("font");
                    } else {
                        fontDir = null;
                    }

                    // The font subfolder is created only when the app folder exists and has no
                    // folder of that name.
                    if (fontDir == null && appDir != null) {
                        appDir.createDirectory("font");
                    }
                }
            }
            return Unit.INSTANCE;
        }

        // Each run needs its own instance, carrying the same result and activity.
        @Override
        public final Continuation<Unit> create(
                Object value,
                Continuation<?> completion) {
            BaseActivity.UriPermissionCoroutine coroutine =
                    new BaseActivity.UriPermissionCoroutine(this.result, this.activity, (Continuation) completion);
            return (Continuation<Unit>) (Continuation) coroutine;
        }

        public UriPermissionCoroutine(ActivityResult result, BaseActivity activity,
                                      Continuation<? super UriPermissionCoroutine> completion) {
            super(2, (Continuation) completion);
            this.result = result;
            this.activity = activity;
        }
    }

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

}
