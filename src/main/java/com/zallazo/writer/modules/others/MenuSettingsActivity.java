/*
 * Shows the editor's top and setting menus in a three-column grid whose items can be reordered by
 * long-press dragging. The list and the adapter are created lazily through lifecycle-bound
 * delegates. The adapter supplier reads the same list, so the adapter, the drag callback and the
 * population step in initView all share one list instance. initView wires the toolbar, the
 * recycler view and drag support before it fills the list and notifies the adapter.
 */
package com.zallazo.writer.modules.others;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import action.IndexedClickAction;
import app.adapter.DragCallback;
import app.adapter.MenuSettingsAdapter;
import app.base.BaseVbActivity;
import app.binding.LinearRecyclerBinding;
import decoration.SpaceItemDecoration;
import app.export2.EditorFactory;
import app.dialog.MultiClickListener;
import androidx.viewbinding.ViewBindings;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

public final class MenuSettingsActivity extends BaseVbActivity {
	/**
	 * Both delegates register their observers while the activity is being constructed; their
	 * values are built on first read.
	 */
	public final ListLazyDelegate listDelegate = new ListLazyDelegate(this, ListSupplier.INSTANCE);
	public final AdapterLazyDelegate adapterDelegate = new AdapterLazyDelegate(this, new AdapterSupplier(this));

	@Override
	public void onKeyboardChanged(boolean isVisible) {
		super.onKeyboardChanged(isVisible);
		((LinearRecyclerBinding) getActBinding()).root.setBackgroundResource(R.color.transparent);

	}

	@NonNull
	@Override
	public ViewBinding createActBinding() {
		LayoutInflater layoutInflater = getLayoutInflater();
		ViewGroup container = getBaseVb().contentContainer;
		View view = layoutInflater.inflate(R.layout.act_menus, container, false);
		container.addView(view);
		RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
		// A layout without the rv child fails at once, with the resource name in the message.
		if (recyclerView == null) {
			String resourceName = view.getResources().getResourceName(R.id.rv);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		return new LinearRecyclerBinding((LinearLayout) view, recyclerView);
	}

	public void initView() {
		super.initView();
		getBaseVb().tbBack.setVisibility(View.VISIBLE);
		getBaseVb().tbTitle.setText(getString(R.string.md_setting));
		getBaseVb().tbBack.setOnClickListener(new IndexedClickAction(6, this));
		getBaseVb().tbRimg1.setVisibility(View.VISIBLE);
		getBaseVb().tbRimg1.setImageResource(R.drawable.ok);
		getBaseVb().tbRimg1.setOnClickListener(new MultiClickListener(4, this));

		((LinearRecyclerBinding) getActBinding()).recyclerView.setItemAnimator(new DefaultItemAnimator());
		((LinearRecyclerBinding) getActBinding()).recyclerView.addItemDecoration(new SpaceItemDecoration((int) (5 * getResources().getDisplayMetrics().density)));
		((LinearRecyclerBinding) getActBinding()).recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
		((LinearRecyclerBinding) getActBinding()).recyclerView.setAdapter(getRvAdapter2());
		// The drag callback gets the same adapter and list that the recycler view uses, so moves
		// act on what is displayed.
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragCallback(getRvAdapter2(), getList2()));

		// attach the touch helper to the recycler view
		itemTouchHelper.attachToRecyclerView(((LinearRecyclerBinding) getActBinding()).recyclerView);
		// Routes the adapter's long-click callback to this helper's startDrag.
		getRvAdapter2().listener = new DragStartListener(itemTouchHelper);

		// Clearing first keeps a repeated initView from duplicating entries; top menus come before
		// setting menus in the final order.
		getList2().clear();
		ArrayList<MenuBean> list = getList2();
		list.addAll(EditorFactory.getTopMenus());
		getList2().addAll(EditorFactory.getSettingMenus());
		getRvAdapter2().notifyDataSetChanged();
	}

	public final ArrayList<MenuBean> getList2() {
		return (ArrayList) listDelegate.getValue(this);
	}

	public final MenuSettingsAdapter getRvAdapter2() {
		return (MenuSettingsAdapter) adapterDelegate.getValue(this);
	}
}
