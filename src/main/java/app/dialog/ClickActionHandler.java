/*
 * One click listener serves four unrelated buttons, choosing its behavior by kind. It casts the
 * untyped owner and argument to what that kind expects, so each construction must pair them
 * correctly or the click throws ClassCastException. Kind 0 closes a sheet dialog and reports 2 to
 * a callback. Kind 1 passes a format item's id to its adapter's click function. Kind 2 validates
 * the WebDAV form of the cloud screen and starts a background server check. Any other kind hands a
 * book to the book list adapter's callback.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import app.binding.CloudBinding;
import app.cloud.upload.AppGlobals;
import app.account.WebDavCheckCoroutine;
import app.restore.WebDavConfig;
import app.util.ViewUtils;
import app.reader.adapters.BookListAdapter;
import callback.ValueCallback;
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.modules.others.CloudActivity;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ClickActionHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ClickActionHandler(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0:
                ExpandedSheetDialog dialog = (ExpandedSheetDialog) owner;
                ValueCallback listener = (ValueCallback) argument;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // The sheet is dismissed before the listener is called with the fixed value 2.
                dialog.dismiss();
                listener.accept(2);
                return;
            case 1:
                FormatMenuDialog.FormatAdapter adapter = (FormatMenuDialog.FormatAdapter) owner;
                FormatMenuDialog.FormatItem item = (FormatMenuDialog.FormatItem) argument;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The id is passed on as a boxed Integer; the adapter's function decides what to
                // do with it.
                Integer num = item.id;
                adapter.onItemClick.invoke(num);
                return;
            case 2:
                CloudActivity activity = (CloudActivity) owner;
                WebDavConfig config = (WebDavConfig) argument;
                int i = CloudActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(config, "$config");
                // The three checks run in order, and each failure shows the same prompt and stops.
                // Only a configured store with non-empty user and password fields gets further.
                if (!WebDavConfig.isConfigured()) {
                    String message = activity.getString(R.string.urluser_first);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.urluser_first)");
                    ViewUtils.showToast(activity, message);
                    return;
                }
                if (TextUtils.isEmpty(((CloudBinding) activity.getActBinding()).wevdavuser.getContentt())) {
                    String message2 = activity.getString(R.string.urluser_first);
                    Intrinsics.checkNotNullExpressionValue(message2, "getString(R.string.urluser_first)");
                    ViewUtils.showToast(activity, message2);
                    return;
                }
                if (TextUtils.isEmpty(((CloudBinding) activity.getActBinding()).wevdavpsd.getContentt())) {
                    String message3 = activity.getString(R.string.urluser_first);
                    Intrinsics.checkNotNullExpressionValue(message3, "getString(R.string.urluser_first)");
                    ViewUtils.showToast(activity, message3);
                    return;
                }
                // If the backup switch is already on, this click only turns it off and returns,
                // with no server check.
                if (((CloudBinding) activity.getActBinding()).cloudBackup.switchOn) {
                    ((CloudBinding) activity.getActBinding()).cloudBackup.setSwitch(false);
                    return;
                }
                String inputUrl = ((CloudBinding) activity.getActBinding()).webdavurl.getContentt();
                String username = ((CloudBinding) activity.getActBinding()).wevdavuser.getContentt();
                // The password is read from WebDavConfig.getPassword(), not from the wevdavpsd
                // field checked above.
                String password = WebDavConfig.getPassword();
                Intrinsics.checkNotNullParameter(inputUrl, "url");
                Intrinsics.checkNotNullParameter(username, "user");
                if (!StringsKt.endsWith(inputUrl, "/", false)) {
                    inputUrl = inputUrl.concat("/");
                }
                if (!StringsKt.startsWith(inputUrl, "http", false) && !StringsKt.startsWith(inputUrl, "https", false)) {
                    String message4 = activity.getString(R.string.check_webdav_url);
                    Intrinsics.checkNotNullExpressionValue(message4, "getString(R.string.check_webdav_url)");
                    ViewUtils.showToast(activity, message4);
                    return;
                }
                // A new client is made on each click and handed to the coroutine with the
                // credentials, the check path and the activity. The activity is also the coroutine
                // scope the check is launched in.
                OkHttpSardine webDavClient = new OkHttpSardine();
                // The check path is built from the URL, the app folder name and File.separator.
                String path2 = inputUrl + AppGlobals.getAppDirName() + File.separator;
                // The server check runs as WebDavCheckCoroutine, launched on the IO dispatcher.
                BuildersKt.launch(activity, Dispatchers.getIO(), CoroutineStart.DEFAULT, new WebDavCheckCoroutine(webDavClient, username, password, path2, activity, null));
                return;
            default:
                BookListAdapter adapter2 = (BookListAdapter) owner;
                BookBean bean = (BookBean) argument;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(bean, "$bean");
                // If the adapter has no callback set, the click does nothing.
                ValueCallback<BookBean> valueCallback = adapter2.books;
                if (valueCallback != null) {
                    valueCallback.accept(bean);
                    return;
                }
                return;
        }
    }
}
