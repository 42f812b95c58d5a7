/*
 * Dialog fragment that lists text formats in a three-column grid and reports the chosen format id
 * as an Integer. getBinding sets up the dialog window, inflates the layout and builds nine
 * FormatItem entries from string resources. It gives them to FormatAdapter together with isCurrent
 * as the dark flag and a FormatMenuCallback. The adapter binds one title per cell and attaches a
 * ClickActionHandler that holds its FormatItem; the callback forwards an id to getListener() and
 * dismisses the fragment.
 */
package app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallazo.writer.R;

import java.util.List;

import androidx.viewbinding.ViewBindings;
import app.binding.LinearRecyclerStubBinding;
import app.binding.LinearTextQuaternaryBinding;
import app.dialog2.BaseDialogFragment;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FormatMenuDialog extends BaseDialogFragment<Integer, ViewBinding> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Read only in getBinding to pick the adapter's text colour; set it before the view is built,
     * because the adapter keeps its own final copy.
     */
    public boolean isCurrent;

    @Override
    public final ViewBinding getBinding() {
        this.dialogWindow.setGravity(80);
        // With mask 8, each setFlags call touches only bit 8: 131072 & 8 is 0, so the first call
        // clears it and the second sets it.
        this.dialogWindow.setFlags(131072, 8);
        this.dialogWindow.setFlags(8, 8);
        // fixedWidth becomes the full display width in pixels.
        this.fixedWidth = this.displayMetrics.widthPixels;
        getDialog().setCanceledOnTouchOutside(true);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent and attachToRoot false, so the root's layout_ attributes are not
        // applied.
        View view = inflater.inflate(R.layout.dialog_format_menu, null, false);

        int id = R.id.rv;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(view, id);
        // Fails at once with the resource name of the missing id, instead of with a null
        // dereference later.
        if (rv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        LinearRecyclerStubBinding binding = new LinearRecyclerStubBinding(((LinearLayout) view), rv);
        // A ColorDrawable made without a colour has color 0, which gives the window a transparent
        // background.
        this.dialogWindow.setBackgroundDrawable(new ColorDrawable());
        rv.setItemAnimator(new DefaultItemAnimator());
        
        // Three spans per row, so the nine items fill three rows.
        rv.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        // Array position and id differ at the end: positions 6, 7 and 8 hold ids 7, 8 and 6, so
        // format6 is shown last and the seventh cell carries id 7.
        FormatItem[] formats = new FormatItem[9];
        String string = getString(R.string.format0);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format0)");
        formats[0] = new FormatItem(0, string);
        string = getString(R.string.format1);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format1)");
        formats[1] = new FormatItem(1, string);
        string = getString(R.string.format2);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format2)");
        formats[2] = new FormatItem(2, string);
        string = getString(R.string.format3);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format3)");
        formats[3] = new FormatItem(3, string);
        string = getString(R.string.format4);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format4)");
        formats[4] = new FormatItem(4, string);
        string = getString(R.string.format5);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format5)");
        formats[5] = new FormatItem(5, string);
        string = getString(R.string.format7);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format7)");
        formats[6] = new FormatItem(7, string);
        string = getString(R.string.format8);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format8)");
        formats[7] = new FormatItem(8, string);
        string = getString(R.string.format6);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.format6)");
        formats[8] = new FormatItem(6, string);
        // asList wraps the array in a fixed-size list, so the adapter sees exactly these nine
        // items in this order.
        List formatList = ArraysKt.asList(formats);

        boolean isDark = isCurrent;
        FormatMenuCallback onItemClick = new FormatMenuCallback(this);
        rv.setAdapter(new FormatAdapter(formatList, isDark, onItemClick));

        return binding;
    }

    /**
     * RecyclerView adapter to show menu for formatting.
     */
    public static final class FormatAdapter extends RecyclerView.Adapter {
        /**
         * Read by position in onBindViewHolder; its size is the item count.
         */
        public final List<FormatItem> items;
        public final boolean isDark;
        public final Function1<Integer, Unit> onItemClick;

        public FormatAdapter(List items, boolean isDark, FormatMenuCallback onItemClick) {
            this.items = items;
            this.isDark = isDark;
            this.onItemClick = onItemClick;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Inflated against parent with attachToRoot false, so the cell gets layout params from
            // the parent while the RecyclerView does the attaching.
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_format_menu, parent, false);
            
            int id = R.id.tv_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(id)));
            }

            // The root must be a LinearLayout, or this cast throws.
            LinearTextQuaternaryBinding binding = new LinearTextQuaternaryBinding(
                    ((LinearLayout) view), titleView);
            return new FormatViewHolder(binding);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Holders only come from onCreateViewHolder, so the cast always holds.
            FormatViewHolder holder = (FormatViewHolder) viewHolder;
            // Title, colour and click listener are all reset on every bind, so a recycled holder
            // keeps nothing from the item it showed before.
            FormatItem fmt = items.get(position);
            holder.binding.textView.setText(fmt.title);
            // White text if dark, black otherwise.
            holder.binding.textView.setTextColor(isDark ? Color.WHITE : Color.BLACK);
            // Bind data to click callback.
            holder.binding.root.setOnClickListener(new ClickActionHandler(1, this, fmt));
        }

        @Override
        public final int getItemCount() {
            // Nine for the list built in getBinding.
            return items.size();
        }

        /**
         * An inner class, so each holder keeps a reference to its adapter; it only wraps the
         * binding whose root is the item view.
         */
        public final class FormatViewHolder extends RecyclerView.ViewHolder {
            public final LinearTextQuaternaryBinding binding;

            public FormatViewHolder(LinearTextQuaternaryBinding binding) {
                super(binding.root);
                this.binding = binding;
            }
        }
    }

    /**
     * Format item bean.
     */
    public static final class FormatItem {
        /**
         * The reported id, which need not equal the item's position in the list.
         */
        public final int id;
        public final String title;

        public FormatItem(int id, String title) {
            this.id = id;
            this.title = title;
        }

        @Override
        public final boolean equals(Object other) {
            // Equal only when both id and title match; areEqual also treats two null titles as
            // equal.
            if (this == other) return true;
            if (!(other instanceof FormatItem)) return false;
            FormatItem fmt = (FormatItem) other;
            if (id != fmt.id)
                return false;
            return Intrinsics.areEqual(title, fmt.title);
        }

        @Override
        public final int hashCode() {
            // Standard 31-multiplier mix: id 2 with title "ab" gives 31 * 2 + 3105 = 3167, since
            // "ab".hashCode() is 97 * 31 + 98.
            int result = id;
            result = 31 * result + title.hashCode();
            return result;
        }

        @Override
        public final String toString() {
            return "FormatItem(id=" + id + ", title=" + title + ")";
        }
    }
}
