/*
 * Builds and runs the main editing screen: a drawer layout whose view tree is inflated lazily and
 * checked view by view, with a page-list drawer, a settings drawer and an empty-state panel. On
 * creation it binds that tree. If the stored init flag is unset, it seeds a default book, three
 * chapters and a Markdown welcome page. It then hands the seeding result to a book state loader
 * and runs the view, data and listener hooks in that order. After that it applies the theme
 * background, can overlay fingerprint or pattern lock views, starts two remote Bmob queries and
 * posts a delayed task.
 */
package app.editor.actions;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.j1_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.zallazo.writer.R;
import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.weight.FingerCheckView;
import com.zallazo.writer.weight.NotAutoNestedScrollView;
import com.zallazo.writer.weight.editmenu.TabIconView;
import com.zallazo.writer.weight.listview.DragNDropListView;
import com.zallazo.writer.weight.lockpattern.LockPatternCheckView;
import com.zallazo.writer.weight.pullrefresh.TwoLevelHeader;
import com.zallazo.writer.weight.scrolbar.VerticalSeekbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.account.SettingQueryListener;
import app.account.UserInfoListener;
import app.core.BaseApplication;
import app.binding.ActivityThemeBinding;
import app.binding.DualLinearBinding;
import app.binding.EditBinding;
import app.binding.PageListBinding;
import app.media.SettingsStore;
import app.writer.theme.ThemeBackground;
import app.export2.BookStateLoader;
import app.export2.EditSession;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑页面
 */
public class EditActivity extends BackupRestoreActivity {
    /**
     * Page-list drawer binding, copied out of the lazy EditBinding in onCreate. It stays null
     * until then, and getPageBinding() throws rather than hand out null.
     */
    public PageListBinding pageBinding;
    /**
     * Settings-drawer binding built from the drawer_settings children. It is null until onCreate
     * assigns it; read it through getSettingBinding() to get a clear error if it is used too
     * early.
     */
    public ActivityThemeBinding settingBinding;
    /**
     * Empty-state panel binding, assigned in onCreate. It wraps one LinearLayout that fills both
     * of its constructor slots.
     */
    public DualLinearBinding emptyBinding;

