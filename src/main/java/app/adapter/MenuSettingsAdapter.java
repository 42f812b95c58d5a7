/*
 * Shows MenuBean entries on the menu settings screen, each as an optional title and an icon. Long
 * presses on a row go through LongClickListener kind 0, which is given the adapter and the holder.
 * Items are read by position on every bind, so changes to the list made elsewhere appear once the
 * adapter is notified.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.writer.theme.ThemeBackground;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.MenuBean;
import com.zallazo.writer.modules.others.MenuSettingsActivity;

import java.util.ArrayList;
import java.util.List;

public final class MenuSettingsAdapter extends RecyclerView.Adapter {
    /**
     * A hook for long presses on a row; it is assigned from outside the adapter.
     */
    public OnItemLongClickListener listener;
    public final Context context;
    public final List<MenuBean> items;

    /**
     * Receives the pressed row's holder, from which the caller can read its position.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(MenuViewHolder holder);
    }

    public MenuSettingsAdapter(MenuSettingsActivity mContext, ArrayList mList) {
        super();
        this.context = mContext;
        this.items = mList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MenuViewHolder holder = (MenuViewHolder) viewHolder;
        List<MenuBean> list = this.items;
        holder.titleView.setText(list.get(i).getTitle());
        // An empty or null title hides the text view with GONE (8), so the row shrinks to the
        // icon; any other title is shown with VISIBLE (0).
        if (TextUtils.isEmpty(list.get(i).getTitle())) {
            holder.titleView.setVisibility(8);
        } else {
            holder.titleView.setVisibility(0);
        }
        holder.iconView.setImageResource(list.get(i).getImg());
        // Only orientationMode 0 tints the icon opaque black; other modes set no tint here.
        if (ThemeBackground.orientationMode == 0) {
            holder.iconView.setColorFilter(-16777216);
        }
        // A new LongClickListener is made on each bind so it holds the holder currently bound to
        // this row.
        LongClickListener longClickListener = new LongClickListener(this, holder, 0);
        LinearLayout linearLayout = holder.rowLayout;
        linearLayout.setOnLongClickListener(longClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_menu_settings, recyclerView, false);
        return new MenuViewHolder(inflate);
    }

    public final class MenuViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout rowLayout;
        public final TextView titleView;
        public final ImageView iconView;

        public MenuViewHolder(View view) {
            super(view);
            View viewX = view.findViewById(R.id.ly_item);
            this.rowLayout = (LinearLayout) viewX;
            View viewX2 = view.findViewById(R.id.title);
            this.titleView = (TextView) viewX2;
            View viewX3 = view.findViewById(R.id.img_menu);
            this.iconView = (ImageView) viewX3;
        }
    }
}
