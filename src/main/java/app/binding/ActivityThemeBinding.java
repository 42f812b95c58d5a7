/*
 * Keeps typed references to the views of the editor's right-hand settings drawer, so the editor
 * can reach them without lookups. Each field is final and filled once by the constructor. The
 * constructor's parameters are named after view ids, while the fields carry different names, and
 * the javadoc on each field is the only key between the two. getRoot hands back the same
 * LinearLayout that was passed as root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of drawer_settings, the settings drawer on the right of the editor. Built by
 * EditActivity's binding inflater. The comment on each field names its view id.
 */
public final class ActivityThemeBinding implements ViewBinding {
    /** the root LinearLayout */
    public final LinearLayout blankLayout;
    /** aliyun */
    public final LinearLayout cloudLayout;
    /** app_name */
    public final TextView titleText;
    /** app_pro */
    public final TextView highlightText;
    /** backup */
    public final LinearLayout optionSelectRow;
    /** baiduyun */
    public final LinearLayout cloudArrow;
    /** day */
    public final ShapeableImageView themeEntryRow;
    /** feedback */
    public final LinearLayout detailRow;
    /** logo */
    public final ImageView titleIcon;
    /** ly_account */
    public final LinearLayout optionToggleRow;
    /** ly_copyright */
    public final LinearLayout extraLayout;
    /** night */
    public final ShapeableImageView nightThemeRow;
    /** pc */
    public final LinearLayout moreMenuRow;
    /** photobed */
    public final LinearLayout actionRow;
    /** pravicy */
    public final LinearLayout optionRow;
    /** restore */
    public final LinearLayout trashIcon;
    /** settings */
    public final LinearLayout menuRow;
    /** superTheme1 .. superTheme4 */
    public final ShapeableImageView themePreviewFirst;
    public final ShapeableImageView themePreviewSecond;
    public final ShapeableImageView themePreviewThird;
    public final ShapeableImageView themePreviewFourth;
    /** themediy */
    public final LinearLayout themeActionRow;
    /** trash */
    public final LinearLayout trashRow;
    /** tv_aliyun */
    public final TextView aliyunBackupState;
    /** tv_baiduyun */
    public final TextView baiduBackupState;
    /** tv_webdav */
    public final TextView cloudBackupState;
    /** version */
    public final TextView versionText;
    /** webdav */
    public final LinearLayout cloudTitle;

    /**
     * Takes 28 views in one fixed order, and 15 of them are LinearLayout. A call that swaps two
     * rows therefore compiles but wires the wrong row: for example, passing baiduyun where aliyun
     * belongs makes cloudLayout the Baidu row.
     */
    public ActivityThemeBinding(LinearLayout root, LinearLayout aliyun, TextView appName, TextView appPro, LinearLayout backup, LinearLayout baiduyun, ShapeableImageView day, LinearLayout feedback, ImageView logo, LinearLayout lyAccount, LinearLayout lyCopyright, ShapeableImageView night, LinearLayout pc, LinearLayout photobed, LinearLayout pravicy, LinearLayout restore, LinearLayout settings, ShapeableImageView superTheme1, ShapeableImageView superTheme2, ShapeableImageView superTheme3, ShapeableImageView superTheme4, LinearLayout themediy, LinearLayout trash, TextView tvAliyun, TextView tvBaiduyun, TextView tvWebdav, TextView version, LinearLayout webdav) {
        this.blankLayout = root;
        this.cloudLayout = aliyun;
        this.titleText = appName;
        this.highlightText = appPro;
        this.optionSelectRow = backup;
        this.cloudArrow = baiduyun;
        this.themeEntryRow = day;
        this.detailRow = feedback;
        this.titleIcon = logo;
        this.optionToggleRow = lyAccount;
        this.extraLayout = lyCopyright;
        this.nightThemeRow = night;
        this.moreMenuRow = pc;
        this.actionRow = photobed;
        this.optionRow = pravicy;
        this.trashIcon = restore;
        this.menuRow = settings;
        // The four preset previews are assigned in number order, superTheme1 to themePreviewFirst
        // through superTheme4 to themePreviewFourth. All four are ShapeableImageView, as are day
        // and night, so a misordered argument still compiles.
        this.themePreviewFirst = superTheme1;
        this.themePreviewSecond = superTheme2;
        this.themePreviewThird = superTheme3;
        this.themePreviewFourth = superTheme4;
        this.themeActionRow = themediy;
        this.trashRow = trash;
        // The three backup-state labels go to fields named by service, so the label from tv_webdav
        // is cloudBackupState and not a WebDAV-named field.
        this.aliyunBackupState = tvAliyun;
        this.baiduBackupState = tvBaiduyun;
        this.cloudBackupState = tvWebdav;
        this.versionText = version;
        this.cloudTitle = webdav;
    }

    @Override
    public final View getRoot() {
        // Returns the root layout, the view that contains every other field of this binding, as
        // ViewBinding requires.
        return this.blankLayout;
    }
}
