/*
 * One click listener class serves several unrelated rows and dialog buttons. The int kind given to
 * the constructor picks a branch in onClick, and that branch casts owner and payload to the types
 * it expects. For example, MarkdownMenuAdapter builds kind 0 with itself and the clicked MenuBean.
 * Any kind other than 0 to 6 falls into the default branch, which treats the pair as a
 * ChapterListAdapter and a ChapterBean. A kind that does not match its pair fails with
 * ClassCastException when the view is clicked, not when the listener is built.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.WebdavPwdCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import app.binding.CloudBinding;

import callback.ValueCallback;

import app.dialog.DialogUtils;

import app.editor.actions.LaunchActivity;

import app.media.SettingsStore;

import app.listener.PageActionListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.reader.adapters.ChapterListAdapter;

import app.restore.WebDavConfig;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and is fixed for the life of the listener.
     */
    public final int kind;
    /**
     * First and second objects for the chosen branch; their types depend on kind, and each branch
     * casts them without checking.
     */
    public final Object owner;
    public final Object payload;

    public ActionClickListener2(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        final Object fragmentDialog = this.payload;
        Object fragment = this.owner;

        switch (i) {
            case 0: {
                MarkdownMenuAdapter adapter = (MarkdownMenuAdapter) fragment;
                MenuBean bean = (MenuBean) fragmentDialog;
                ValueCallback<Integer> listener = adapter.listener;
                // Case 0: while the adapter's listener is unset, a click does nothing; otherwise
                // the listener receives the menu item's id.
                if (listener != null) {
                    listener.accept(bean.getId());
                    break;
                }
                break;
            }
            case 1: {
                PageListAdapter2 adapter = (PageListAdapter2) fragment;
                PageBean bean = (PageBean) fragmentDialog;
                int code = PageListAdapter2.DEFAULT_INDEX;
                // Case 1 records the selection before notifyDataSetChanged, so the redraw shows
                // the clicked page as selected; the page listener is optional.
                adapter.setSelectedPageId(bean.getPageId());
                adapter.notifyDataSetChanged();
                PageActionListener listener = adapter.getListener();
                if (listener != null) {
                    listener.onPageClick(bean);
                }
                break;
            }
            case 2: {
                BookChapterAdapter adapter = (BookChapterAdapter) fragment;
                Serializable serializable = (Serializable) fragmentDialog;
                // Case 2 passes the clicked item as is, so itemCallback must be set before any
                // click.
                adapter.itemCallback.accept(serializable);
                break;
            }
            case 3: {
                BottomSheetDialog dialog = (BottomSheetDialog) fragment;
                ValueCallback listener = (ValueCallback) fragmentDialog;
                // Case 3 dismisses the sheet first and then hands the Integer 1 to the callback.
                dialog.dismiss();
                listener.accept(1);
                break;
            }
            case 4: {
                ValueCallback listener = (ValueCallback) fragment;
                AlertDialog dialog = (AlertDialog) fragmentDialog;
                // Case 4 uses the opposite order: the callback gets TRUE while the dialog is still
                // showing, and only then is the dialog dismissed.
                listener.accept(Boolean.TRUE);
                dialog.dismiss();
                break;
            }
            case 5: {
                AlertDialog dialog = (AlertDialog) fragment;
                LaunchActivity activity = (LaunchActivity) fragmentDialog;
                String[] strArr = LaunchActivity.STORAGE_PERMISSIONS;
                dialog.dismiss();

                // Creates SettingsStore.instance if it does not exist yet, so the flag can be
                // saved even when this branch runs first.
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore();
                }
                SettingsStore settingsStore = SettingsStore.instance;
                // The accept_ysxynew flag is stored as true before setupHook continues.
                settingsStore.putBoolean("accept_ysxynew", true);


                activity.setupHook();
                break;
            }
            case 6: {
                CloudActivity activity = (CloudActivity) fragment;
                WebDavConfig config = (WebDavConfig) fragmentDialog;
                int code = CloudActivity.DEFAULT_CODE;

                // Case 6 reads the text shown in the password field; if it equals the not_setting
                // string, the edit dialog opens empty, otherwise it is prefilled with
                // WebDavConfig.getPassword().
                String contentt = ((CloudBinding)activity.getActBinding()).wevdavpsd.getContentt();
                SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
                String string = activity.getString(R.string.wevdavpsd);

                // The entered value goes to a WebdavPwdCallback built from the activity and the
                // config.
                DialogUtils.Dialogs.showEditDialog(activity, string,
                        activity.getString(R.string.not_setting).equals(contentt) ? "" : WebDavConfig.getPassword(), new WebdavPwdCallback(activity, config));
                break;
            }
            default: {
                ChapterListAdapter adapter = (ChapterListAdapter) fragment;
                ChapterBean bean = (ChapterBean) fragmentDialog;
                ValueCallback<ChapterBean> callback = adapter.chapters;
                if (callback != null) {
                    callback.accept(bean);
                }
            }
        }
    }
}
