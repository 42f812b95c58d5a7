/*
 * Shows a list of BookBean entries as rows, each displaying the book name. Row looks depend only
 * on position: the last row takes the text_blue highlight color, the others the color passed to
 * the constructor, and the first row hides its arrow. Row clicks are handled by
 * ActionClickListener3, which receives this adapter and the bound book. The list is kept by
 * reference, so the adapter shows whatever the caller's list holds.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callback.ValueCallback;

import com.zallazo.writer.R;
import com.zallazo.writer.bean.db.BookBean;

import java.util.ArrayList;
import java.util.List;

public final class BookFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<BookBean> books;
    public final int defaultColor;
    public final int highlightColor;
    public final ValueCallback<BookBean> onItemClick;

    public static final class FolderHolder extends RecyclerView.ViewHolder {
        public final ImageView arrowView;
        public final LinearLayout folderLayout;
        public final TextView titleView;

        public FolderHolder(View view) {
            super(view);
            this.folderLayout = (LinearLayout) view.findViewById(R.id.ly_folder);
            this.titleView = (TextView) view.findViewById(R.id.folder_title);
            this.arrowView = (ImageView) view.findViewById(R.id.img_arr);
        }
    }

    /**
     * i is the text color for every row except the last; the raw list is stored as given and read
     * on each bind.
     */
    public BookFolderAdapter(Activity activity, int i, ArrayList arrayList, ValueCallback<BookBean> bookSelectListener) {
        this.onItemClick = bookSelectListener;
        this.books = arrayList;
        this.highlightColor = activity.getResources().getColor(R.color.text_blue);
        this.defaultColor = i;
    }

    @Override
    public final int getItemCount() {
        return this.books.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // With three books, position 2 gets highlightColor while positions 0 and 1 get
        // defaultColor.
        BookBean book = this.books.get(i);
        FolderHolder folderHolder = (FolderHolder) viewHolder;
        folderHolder.titleView.setText(book.getBookName());
        // The last entry is highlighted
        folderHolder.titleView.setTextColor(this.books.size() - 1 == i ? this.highlightColor : this.defaultColor);
        // 8 and 0 are View.GONE and View.VISIBLE, so with three books only rows 1 and 2 show the
        // arrow.
        folderHolder.arrowView.setVisibility(i == 0 ? 8 : 0);
        // A new listener is attached on every bind, so a recycled row never keeps the previous
        // book.
        folderHolder.folderLayout.setOnClickListener(new ActionClickListener3(1, this, book));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_title_list, viewGroup, false));
    }
}
