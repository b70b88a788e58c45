/*
 * Shows a list of ListItem rows with title, author, rank and a Picasso thumbnail, plus a trailing
 * progress row while more data is expected. Each of an item's four views forwards taps to listener
 * through its own click listener. The static hasMore flag chooses the view type and the progress
 * bar's visibility, and every instance of this adapter shares it.
 */
package app.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.PelbeTia.feathers3d.R;

import java.util.ArrayList;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so each new adapter's constructor overwrites it for all others; ProgressViewHolder
     * reads it only when created.
     */
    public static boolean hasMore = true;
    public interface OnItemClickListener {
        /*
        Listener notified when an item of this adapter is clicked.
         */
        void onItemClick(View view, int position);
    }

    public OnItemClickListener listener;

    /**
     * Layout resource inflated for item rows; the progress row always uses progress_item.
     */
    public int layoutId;

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBarConnection);
            progressBar.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;
        public final TextView authorView;
        public final TextView rankView;
        final ItemListAdapter adapter = ItemListAdapter.this;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            titleView = itemView.findViewById(R.id.text_view_title);
            authorView = itemView.findViewById(R.id.text_view_author);
            rankView = itemView.findViewById(R.id.text_view_rank);
            // Each of the four views gets its own click listener.
            imageView.setOnClickListener(new ItemImageClickListener(this, ItemListAdapter.this, itemView));
            titleView.setOnClickListener(new ItemTitleClickListener(this, ItemListAdapter.this, itemView));
            authorView.setOnClickListener(new ItemAuthorClickListener(this, ItemListAdapter.this, itemView));
            rankView.setOnClickListener(new ItemRankClickListener(this, ItemListAdapter.this, itemView));
        }
    }

    public final Context context;
    public final ArrayList<ListItem> items;

    public ItemListAdapter(Context context, ArrayList<ListItem> items, int id, boolean init_hasMore) {
        this.context = context;
        this.items = items;
        layoutId = id;
        hasMore = init_hasMore;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position becomes the progress row while hasMore holds, so its ListItem is not
        // shown. With 10 items, positions 0 to 8 are items and 9 is the spinner.
        if (position >= items.size() - 1 && hasMore) return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 is an item row; any other type, in practice 0, gets the progress layout.
        if(viewType == 1) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            viewHolder = new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_item, parent, false);
            viewHolder = new ProgressViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder rows are filled from items; progress rows just get an indeterminate
        // bar.
        if( holder instanceof ItemViewHolder ) {
            if (items.size() > 0) {
                final ListItem item = items.get(position);
                String title, imageUrl, author, rank;
                title = item.title;
                imageUrl = item.imageUrl;
                author = item.author;
                rank = item.rank;
                ItemViewHolder vh = (ItemViewHolder) holder;
                // Title and author are parsed as HTML; rank is shown as plain text.
                vh.titleView.setText(Html.fromHtml(title));
                vh.authorView.setText(Html.fromHtml(author));
                vh.rankView.setText(rank);
                // Set thumbnail image
                if (!imageUrl.isEmpty()) {
                    RequestCreator requestCreator = Picasso.with(context).load(imageUrl);
                    // Decoded at 192×192 px and center-cropped to fill that square.
                    requestCreator.resize(192, 192);
                    requestCreator.centerCrop();
                    requestCreator.into(vh.imageView, new ImageLoadCallback(this));
                }
            }
        } else {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

}
