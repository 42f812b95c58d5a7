/*
 * Lists pages from the page table and lets the user restore or permanently delete one by tapping
 * it. pageList is the one list that the adapter, the restore and delete actions and
 * ClearTrashAction share. Each action changes it, writes the matching change through pageDao, then
 * calls notifyDataSetChanged. AdapterLazy builds the adapter on the first getAdapter call and
 * drops it when the activity is destroyed.
 */
package com.zallazo.writer.modules.others;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.db.AppDataBase;

import action.IndexedClickAction;
import app.adapter.TrashAdapter;
import app.base.BaseVbActivity;
import app.binding.RelativeRecyclerBinding;
import app.writer.click.ActionClickListener;
import app.database.dao.PageDao;
import decoration.SpaceItemDecoration;
import app.dialog.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 回收站
 */

public final class TrashActivity extends BaseVbActivity {
    /**
     * Taken from the database singleton while the activity object is constructed, before onCreate.
     */
    public final PageDao pageDao = AppDataBase.DatabaseProvider.getInstance().getPageDao();
    /**
     * Handed to the adapter by reference through TrashAdapterFactory, so it must be changed in
     * place.
     */
    public final ArrayList<PageBean> pageList = new ArrayList<>();
    public final AdapterLazy adapterLazy;

    @Override
    public final androidx.viewbinding.ViewBinding createActBinding() {
        LayoutInflater layoutInflater = getLayoutInflater();
        ViewGroup container = getBaseVb().content;
        // Inflated with attachToRoot false and then added by hand to the base layout's content
        // container.
        View view = layoutInflater.inflate(R.layout.act_delete, container, false);
        container.addView(view);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_delete);
        // Fails fast, naming the resource, if the layout lacks the recycler view.
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.rv_delete);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new RelativeRecyclerBinding((RelativeLayout) view, recyclerView);
    }

    @Override 
    public final void initView() {
        super.initView();
        getBaseVb().tbBack.setVisibility(View.VISIBLE);
        getBaseVb().tbTitle.setText(getString(R.string.trash));
        getBaseVb().tbRimg1.setVisibility(View.VISIBLE);
        getBaseVb().tbRimg1.setImageResource(R.drawable.clear);
        ((RelativeRecyclerBinding) getActBinding()).recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        ((RelativeRecyclerBinding) getActBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RelativeRecyclerBinding) getActBinding()).recyclerView.addItemDecoration(new SpaceItemDecoration((int) (3 * getResources().getDisplayMetrics().density)));
        // The handler receives the tapped position. The restore and delete actions capture it and
        // remove that index from pageList when chosen.
        getAdapter().onItemClick = item -> {
            int position = ((Number) item).intValue();
            // reading this field makes sure DialogUtils is initialised before its dialogs are used
            SimpleDateFormat dateFormat = DialogUtils.DATE_FORMAT;
            DialogUtils.Dialogs.showListDialog(this,
                    getString(R.string.warm_hint),
                    getString(R.string.want_page_trash),
                    kotlin.collections.CollectionsKt.arrayListOf(new String[]{getString(R.string.restore), getString(R.string.delete), getString(R.string.cancel)}),
                    new TrashRestoreAction(this, position),
                    new TrashDeleteAction(this, position),
                    EmptyDeleteAction.INSTANCE);
        };
        ((RelativeRecyclerBinding) getActBinding()).recyclerView.setAdapter(getAdapter());
        getBaseVb().tbRimg1.setOnClickListener(new ActionClickListener(7, this));
        getBaseVb().tbBack.setOnClickListener(new IndexedClickAction(8, this));
        ArrayList<PageBean> pages = pageDao.getAllPages();
        // Clearing first keeps a repeated initView from duplicating rows.
        pageList.clear();
        pageList.addAll(pages);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Built on first use over pageList. Callers change pageList and then call notifyDataSetChanged.
     */
    public final TrashAdapter getAdapter() {
        // Passing this satisfies AdapterLazy's LifecycleOwner cast.
        return (TrashAdapter) adapterLazy.getValue(this);
    }

    public TrashActivity() {
        super();
        // Built in the constructor so its lifecycle observer is registered before any lifecycle
        // callback.
        adapterLazy = new AdapterLazy(this, new TrashAdapterFactory(this));
    }

}