    /**
     * Runs before the activity is attached to a window, so it only describes how the binding will
     * be built. The inflation itself waits for the first getBinding() call, which onCreate makes
     * through setContentView.
     */
    public EditActivity() {
        // Kotlin zero-argument function that inflates act_edit and resolves every required view id
        // into an EditBinding. It throws, naming the first id it could not find. The super(0) call
        // declares the function's arity as zero.
        final class BindingInflater extends Lambda<EditBinding> implements Function0<EditBinding> {
            BindingInflater() {
                super(0);
            }

            /**
             * Looks the ids up in a fixed order, each lookup nested inside the success of the one
             * before, so control reaches the EditBinding constructor only when every view was
             * found. Three trackers hold the last id tried: missingId for direct children of the
             * root, missingPageId inside drawer_pagelist and missingSettingsId inside
             * drawer_settings. The tracker for the level that failed names the view in the
             * exception.
             */
            @Override
            public EditBinding invoke() {
                // Inflating with a null parent and attachToRoot false gives a detached tree that
                // setContentView attaches later. The lint suppression covers the null-parent
                // warning this pattern triggers.
                @SuppressLint("InflateParams")
                View inflate = getLayoutInflater().inflate(R.layout.act_edit, null, false);

                // Each tracker is set to an id just before that id is looked up, so after a null
                // result it still holds the id that failed. Example: if the layout has no content
                // view, missingId was last set to R.id.content, the chain stops there and the
                // final throw names content.
                int missingId = R.id.blank;
                View blank = ViewBindings.findChildViewById(inflate, R.id.blank);
                // Target of the break statements further down. Breaking out of this labelled block
                // lands on the last throw, which reports missingId; that path is used when a
                // root-level lookup fails after a nested drawer binding has already been built.
                missing:
                if (blank != null) {
                    missingId = R.id.blank2;
                    View blank2 = ViewBindings.findChildViewById(inflate, R.id.blank2);
                    if (blank2 != null) {
                        missingId = R.id.btn_add;
                        FloatingActionButton btnAdd = ViewBindings.findChildViewById(inflate, R.id.btn_add);
                        if (btnAdd != null) {
                            missingId = R.id.content;
                            EditText content = ViewBindings.findChildViewById(inflate, R.id.content);
                            if (content != null) {
                                // The inflated root itself must be a DrawerLayout; the cast throws
                                // ClassCastException otherwise, before any further lookups. The
                                // same object is later passed twice to EditBinding, as its root
                                // view and as its drawer field.
                                DrawerLayout drawerLayout = (DrawerLayout) inflate;
                                missingId = R.id.drawer_pagelist;
                                View drawerPagelist = ViewBindings.findChildViewById(inflate, R.id.drawer_pagelist);
                                if (drawerPagelist != null) {
                                    // From here the lookups search inside drawerPagelist, not
                                    // inflate, and so have their own tracker. A view with one of
                                    // these ids that sits elsewhere in the tree does not satisfy
                                    // them.
                                    int missingPageId = R.id.et_search;
                                    EditText etSearch = ViewBindings.findChildViewById(drawerPagelist, R.id.et_search);
                                    if (etSearch != null) {
                                        missingPageId = R.id.iv_book_arr;
                                        // Each step repeats the same pattern: record the id, look
                                        // it up under the drawer, and continue only when the
                                        // result is non-null. Adding a required view means
                                        // inserting one more such step and one more closing level.
                                        ImageView ivBookArr = ViewBindings.findChildViewById(drawerPagelist, R.id.iv_book_arr);
                                        if (ivBookArr != null) {
                                            missingPageId = R.id.iv_clear;
                                            ImageView ivClear = ViewBindings.findChildViewById(drawerPagelist, R.id.iv_clear);
                                            if (ivClear != null) {
                                                missingPageId = R.id.iv_close;
                                                ImageView ivClose = ViewBindings.findChildViewById(drawerPagelist, R.id.iv_close);
                                                if (ivClose != null) {
                                                    missingPageId = R.id.iv_menu;
                                                    ImageView ivMenu = ViewBindings.findChildViewById(drawerPagelist, R.id.iv_menu);
                                                    if (ivMenu != null) {
                                                        missingPageId = R.id.iv_search;
                                                        ImageView ivSearch = ViewBindings.findChildViewById(drawerPagelist, R.id.iv_search);
                                                        if (ivSearch != null) {
                                                            missingPageId = R.id.iv_sort;
                                                            ImageView ivSort = ViewBindings.findChildViewById(drawerPagelist, R.id.iv_sort);
                                                            if (ivSort != null) {
                                                                missingPageId = R.id.ly_search;
                                                                LinearLayout lySearch = ViewBindings.findChildViewById(drawerPagelist, R.id.ly_search);
                                                                if (lySearch != null) {
                                                                    missingPageId = R.id.page_top_bar;
                                                                    LinearLayout pageTopBar = ViewBindings.findChildViewById(drawerPagelist, R.id.page_top_bar);
                                                                    if (pageTopBar != null) {
                                                                        missingPageId = R.id.rv_page;
                                                                        DragNDropListView rvPage = ViewBindings.findChildViewById(drawerPagelist, R.id.rv_page);
                                                                        if (rvPage != null) {
                                                                            missingPageId = R.id.rv_search_page;
                                                                            RecyclerView rvSearchPage = ViewBindings.findChildViewById(drawerPagelist, R.id.rv_search_page);
                                                                            if (rvSearchPage != null) {
                                                                                missingPageId = R.id.tv_book_name;
                                                                                TextView tvBookName = ViewBindings.findChildViewById(drawerPagelist, R.id.tv_book_name);
                                                                                if (tvBookName != null) {
                                                                                    missingPageId = R.id.tv_book_size;
                                                                                    TextView tvBookSize = ViewBindings.findChildViewById(drawerPagelist, R.id.tv_book_size);
                                                                                    if (tvBookSize != null) {
                                                                                        // The drawer root, which must be a LinearLayout for
                                                                                        // this cast, and the children found above form the
                                                                                        // page-list binding. It is complete before the
                                                                                        // root-level search resumes with drawer_settings
                                                                                        // under missingId.
                                                                                        PageListBinding pageListBinding = new PageListBinding((LinearLayout) drawerPagelist, etSearch, ivBookArr, ivClear, ivClose, ivMenu, ivSearch, ivSort, lySearch, rvPage, rvSearchPage, tvBookName, tvBookSize);
                                                                                        missingId = R.id.drawer_settings;
                                                                                        // Back at the root level: missingId was just set to
                                                                                        // drawer_settings. If this lookup is null, control
                                                                                        // goes to the break missing after this block, not to
                                                                                        // the page-list throw.
                                                                                        View drawerSettings = ViewBindings.findChildViewById(inflate, R.id.drawer_settings);
                                                                                        if (drawerSettings != null) {
                                                                                            // Settings children are searched inside
                                                                                            // drawerSettings with their own tracker, in the same
                                                                                            // order as the ActivityThemeBinding arguments. The
                                                                                            // drawer root is the exception; it comes from the
                                                                                            // cast further down rather than from a lookup.
                                                                                            int missingSettingsId = R.id.aliyun;
                                                                                            LinearLayout aliyun = ViewBindings.findChildViewById(drawerSettings, R.id.aliyun);
                                                                                            if (aliyun != null) {
                                                                                                missingSettingsId = R.id.app_name;
                                                                                                TextView appName = ViewBindings.findChildViewById(drawerSettings, R.id.app_name);
                                                                                                if (appName != null) {
                                                                                                    missingSettingsId = R.id.app_pro;
                                                                                                    TextView appPro = ViewBindings.findChildViewById(drawerSettings, R.id.app_pro);
                                                                                                    if (appPro != null) {
                                                                                                        missingSettingsId = R.id.backup;
                                                                                                        LinearLayout backup = ViewBindings.findChildViewById(drawerSettings, R.id.backup);
                                                                                                        if (backup != null) {
                                                                                                            missingSettingsId = R.id.baiduyun;
                                                                                                            LinearLayout baiduyun = ViewBindings.findChildViewById(drawerSettings, R.id.baiduyun);
                                                                                                            if (baiduyun != null) {
                                                                                                                missingSettingsId = R.id.day;
                                                                                                                ShapeableImageView day = ViewBindings.findChildViewById(drawerSettings, R.id.day);
                                                                                                                if (day != null) {
                                                                                                                    missingSettingsId = R.id.feedback;
                                                                                                                    LinearLayout feedback = ViewBindings.findChildViewById(drawerSettings, R.id.feedback);
                                                                                                                    if (feedback != null) {
                                                                                                                        missingSettingsId = R.id.logo;
                                                                                                                        ImageView logo = ViewBindings.findChildViewById(drawerSettings, R.id.logo);
                                                                                                                        if (logo != null) {
                                                                                                                            // This cast sits between two lookups but leaves the
                                                                                                                            // tracker alone. A settings root that is not a
                                                                                                                            // LinearLayout therefore raises ClassCastException
                                                                                                                            // rather than the missing-view exception.
                                                                                                                            LinearLayout linearLayout = (LinearLayout) drawerSettings;
                                                                                                                            missingSettingsId = R.id.ly_account;
                                                                                                                            LinearLayout lyAccount = ViewBindings.findChildViewById(drawerSettings, R.id.ly_account);
                                                                                                                            if (lyAccount != null) {
                                                                                                                                missingSettingsId = R.id.ly_copyright;
                                                                                                                                LinearLayout lyCopyright = ViewBindings.findChildViewById(drawerSettings, R.id.ly_copyright);
                                                                                                                                if (lyCopyright != null) {
                                                                                                                                    missingSettingsId = R.id.night;
                                                                                                                                    ShapeableImageView night = ViewBindings.findChildViewById(drawerSettings, R.id.night);
                                                                                                                                    if (night != null) {
                                                                                                                                        missingSettingsId = R.id.pc;
                                                                                                                                        LinearLayout pc = ViewBindings.findChildViewById(drawerSettings, R.id.pc);
                                                                                                                                        if (pc != null) {
                                                                                                                                            missingSettingsId = R.id.photobed;
                                                                                                                                            LinearLayout photobed = ViewBindings.findChildViewById(drawerSettings, R.id.photobed);
                                                                                                                                            if (photobed != null) {
                                                                                                                                                missingSettingsId = R.id.pravicy;
                                                                                                                                                LinearLayout pravicy = ViewBindings.findChildViewById(drawerSettings, R.id.pravicy);
                                                                                                                                                if (pravicy != null) {
                                                                                                                                                    missingSettingsId = R.id.restore;
                                                                                                                                                    LinearLayout restore = ViewBindings.findChildViewById(drawerSettings, R.id.restore);
                                                                                                                                                    if (restore != null) {
                                                                                                                                                        missingSettingsId = R.id.settings;
                                                                                                                                                        LinearLayout settings = ViewBindings.findChildViewById(drawerSettings, R.id.settings);
                                                                                                                                                        if (settings != null) {
                                                                                                                                                            missingSettingsId = R.id.superTheme1;
                                                                                                                                                            // The four superTheme views are looked up one at a
                                                                                                                                                            // time like every other view. The first missing one
                                                                                                                                                            // stops the chain with missingSettingsId holding its
                                                                                                                                                            // id.
                                                                                                                                                            ShapeableImageView superTheme1 = ViewBindings.findChildViewById(drawerSettings, R.id.superTheme1);
                                                                                                                                                            if (superTheme1 != null) {
                                                                                                                                                                missingSettingsId = R.id.superTheme2;
                                                                                                                                                                ShapeableImageView superTheme2 = ViewBindings.findChildViewById(drawerSettings, R.id.superTheme2);
                                                                                                                                                                if (superTheme2 != null) {
                                                                                                                                                                    missingSettingsId = R.id.superTheme3;
                                                                                                                                                                    ShapeableImageView superTheme3 = ViewBindings.findChildViewById(drawerSettings, R.id.superTheme3);
                                                                                                                                                                    if (superTheme3 != null) {
                                                                                                                                                                        missingSettingsId = R.id.superTheme4;
                                                                                                                                                                        ShapeableImageView superTheme4 = ViewBindings.findChildViewById(drawerSettings, R.id.superTheme4);
                                                                                                                                                                        if (superTheme4 != null) {
                                                                                                                                                                            missingSettingsId = R.id.themediy;
                                                                                                                                                                            LinearLayout themediy = ViewBindings.findChildViewById(drawerSettings, R.id.themediy);
                                                                                                                                                                            if (themediy != null) {
                                                                                                                                                                                missingSettingsId = R.id.trash;
                                                                                                                                                                                LinearLayout trash = ViewBindings.findChildViewById(drawerSettings, R.id.trash);
                                                                                                                                                                                if (trash != null) {
                                                                                                                                                                                    missingSettingsId = R.id.tv_aliyun;
                                                                                                                                                                                    TextView tvAliyun = ViewBindings.findChildViewById(drawerSettings, R.id.tv_aliyun);
                                                                                                                                                                                    if (tvAliyun != null) {
                                                                                                                                                                                        missingSettingsId = R.id.tv_baiduyun;
                                                                                                                                                                                        TextView tvBaiduyun = ViewBindings.findChildViewById(drawerSettings, R.id.tv_baiduyun);
                                                                                                                                                                                        if (tvBaiduyun != null) {
                                                                                                                                                                                            missingSettingsId = R.id.tv_webdav;
                                                                                                                                                                                            TextView tvWebdav = ViewBindings.findChildViewById(drawerSettings, R.id.tv_webdav);
                                                                                                                                                                                            if (tvWebdav != null) {
                                                                                                                                                                                                missingSettingsId = R.id.version;
                                                                                                                                                                                                TextView version = ViewBindings.findChildViewById(drawerSettings, R.id.version);
                                                                                                                                                                                                if (version != null) {
                                                                                                                                                                                                    missingSettingsId = R.id.webdav;
                                                                                                                                                                                                    LinearLayout webdav = ViewBindings.findChildViewById(drawerSettings, R.id.webdav);
                                                                                                                                                                                                    if (webdav != null) {
                                                                                                                                                                                                        // Every settings lookup succeeded. The search
                                                                                                                                                                                                        // returns to direct children of the root under
                                                                                                                                                                                                        // missingId, so any failure from edit_header onward
                                                                                                                                                                                                        // leaves through the break just below this chain.
                                                                                                                                                                                                        ActivityThemeBinding activityThemeBinding = new ActivityThemeBinding(linearLayout, aliyun, appName, appPro, backup, baiduyun, day, feedback, logo, lyAccount, lyCopyright, night, pc, photobed, pravicy, restore, settings, superTheme1, superTheme2, superTheme3, superTheme4, themediy, trash, tvAliyun, tvBaiduyun, tvWebdav, version, webdav);
                                                                                                                                                                                                        missingId = R.id.edit_header;
                                                                                                                                                                                                        TwoLevelHeader editHeader = ViewBindings.findChildViewById(inflate, R.id.edit_header);
                                                                                                                                                                                                        if (editHeader != null) {
                                                                                                                                                                                                            missingId = R.id.edit_pull;
                                                                                                                                                                                                            SmartRefreshLayout editPull = ViewBindings.findChildViewById(inflate, R.id.edit_pull);
                                                                                                                                                                                                            if (editPull != null) {
                                                                                                                                                                                                                missingId = R.id.edit_scroll;
                                                                                                                                                                                                                NotAutoNestedScrollView editScroll = ViewBindings.findChildViewById(inflate, R.id.edit_scroll);
                                                                                                                                                                                                                if (editScroll != null) {
                                                                                                                                                                                                                    missingId = R.id.edit_seekbar;
                                                                                                                                                                                                                    VerticalSeekbar editSeekbar = ViewBindings.findChildViewById(inflate, R.id.edit_seekbar);
                                                                                                                                                                                                                    if (editSeekbar != null) {
                                                                                                                                                                                                                        missingId = R.id.empty;
                                                                                                                                                                                                                        View empty = ViewBindings.findChildViewById(inflate, R.id.empty);
                                                                                                                                                                                                                        if (empty != null) {
                                                                                                                                                                                                                            // The empty view must be a LinearLayout and fills
                                                                                                                                                                                                                            // both constructor slots. None of its children are
                                                                                                                                                                                                                            // checked here.
                                                                                                                                                                                                                            DualLinearBinding emptyBind = new DualLinearBinding((LinearLayout) empty, (LinearLayout) empty);
                                                                                                                                                                                                                            missingId = R.id.input_menu;
                                                                                                                                                                                                                            TabIconView inputMenu = ViewBindings.findChildViewById(inflate, R.id.input_menu);
                                                                                                                                                                                                                            if (inputMenu != null) {
                                                                                                                                                                                                                                missingId = R.id.preview;
                                                                                                                                                                                                                                FloatingActionButton preview = ViewBindings.findChildViewById(inflate, R.id.preview);
                                                                                                                                                                                                                                if (preview != null) {
                                                                                                                                                                                                                                    missingId = R.id.preview_blank;
                                                                                                                                                                                                                                    View previewBlank = ViewBindings.findChildViewById(inflate, R.id.preview_blank);
                                                                                                                                                                                                                                    if (previewBlank != null) {
                                                                                                                                                                                                                                        missingId = R.id.preview_content;
                                                                                                                                                                                                                                        TextView previewContent = ViewBindings.findChildViewById(inflate, R.id.preview_content);
                                                                                                                                                                                                                                        if (previewContent != null) {
                                                                                                                                                                                                                                            missingId = R.id.preview_header;
                                                                                                                                                                                                                                            TwoLevelHeader previewHeader = ViewBindings.findChildViewById(inflate, R.id.preview_header);
                                                                                                                                                                                                                                            if (previewHeader != null) {
                                                                                                                                                                                                                                                missingId = R.id.preview_pull;
                                                                                                                                                                                                                                                SmartRefreshLayout previewPull = ViewBindings.findChildViewById(inflate, R.id.preview_pull);
                                                                                                                                                                                                                                                if (previewPull != null) {
                                                                                                                                                                                                                                                    missingId = R.id.preview_scroll;
                                                                                                                                                                                                                                                    NotAutoNestedScrollView previewScroll = ViewBindings.findChildViewById(inflate, R.id.preview_scroll);
                                                                                                                                                                                                                                                    if (previewScroll != null) {
                                                                                                                                                                                                                                                        missingId = R.id.preview_seekbar;
                                                                                                                                                                                                                                                        VerticalSeekbar previewSeekbar = ViewBindings.findChildViewById(inflate, R.id.preview_seekbar);
                                                                                                                                                                                                                                                        if (previewSeekbar != null) {
                                                                                                                                                                                                                                                            missingId = R.id.preview_title;
                                                                                                                                                                                                                                                            TextView previewTitle = ViewBindings.findChildViewById(inflate, R.id.preview_title);
                                                                                                                                                                                                                                                            if (previewTitle != null) {
                                                                                                                                                                                                                                                                missingId = R.id.title;
                                                                                                                                                                                                                                                                EditText title = ViewBindings.findChildViewById(inflate, R.id.title);
                                                                                                                                                                                                                                                                if (title != null) {
                                                                                                                                                                                                                                                                    // The only successful exit: every root, page-list
                                                                                                                                                                                                                                                                    // and settings view exists. The two nested bindings
                                                                                                                                                                                                                                                                    // are passed in as finished objects, and
                                                                                                                                                                                                                                                                    // drawerLayout fills both the root and drawer
                                                                                                                                                                                                                                                                    // positions.
                                                                                                                                                                                                                                                                    return new EditBinding(drawerLayout, blank, blank2, btnAdd, content, drawerLayout, pageListBinding, activityThemeBinding, editHeader, editPull, editScroll, editSeekbar, emptyBind, inputMenu, preview, previewContent, previewHeader, previewPull, previewScroll, previewSeekbar, previewTitle, title);
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                        // Reached when a root-level lookup from edit_header
                                                                                                                                                                                                        // through title returned null. The break skips the
                                                                                                                                                                                                        // settings-drawer throw below, so the message uses
                                                                                                                                                                                                        // missingId, which holds the failed root view's id.
                                                                                                                                                                                                        break missing;
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                            // Reached only when drawerSettings exists but one of
                                                                                            // its children does not; missingSettingsId names
                                                                                            // that child. getResourceName returns the full
                                                                                            // package:type/entry form, so the message carries
                                                                                            // the id's resource name.
                                                                                            String resourceName = drawerSettings.getResources().getResourceName(missingSettingsId);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                        }
                                                                                        // Taken when drawer_settings itself is absent.
                                                                                        // missingId was set to R.id.drawer_settings before
                                                                                        // that lookup, and the break hands it to the outer
                                                                                        // throw.
                                                                                        break missing;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached when drawer_pagelist exists but a child lookup
                                    // inside it returned null. Example: if there is no iv_sort
                                    // view, missingPageId was last set to R.id.iv_sort, control
                                    // falls out of the page chain to here, and the message ends
                                    // with that view's resource name.
                                    String resourceName = drawerPagelist.getResources().getResourceName(missingPageId);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                            }
                        }
                    }
                }
                // Covers failures among the first root lookups (blank through drawer_pagelist),
                // which simply fall out of the if chain, and later root-level failures that arrive
                // through break missing. Every path ends in a NullPointerException, so a partial
                // binding is never returned.
                String resourceName = inflate.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // LazyKt.lazy without a mode argument synchronizes the first computation. The inflater
        // runs once, on the first getValue(), and later calls return the same EditBinding.
        binding = LazyKt.lazy(new BindingInflater());
    }

    /**
     * Assigned inside the constructor above even though it is declared after it. Java permits this
     * for a final field because it is set before the constructor returns.
     */
    private final Lazy<EditBinding> binding;

    /**
     * Static, so one value is shared by every EditActivity in the process. While it is true,
     * onCreate adds neither the fingerprint nor the pattern lock overlay.
     */
    public static boolean lockDisabled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the first getBinding() call. The whole view lookup, and any missing-view
        // exception, happens here, before any field below is assigned.
        setContentView(getBinding().rootView);

        // The three nested bindings are copied into plain fields that the public getters read.
        // Each value is checked non-null before it is stored.
        PageListBinding pageList = getBinding().drawerPagelist;
        Intrinsics.checkNotNullExpressionValue(pageList, "binding.drawerPagelist");
        pageBinding = pageList;

        ActivityThemeBinding settings = getBinding().drawerSettings;
        Intrinsics.checkNotNullExpressionValue(settings, "binding.drawerSettings");
        settingBinding = settings;

        DualLinearBinding empty = getBinding().empty;
        Intrinsics.checkNotNullExpressionValue(empty, "binding.empty");
        emptyBinding = empty;

        // Built before the first-run seeding below, but loader.accept is called only after the
        // seeding. That way it runs after the seeded rows are in place.
        EditSession editSession = getViewModel();
        // EditInitCallback is given this activity, and BookStateLoader pairs it with the session.
        // Both are passed on through loader.accept below.
        EditInitCallback mCallback = new EditInitCallback(this);
        editSession.getClass();
        BookStateLoader loader = new BookStateLoader(editSession, mCallback);
        // Becomes true only on the launch that seeds the default book. loader.accept receives
        // this flag.
        boolean hasInput = false;
        // SettingsStore is reached through a static instance created on first use. Every access in
        // this method repeats the null check and assignment, so whichever access comes first
        // creates the store and later ones reuse it.
        SettingsStore companion = SettingsStore.instance;
        if (companion == null) {
            companion = new SettingsStore();
            SettingsStore.instance = companion;
        }
        // Kotlin's non-null check; after the branch above it always passes, because a null
        // instance has just been replaced.
        Intrinsics.checkNotNull(companion);
        // The has_init_app flag, false when never stored, controls first-run seeding. Absent or
        // false writes the default book and sample content; true skips the whole block, so a
        // normal launch reads existing data only.
        if (!companion.getBoolean("has_init_app", false)) {
            SettingsStore companion3 = SettingsStore.instance;
            if (companion3 == null) {
                companion3 = new SettingsStore();
                SettingsStore.instance = companion3;
            }
            Intrinsics.checkNotNull(companion3);
            // The flag is stored before any row is inserted. Every later launch reads true and
            // never enters this block again.
            companion3.putBoolean("has_init_app", true);
            BaseApplication.Companion appContext = BaseApplication.Companion;
            String appName = appContext.getInstance().getString(R.string.apk_name);
            Intrinsics.checkNotNullExpressionValue(appName, "BaseApplication.instance…String(R.string.apk_name)");
            // The default book is named from the apk_name string resource and built with 1 as its
            // first argument. Each chapter below passes that same value 1 as its second argument.
            BookBean book = new BookBean(1, appName, 0, 0);

            // Each seeded row is written through its DAO and also appended to the session's
            // in-memory list. The lists therefore already match the database without reloading.
            editSession.getBookDao().insertBook(book);
            editSession.books.add(book);

            String chapterOneTitle = appContext.getInstance().getString(R.string.chapter_one);
            Intrinsics.checkNotNullExpressionValue(chapterOneTitle, "BaseApplication.instance…ing(R.string.chapter_one)");
            // The three seeded chapters use 1, 2 and 3 as both their first and last arguments.
            // Their titles come from chapter_one, chapter_two and chapter_three.
            ChapterBean chapterOne = new ChapterBean(1, 1, chapterOneTitle, 1);
            editSession.getChapterDao().insertChapter(chapterOne);
            editSession.chapters.add(chapterOne);

            String chapterTwoTitle = appContext.getInstance().getString(R.string.chapter_two);
            Intrinsics.checkNotNullExpressionValue(chapterTwoTitle, "BaseApplication.instance…ing(R.string.chapter_two)");
            ChapterBean chapterOne2 = new ChapterBean(2, 1, chapterTwoTitle, 2);
            editSession.getChapterDao().insertChapter(chapterOne2);
            // Appended in order after chapter one, so the session's chapter list holds the three
            // seeded chapters in the sequence 1, 2, 3.
            editSession.chapters.add(chapterOne2);

            String chapterThreeTitle = appContext.getInstance().getString(R.string.chapter_three);
            Intrinsics.checkNotNullExpressionValue(chapterThreeTitle, "BaseApplication.instance…g(R.string.chapter_three)");
            ChapterBean chapterOne3 = new ChapterBean(3, 1, chapterThreeTitle, 3);
            editSession.getChapterDao().insertChapter(chapterOne3);
            editSession.chapters.add(chapterOne3);

            // The welcome page title comes from article_title. The body below is a Markdown
            // sample, written in Chinese, that shows bold and italic text, inline and block math,
            // a table, task lists, code blocks, a quote and images.
            String articleTitle = appContext.getInstance().getString(R.string.article_title);
            Intrinsics.checkNotNullExpressionValue(articleTitle, "BaseApplication.instance…g(R.string.article_title)");
            // The page is attached to editSession.chapterId as the session holds it at this
            // moment, not to an id taken from the chapters seeded above. The last two arguments
            // are true and 0.
            editSession.addPage(articleTitle, "欢迎使用**只是写作**App！\n\n一款极简风格的写作和Markdown笔记软件，支持多种主题，有丰富的功能和特性。  \n![banner](https://img2.baidu.com/it/u=1550661017,522217019&fm=253&fmt=auto&app=138&f=JPEG?w=838&h=500)\n\n### 1、作为写作软件\n\n☆ 采用**左右抽屉**的极简设计风格，一个页面内完成所有操作。  \n☆ 提供了**自动保存机制，绝不允许丢失**。  \n☆ 提供了强大的搜索功能，允许关键字**全局搜索和高亮**。  \n☆ 允许将文章**导出为 HTML、Markdown和文本**。  \n☆ 提供**写作统计**和**写作热力图**，让写作成为习惯。  \n☆ **去中心化**：用户可以通过云同步把笔记存储到私有云盘。  \n☆ 支持**Android** ，**Harmony** ，**Windows** 客户端。  \n\n### 2、对 Markdown 的支持\n\n☆ 支持 Markdown 全部语法，比如**加粗**、*倾斜*, [链接](https://docs.example), ~~横划线~~ 和 `符号`。\n  ☆ 此外，你可以在笔记中使用**内联的数学公式**：$$\\vec a$$, $$\\overrightarrow{xy}$$, $$\\mathbb{A}$$, $$10^10+10^{10}$$, $$\\left(\\frac{x}{y}\\right)$$；\n  ☆ 也可以使用下面这样的**块数学公式**，\n\n$$\na_1x+b_1y+c_1z=d_1\na_2x+b_2y+c_2z=d_2\n$$\n\n☆ 支持插入**表格**，\n\n| 居左 | 居中 | 居右 |\n|:------------ |:---------------:|-----:|\n| col 3 is      | some  text      | 00 |\n| col 2 is      | centered        |  2 |\n| zebra stripes | are neat      |    $1 |\n\n☆ 支持**列表和 TODO 事件**，比如，\n\n- [ ] 任务事项\n- [x] 任务事项（勾选）\n- 普通的列表\n\n☆ 支持插入**代码块**，\n\n```java \npublic static void main(String[] args, int a, int b) {\n    int c = cal(a, b);\n    System.out.println(c);\n}\n```\n\n或者**普通的文本块**，\n\n```\n使用两个 ``` 在文本中应用普通的文本块\n```\n\n☆ 你可以使用 `>` 来在文本中使用**引用**，\n\n> 这是一个引用\n> 这是一个换行的引用\n\n☆ 支持插入**网络图片** ，\n![图片](https://img1.baidu.com/it/u=3778514225,2069455570&fm=253&fmt=auto&app=138&f=JPEG?w=667&h=500)\n\n### 总结\n\n**生活需要去记录**，我们希望通过优雅的设计与强大的功能，为用户提供一个更好的写作软件！\n",
                    editSession.chapterId, true, 0);
            hasInput = true;
        }

        // Called before the three setup hooks, so every first-run insert, and the flag that
        // reports it, is already in place when they run.
        loader.accept(hasInput);
        // The hooks run in a fixed order: views, then data, then listeners. Anything a later hook
        // reads must be prepared by an earlier one.
        setupViews();
        setupData();
        setupListeners();
        SettingsStore companion4 = SettingsStore.instance;
        if (companion4 == null) {
            companion4 = new SettingsStore();
            SettingsStore.instance = companion4;
        }
        Intrinsics.checkNotNull(companion4);
        // custom_textcolor is read straight from the preferences, with 0 as the default when no
        // value has been stored. That value goes unchanged to the theme callback.
        int customTextColor = companion4.preferences.getInt("custom_textcolor", 0);
        ThemeColorCallback themeCallback = new ThemeColorCallback(this, customTextColor);
        // The background is applied to the drawer root, so it sits behind the editor and both
        // drawers. ThemeColorCallback holds this activity and the stored text colour.
        ThemeBackground.BackgroundApplier.apply(this, getBinding().rootView, themeCallback);
        // The fingerprint lock is set up only when lockDisabled is false and finger_lock_open is
        // true (false by default).
        if (!lockDisabled) {
            SettingsStore companion2 = SettingsStore.instance;
            if (companion2 == null) {
                companion2 = new SettingsStore();
                SettingsStore.instance = companion2;
            }
            Intrinsics.checkNotNull(companion2);
            if (companion2.preferences.getBoolean("finger_lock_open", false)) {
                // Mode 1 is DrawerLayout.LOCK_MODE_LOCKED_CLOSED: both drawers stay closed and
                // cannot be swiped open while the lock view covers the screen.
                getBinding().rootView.setDrawerLockMode(1);
                // The check view becomes a child of the drawer root, so it overlays the editor.
                // Its listener is given both the activity and the view itself.
                final FingerCheckView fingerCheckView = new FingerCheckView(this);
                fingerCheckView.setCheckListener(new FingerCheckCallback(this, fingerCheckView));
                getBinding().rootView.addView(fingerCheckView);
                // Registering as a lifecycle observer lets the fingerprint view receive the
                // activity's lifecycle events. The pattern view below is not registered this way.
                getLifecycle().addObserver(fingerCheckView);
            }
        }

        // The pattern lock is checked on its own, not as an alternative to the fingerprint lock.
        // If both flags are on, both views are added, the pattern view after the fingerprint view
        // in the root's child order.
        if (!lockDisabled) {
            SettingsStore companion3 = SettingsStore.instance;
            if (companion3 == null) {
                companion3 = new SettingsStore();
                SettingsStore.instance = companion3;
            }
            Intrinsics.checkNotNull(companion3);
            if (companion3.preferences.getBoolean("pattern_lock_open", false)) {
                // Same locked-closed drawer mode as in the fingerprint branch, so the drawers
                // behave the same whichever lock is enabled.
                getBinding().rootView.setDrawerLockMode(1);
                // Built with this activity; its check listener, like the fingerprint one, receives
                // both the activity and the view.
                final LockPatternCheckView patternCheckView = new LockPatternCheckView(this);
                patternCheckView.setCheckListener(new LockPatternCallback(this, patternCheckView));
                getBinding().rootView.addView(patternCheckView);
            }
        }
        // Asks Bmob to refresh the current user's info from the server. The result goes to
        // UserInfoListener, which is constructed with null.
        BmobUser.fetchUserInfo(new UserInfoListener(null));

        BmobQuery bmobQuery = new BmobQuery();
        // Requests one object by this fixed id through Bmob. SettingQueryListener passes the
        // result on to SettingCheckCallback, which holds this activity.
        bmobQuery.getObject("a854e35672", new SettingQueryListener(new SettingCheckCallback(this)));

        // Posting to the decor view runs the task on the main thread no sooner than 500 ms from
        // now, after onCreate and the work it queued. The task is built with 8 and this activity.
        getWindow().getDecorView().postDelayed(new j1_2(8, this), 500L);
    }

    /**
     * Returns the page-list binding copied in onCreate. Before that copy it throws Kotlin's
     * UninitializedPropertyAccessException naming pageBinding instead of returning null.
     */
    public final PageListBinding getPageBinding() {
        PageListBinding v = pageBinding;
        if (v != null) {
            return v;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("pageBinding");
            throw null;
        }
    }

    /**
     * Same pattern for the settings drawer: it returns the copy made in onCreate, or throws naming
     * settingBinding if read too early.
     */
    public final ActivityThemeBinding getSettingBinding() {
        ActivityThemeBinding v = settingBinding;
        if (v != null) {
            return v;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("settingBinding");
            throw null;
        }
    }

    /**
     * Same pattern for the empty-state panel: it throws naming emptyBinding until onCreate has
     * stored it.
     */
    public final DualLinearBinding getEmptyBinding() {
        DualLinearBinding v = emptyBinding;
        if (v != null) {
            return v;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("emptyBinding");
            throw null;
        }
    }

    /**
     * Every call goes through the lazy holder. The first call inflates and checks act_edit, later
     * calls return the cached binding, and any missing-view exception comes from that first call.
     */
    public final EditBinding getBinding() {
        return binding.getValue();
    }

    /**
     * First setup hook, called from onCreate after loader.accept and before setupData; the body is
     * empty here. The annotation silences the lint check for touch listeners that do not call
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setupViews() {
    }

    /**
     * Second setup hook, called after setupViews and before setupListeners; the body is empty
     * here.
     */
    public void setupData() {
    }

    /**
     * Last setup hook in onCreate, run before the theme background and lock overlays are applied;
     * the body is empty here.
     */
    public void setupListeners() {
    }

    /**
     * EventBus delivers MessBean events to this method on the main thread, whichever thread posted
     * them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessBean<Object> event) {
        // Kotlin's parameter check throws if event is null; a non-null event passes straight
        // through.
        Intrinsics.checkNotNullParameter(event, "event");
    }
}
