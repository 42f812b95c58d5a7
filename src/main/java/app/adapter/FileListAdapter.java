/*
 * Shows the DocumentFile entries of a folder as rows. Each row has an icon, an arrow that is
 * visible only for folders, and a checkbox that is visible only for .md and .txt files. Every bind
 * attaches a DispatchingClickListener of kind 0 to the row: it toggles the selection of those two
 * file types and passes all other clicks to listener.onItemClick. Folder rows also get a
 * long-click handler that calls listener.onItemLongClick. The list passed in is stored as given
 * and read on every bind, so the caller must notify the adapter after changing it.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemCallback;
import androidx.documentfile.provider.DocumentFile;

import com.zallazo.writer.R;
import com.zallalin.now.modules.insert.InputActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists DocumentFile entries. Selection lives in selectedItems, not in the views, so it survives
 * recycling.
 */
public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * contains and remove rely on DocumentFile equality. Two entries that compare equal count as one
     * selection.
     */
    public final ArrayList selectedItems = new ArrayList<>();
    /**
     * Receives clicks on entries that cannot be selected and long clicks on folders.
     */
    public final ItemCallback<DocumentFile> listener;
    public final List<DocumentFile> items;
    /**
     * Index 0 is a folder, 1 is the '..' parent entry, 2 is any other file, 3 is .txt and 4 is
     * .md; slots 2 to 4 load the same drawable resource.
     */
    public final Drawable[] drawables;

    public FileListAdapter(InputActivity context, ArrayList items, ItemCallback<DocumentFile> listener) {
        this.listener = listener;
        this.items = items;
        Drawable[] drawables = new Drawable[5];

        Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.folder);
        drawables[0] = drawable1;

        Drawable drawable2 =  ContextCompat.getDrawable(context, R.drawable.folder_up);

        drawables[1] = drawable2;

        Drawable drawable3 =  ContextCompat.getDrawable(context, R.drawable.file);
        drawables[2] = drawable3;

        Drawable drawable4 =  ContextCompat.getDrawable(context, R.drawable.file);
        drawables[3] = drawable4;

        Drawable drawable5 =  ContextCompat.getDrawable(context, R.drawable.file);
        drawables[4] = drawable5;

        this.drawables = drawables;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        DocumentFile data = (DocumentFile) this.items.get(i);

        String title = data.getName();
        TextView titleView = holder.titleView;
        titleView.setText(title);

        if (data.isDirectory()) {
            // A folder named '..' gets the parent-folder icon; every other folder gets the plain
            // folder icon.
            holder.iconView.setImageDrawable("..".equals(data.getName()) ? this.drawables[1] : this.drawables[0]);
            holder.arrowView.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, hides the checkbox but keeps its space, so folder rows keep
            // the same layout width as file rows.
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            // The name is tested for .txt before .md; any other file keeps its checkbox hidden.
            if (data.getName().endsWith(".txt")) {
                holder.iconView.setImageDrawable(this.drawables[3]);
                holder.arrowView.setVisibility(View.INVISIBLE);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                if (data.getName().endsWith(".md")) {
                    holder.iconView.setImageDrawable(this.drawables[4]);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setImageDrawable(this.drawables[2]);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                    holder.checkBox.setVisibility(View.INVISIBLE);
                }
            }
            // The checked state is reapplied on every bind because holders are recycled between
            // entries.
            holder.checkBox.setChecked(selectedItems.contains(data));
        }
        // A new listener is created on each bind so that it captures this row's entry and holder.
        View.OnClickListener clickListener = new DispatchingClickListener(this, data, holder, 0);
        holder.rowContainer.setOnClickListener(clickListener);

        if (data.isDirectory()) {
            holder.rowContainer.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    listener.onItemLongClick(data);
                    return true;
                }
            });
        } else {
            // The long-click handler is cleared for files because a recycled holder may still
            // carry one from an earlier folder row.
            holder.rowContainer.setOnLongClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Passing the parent keeps the row's XML layout params, while attachToRoot false leaves
        // attaching to RecyclerView.
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_folder_list, recyclerView, false);
        return new FileViewHolder(inflate);
    }

    public static final class FileViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rowContainer;
        public final TextView titleView;
        public final ImageView iconView;
        public final CheckBox checkBox;
        public final ImageView arrowView;

        /**
         * Child views are looked up once per holder, so binding needs no findViewById calls.
         */
        public FileViewHolder(View view) {
            super(view);
            View vX = view.findViewById(R.id.ly_folder);
            //该视图布局
            this.rowContainer = (RelativeLayout) vX;
            View vX2 = view.findViewById(R.id.folder_title);
            //名字
            this.titleView = (TextView) vX2;
            View vX3 = view.findViewById(R.id.album_art);
            //类型图标
            this.iconView = (ImageView) vX3;
            View vX4 = view.findViewById(R.id.checkbox);
            //多选框
            this.checkBox = (CheckBox) vX4;
            View vX5 = view.findViewById(R.id.img_arr);
            this.arrowView = (ImageView) vX5;
        }
    }
}
