/*
 * Maps each view of the page-list drawer to a field named by its role, not by its id. The
 * constructor takes parameters named after the ids and renames them as it stores them, so iv_clear
 * becomes modeButton and iv_sort becomes menuButton.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallazo.writer.weight.listview.DragNDropListView;

/**
 * View binding of drawer_pagelist, the page-list drawer on the left of the editor. Built by
 * EditActivity's binding inflater.
 */
public final class PageListBinding implements ViewBinding {
    public final LinearLayout root;
    /** et_search */
    public final EditText searchInput;
    /** iv_book_arr */
    public final ImageView bookSwitch;
    /** iv_clear */
    public final ImageView modeButton;
    /** iv_close */
    public final ImageView doneButton;
    /** iv_menu */
    public final ImageView actionButton;
    /** iv_search */
    public final ImageView searchButton;
    /** iv_sort */
    public final ImageView menuButton;
    /** ly_search */
    public final LinearLayout searchBar;
    /** rv_page */
    public final DragNDropListView chapterList;
    /** rv_search_page */
    public final RecyclerView searchList;
    /** tv_book_name */
    public final TextView bookTitle;
    /** tv_book_size */
    public final TextView pageTotal;

    /**
     * Parameters arrive in the ASCII order of the view ids (et_, iv_, ly_, rv_, tv_), not in field
     * order. Six ImageViews come one after another, so a swap among them compiles without any
     * warning.
     */
    public PageListBinding(LinearLayout root, EditText etSearch, ImageView ivBookArr, ImageView ivClear, ImageView ivClose, ImageView ivMenu, ImageView ivSearch, ImageView ivSort, LinearLayout lySearch, DragNDropListView rvPage, RecyclerView rvSearchPage, TextView tvBookName, TextView tvBookSize) {
        this.root = root;
        this.searchInput = etSearch;
        this.bookSwitch = ivBookArr;
        this.modeButton = ivClear;
        this.doneButton = ivClose;
        this.actionButton = ivMenu;
        this.searchButton = ivSearch;
        this.menuButton = ivSort;
        this.searchBar = lySearch;
        // rv_page is kept as the drag-and-drop list type. rv_search_page stays a plain
        // RecyclerView.
        this.chapterList = rvPage;
        this.searchList = rvSearchPage;
        // IndexedClickAction kind 2 reads this view's text as the book name it passes to the page
        // menu. The menu therefore acts on whatever name this view shows at that moment.
        this.bookTitle = tvBookName;
        this.pageTotal = tvBookSize;
    }

    /**
     * Declared final here, unlike the other bindings' getRoot; it returns the drawer's root
     * layout.
     */
    @Override
    public final View getRoot() {
        return this.root;
    }
}
