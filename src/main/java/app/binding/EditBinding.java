/*
 * Collects the editor screen's views, including two nested bindings for the drawers, into final
 * fields set once by the constructor. Several views are stored two or three times under different
 * names, so code written against either naming reaches the same object. Because all fields are
 * final, these aliases cannot drift apart after construction. getRoot is narrowed to DrawerLayout,
 * so callers can open drawers without a cast.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallazo.writer.weight.NotAutoNestedScrollView;
import com.zallazo.writer.weight.editmenu.TabIconView;
import com.zallazo.writer.weight.pullrefresh.TwoLevelHeader;
import com.zallazo.writer.weight.scrolbar.VerticalSeekbar;

/**
 * View binding of act_edit, the editor screen: the page-list drawer, the settings drawer, the
 * source editor and the preview. Built by EditActivity's binding inflater. The comment on each
 * field names its view id.
 */
public final class EditBinding implements ViewBinding {
    /** the root DrawerLayout */
    public final DrawerLayout rootView;
    /** blank */
    public final View topBar;
    /** blank2 */
    public final View bottomBar;
    /** btn_add */
    public final FloatingActionButton btnAdd;
    /** content */
    public final EditText contentEdit;
    /** the root again, as the drawer */
    public final DrawerLayout drawerLayout;
    /** drawer_pagelist */
    public final PageListBinding drawerPagelist;
    /** drawer_settings */
    public final ActivityThemeBinding drawerSettings;
    /** edit_header */
    public final TwoLevelHeader twoLevelHeader;
    /** edit_pull */
    public final SmartRefreshLayout editPanel;
    /** edit_scroll */
    public final NotAutoNestedScrollView scrollView;
    /** edit_seekbar */
    public final VerticalSeekbar sbEdit;
    /** empty */
    public final DualLinearBinding empty;
    /** input_menu */
    public final TabIconView tabIconView;
    /** preview */
    public final FloatingActionButton btnMenu;
    /** preview_content */
    public final TextView tvContent;
    /** preview_header */
    public final TwoLevelHeader secondTwoLevelHeader;
    /** preview_pull */
    public final SmartRefreshLayout previewPanel;
    /** preview_scroll */
    public final NotAutoNestedScrollView contentScroll;
    /** preview_seekbar */
    public final VerticalSeekbar sbPreview;
    /** preview_title */
    public final TextView tvTitle;
    /** title */
    public final EditText titleEdit;
    /** The same views under the other names the editor screens use. */
    public final EditText etContent, content, etTitle;
    /**
     * svEdit is the same scroll view as scrollView, both taken from editScroll.
     */
    public final NotAutoNestedScrollView svEdit;
    /**
     * drawer repeats drawerLayout and is taken from the drawerLayout parameter, not from root.
     */
    public final DrawerLayout drawer;

    /**
     * Takes 22 views in one fixed order, with the PageListBinding and ActivityThemeBinding
     * arriving already built. root and drawerLayout are separate arguments, so rootView matches
     * drawerLayout and drawer only when the caller passes the same view for both.
     */
    public EditBinding(DrawerLayout root, View blank, View blank2, FloatingActionButton btnAdd, EditText content, DrawerLayout drawerLayout, PageListBinding drawerPagelist, ActivityThemeBinding drawerSettings, TwoLevelHeader editHeader, SmartRefreshLayout editPull, NotAutoNestedScrollView editScroll, VerticalSeekbar editSeekbar, DualLinearBinding empty, TabIconView inputMenu, FloatingActionButton preview, TextView previewContent, TwoLevelHeader previewHeader, SmartRefreshLayout previewPull, NotAutoNestedScrollView previewScroll, VerticalSeekbar previewSeekbar, TextView previewTitle, EditText title) {
        this.rootView = root;
        this.topBar = blank;
        this.bottomBar = blank2;
        this.btnAdd = btnAdd;
        this.contentEdit = content;
        this.drawerLayout = drawerLayout;
        this.drawerPagelist = drawerPagelist;
        this.drawerSettings = drawerSettings;
        // The edit and preview panes each get their own header, pull layout, scroll view and
        // seekbar, assigned in matching pairs: editHeader goes to twoLevelHeader and previewHeader
        // to secondTwoLevelHeader.
        this.twoLevelHeader = editHeader;
        this.editPanel = editPull;
        this.scrollView = editScroll;
        this.sbEdit = editSeekbar;
        this.empty = empty;
        this.tabIconView = inputMenu;
        this.btnMenu = preview;
        this.tvContent = previewContent;
        this.secondTwoLevelHeader = previewHeader;
        this.previewPanel = previewPull;
        this.contentScroll = previewScroll;
        this.sbPreview = previewSeekbar;
        this.tvTitle = previewTitle;
        this.titleEdit = title;
        // This chained assignment stores content first, then the same reference in etContent, so
        // contentEdit, content and etContent are all one EditText.
        this.etContent = this.content = content;
        this.etTitle = title;
        this.svEdit = editScroll;
        this.drawer = drawerLayout;
    }

    @Override
    public final DrawerLayout getRoot() {
        // Returns rootView with the DrawerLayout type, a covariant override of
        // ViewBinding.getRoot.
        return this.rootView;
    }
}
