package com.zallazo.writer.modules.others;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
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
import core.GestureDetectorCompat;
import decoration.SpaceItemDecoration;
import app.export2.EditorFactory;
import app.dialog.MultiClickListener;
import state.EditorState;
import views.ViewBindings;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;

import reflect.KProperty;

import androidx.viewbinding.ViewBinding;

import internal.MutablePropertyReference;
import internal.Reflection;

import java.util.ArrayList;

/**
 * Settings screen showing the top menus followed by the setting menus in a three-column staggered
 * grid, reorderable by long-press drag.
 */
public final class MenuSettingsActivity extends BaseVbActivity {
	/**
	 * Property descriptors for the two lazy delegates: index 0 is read by getList2, index 1 by
	 * getRvAdapter2.
	 */
	public static final KProperty<Object>[] delegatedProperties;

	static {
		KProperty[] properties = new KProperty[2];
		MutablePropertyReference listProperty = new MutablePropertyReference(MenuSettingsActivity.class, "list", "getList()Ljava/util/ArrayList;");
		Reflection.factory.getClass();
		properties[0] = listProperty;
		properties[1] = new MutablePropertyReference(MenuSettingsActivity.class, "rvAdapter", "getRvAdapter()Lcom/zallazo/writer/adapter/DragMenuAdapter;");
		delegatedProperties = properties;
	}

	/**
	 * Both values are created on first access and dropped when their lifecycle observer fires; the
	 * adapter supplier reads the list, so the first adapter access also creates the list.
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
		// Inflated without attaching, then added to the base container explicitly, so the screen
		// sits inside the base layout.
		View view = layoutInflater.inflate(R.layout.act_menus, container, false);
		container.addView(view);
		RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv);
		// Fails fast with the resource name when the layout has no rv child, rather than failing
		// later on a null grid.
		if (recyclerView == null) {
			String resourceName = view.getResources().getResourceName(R.id.rv);
			throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
		}
		return new LinearRecyclerBinding((LinearLayout) view, recyclerView);
	}

	public void initView() {
		super.initView();
		getBaseVb().leftView.setVisibility(View.VISIBLE);
		getBaseVb().titleView.setText(getString(R.string.md_setting));
		getBaseVb().leftView.setOnClickListener(new IndexedClickAction(6, this));
		getBaseVb().rightView.setVisibility(View.VISIBLE);
		getBaseVb().rightView.setImageResource(R.drawable.ok);
		getBaseVb().rightView.setOnClickListener(new MultiClickListener(4, this));

		((LinearRecyclerBinding) getActBinding()).recyclerView.setItemAnimator(new DefaultItemAnimator());
		((LinearRecyclerBinding) getActBinding()).recyclerView.g(new SpaceItemDecoration((int) (5 * getResources().getDisplayMetrics().density)));
		((LinearRecyclerBinding) getActBinding()).recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3));
		((LinearRecyclerBinding) getActBinding()).recyclerView.setAdapter(getRvAdapter2());
		// The drag callback gets the same adapter and list instances the grid shows.
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragCallback(getRvAdapter2(), getList2()));

		// attach the touch helper to the recycler view, detaching it from a previous one first
		RecyclerView oldRecyclerView = itemTouchHelper.p;
		RecyclerView recyclerView = ((LinearRecyclerBinding) getActBinding()).recyclerView;
		// Skipped when the helper is already bound to this grid, so its listeners are never
		// registered twice.
		if (oldRecyclerView != recyclerView) {
			RecyclerView.OnItemTouchListener touchListener = itemTouchHelper.x;
			// Unbinds from the previous grid first: decoration, touch listener, attach listener,
			// pending recover animations, velocity tracker and gesture detector.
			if (oldRecyclerView != null) {
				oldRecyclerView.X(itemTouchHelper);
				RecyclerView attached = itemTouchHelper.p;
				attached.q.remove(touchListener);
				if (attached.r == touchListener) {
					attached.r = null;
				}
				ArrayList attachListeners = itemTouchHelper.p.C;
				if (attachListeners != null) {
					attachListeners.remove(itemTouchHelper);
				}
				ArrayList recoverAnimations = itemTouchHelper.n;
				int size = recoverAnimations.size();
				while (--size >= 0) {
					ItemTouchHelper.RecoverAnimation animation = (ItemTouchHelper.RecoverAnimation) recoverAnimations.get(0);
					RecyclerView current = itemTouchHelper.p;
					RecyclerView.ViewHolder holder = animation.g;
					itemTouchHelper.k.a(current, holder);
				}
				recoverAnimations.clear();
				itemTouchHelper.u = null;
				VelocityTracker velocityTracker = itemTouchHelper.r;
				if (velocityTracker != null) {
					velocityTracker.recycle();
					itemTouchHelper.r = null;
				}
				ItemTouchHelper.ItemTouchHelperGestureListener gestureListener = itemTouchHelper.w;
				if (gestureListener != null) {
					gestureListener.a = false;
					itemTouchHelper.w = null;
				}
				if (itemTouchHelper.v != null) {
					itemTouchHelper.v = null;
				}
			}
			itemTouchHelper.p = recyclerView;
			if (recyclerView != null) {
				Resources resources = recyclerView.getResources();
				resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
				resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
				// Touch slop in pixels, scaled for the grid's display.
				itemTouchHelper.o = ViewConfiguration.get(itemTouchHelper.p.getContext()).getScaledTouchSlop();
				itemTouchHelper.p.g(itemTouchHelper);
				itemTouchHelper.p.q.add(touchListener);
				RecyclerView attached = itemTouchHelper.p;
				// The attach-listener list is created lazily, so it can be null on a fresh grid.
				if (attached.C == null) {
					attached.C = new ArrayList<>();
				}
				attached.C.add(itemTouchHelper);
				itemTouchHelper.w = itemTouchHelper.new ItemTouchHelperGestureListener();
				itemTouchHelper.v = new GestureDetectorCompat(itemTouchHelper.p.getContext(), itemTouchHelper.w);
			}
		}
		// Must follow the binding above, because DragStartListener reads the helper's grid when a
		// drag starts.
		getRvAdapter2().onItemLongClickListener = new DragStartListener(itemTouchHelper);

		// Cleared first so a repeated initView does not duplicate entries; top menus always come
		// before setting menus.
		getList2().clear();
		ArrayList<MenuBean> list = getList2();
		EditorState state = EditorFactory.state;
		list.addAll(EditorFactory.getTopMenus());
		getList2().addAll(EditorFactory.getSettingMenus());
		getRvAdapter2().c();
	}

	public final ArrayList<MenuBean> getList2() {
		return (ArrayList) listDelegate.getValue(this, delegatedProperties[0]);
	}

	public final MenuSettingsAdapter getRvAdapter2() {
		return (MenuSettingsAdapter) adapterDelegate.getValue(this, delegatedProperties[1]);
	}
}
