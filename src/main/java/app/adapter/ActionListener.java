/*
 * Routes a click to one of five actions chosen by kind, casting owner and payload to the types
 * that kind needs. Kinds 0 and 1 forward a color string or a PageBean to the owning adapter's
 * optional callback. Kind 2 moves TemplateAdapter's selection to the clicked holder, rebinds the
 * old and new rows and reports the position. Kind 3 opens a theme choice dialog only after an
 * activation check, and any other kind opens an edit dialog for CloudActivity's WebDAV user field.
 */
package app.adapter;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.view.View;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.modules.others.CloudActivity;
import com.zallazo.writer.modules.others.WebdavUserCallback;

import java.text.SimpleDateFormat;

import app.binding.CloudBinding;
import app.dialog.DialogUtils;
import app.editor.actions.NoOpAction;
import app.editor.actions.ThemeBlackAction;
import app.editor.actions.ThemeSettingsActivity;
import app.editor.actions.ThemeSkinCallback;
import app.editor.actions.ThemeWhiteAction;
import app.restore.WebDavConfig;
import app.media.CustomToast;
import callback.ValueCallback;
import app.core.BaseApplication;

/**
 * 操作监听器
 * 该类用于处理各种UI组件的点击事件，根据不同的操作类型执行相应的功能
 * 包括颜色选择、页面选择、模板选择、主题切换和WebDAV配置等
 */
public final class ActionListener implements View.OnClickListener {
    // 操作类型标识
    public final int kind;
    // 事件接收者对象
    public final Object owner;
    // 额外的载荷数据
    public final Object payload;

    /**
     * 构造方法
     * @param kind 操作类型
     * @param owner 事件接收者对象
     * @param payload 额外的载荷数据
     */
    public ActionListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * 点击事件处理方法
     * 根据不同的操作类型执行相应的功能
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        // Each kind expects a fixed pair of owner and payload types; pairing a kind with other
        // types throws ClassCastException at click time.
        switch (kind) {
            case 0:
                // 处理颜色选择操作
                ColorAdapter colorAdapter = (ColorAdapter) owner;
                // payload is the color string itself, sent unchanged to the callback.
                String str = (String) payload;

                ValueCallback valueCallback = colorAdapter.onColorSelected;
                // A null onColorSelected means clicks on swatches do nothing.
                if (valueCallback != null) {
                    valueCallback.accept(str);
                }
                break;
            case 1:
                // 处理页面选择操作
                PageListAdapter pageListAdapter = (PageListAdapter) owner;
                PageBean pageBean = (PageBean) payload;

                ValueCallback valueCallback2 = pageListAdapter.onPageSelected;
                if (valueCallback2 != null) {
                    valueCallback2.accept(pageBean);
                }
                break;
            case 2:
                // 处理模板选择操作
                TemplateAdapter templateAdapter = (TemplateAdapter) owner;
                TemplateAdapter.TemplateHolder templateHolder = (TemplateAdapter.TemplateHolder) payload;

                // 更新选中位置并刷新视图
                int previous = templateAdapter.selectedPosition;
                // The position is taken from the holder's adapter position at click time, not at bind time. The
                // previous value is read first so both the old and the new row reach notifyItemChanged().
                templateAdapter.selectedPosition = templateHolder.getBindingAdapterPosition();
                templateAdapter.notifyItemChanged(previous);
                // If the holder is no longer bound, getBindingAdapterPosition returns
                // RecyclerView.NO_POSITION (-1), and that value becomes selectedPosition.
                templateAdapter.notifyItemChanged(templateAdapter.selectedPosition);

                // 调用模板选择回调
                ValueCallback valueCallback3 = templateAdapter.onItemClick;
                if (valueCallback3 != null) {
                    // The callback receives templateHolder.getBindingAdapterPosition() read again after the d() calls, not
                    // the previous value.
                    valueCallback3.accept(templateHolder.getBindingAdapterPosition());
                }
                break;
            case 3:
                // 处理主题切换操作
                ThemeSettingsActivity themeSettingsActivity = (ThemeSettingsActivity) owner;
                ThemeSkinCallback themeSkinCallback = (ThemeSkinCallback) payload;
                int mode = ThemeSettingsActivity.DEFAULT_MODE;

                // 检查是否已激活应用
                if (!StringsKt.contains(BaseApplication.keys, "hi", false)) {
                    String string = themeSettingsActivity.getString(R.string.should_active);
                    new CustomToast(themeSettingsActivity, string).show();
                } else {
                    // 显示主题切换对话框
                    SimpleDateFormat simpleDateFormat = DialogUtils.DATE_FORMAT;
                    String string2 = themeSettingsActivity.getString(R.string.bg_change);
                    String string3 = themeSettingsActivity.getString(R.string.bg_change_hint);

                    // Option order is white then black, the same order in which ThemeWhiteAction
                    // and ThemeBlackAction are passed below, each built around the
                    // ThemeSkinCallback from payload.
                    String[] options = new String[2];
                    String string4 = themeSettingsActivity.getString(R.string.diy_white);
                    options[0] = string4;

                    String string5 = themeSettingsActivity.getString(R.string.diy_black);
                    options[1] = string5;

                    // 显示列表对话框
                    DialogUtils.Dialogs.showListDialog(themeSettingsActivity,
                            string2,
                            string3,
                            CollectionsKt.arrayListOf(options),
                            new ThemeWhiteAction(themeSkinCallback),
                            new ThemeBlackAction(themeSkinCallback),
                            NoOpAction.INSTANCE);
                }
                break;
            default:
                // 处理WebDAV用户配置操作
                CloudActivity cloudActivity = (CloudActivity) owner;
                WebDavConfig webDavConfig = (WebDavConfig) payload;
                int code = CloudActivity.DEFAULT_CODE;

                // 获取当前用户配置内容
                String contentt = ((CloudBinding) cloudActivity.getActBinding()).wevdavuser.getContentt();
                SimpleDateFormat simpleDateFormat2 = DialogUtils.DATE_FORMAT;
                String string6 = cloudActivity.getString(R.string.wevdavuser);

                // 如果是未设置状态，则传递空字符串
                if (cloudActivity.getString(R.string.not_setting).equals(contentt)) {
                    contentt = "";
                }

                // 显示WebDAV用户配置对话框
                DialogUtils.Dialogs.showEditDialog(cloudActivity, string6, contentt, new WebdavUserCallback(cloudActivity, webDavConfig));
                break;
        }
    }
}
