/*
 * Shows a grid of BitmapTile entries, each drawn by GridTileDrawable as one cell of a 3×3 grid cut
 * from its bitmap. Taps on an image go through OfflineItemClickListener to listener with the
 * item's position.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.PelbeTia.feathers3d.R;

import java.util.ArrayList;

public class OfflineGridAdapter extends RecyclerView.Adapter {

    public interface OnOfflineItemClickListener {
        /*
        Listener notified when an item of this adapter is clicked.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Clicks are dropped while it is null.
     */
    public OnOfflineItemClickListener listener;

    public class OfflineViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        /**
         * Gives the click listener access to this adapter's listener.
         */
        final OfflineGridAdapter adapter = OfflineGridAdapter.this;
        public OfflineViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            imageView.setOnClickListener(new OfflineItemClickListener(this, OfflineGridAdapter.this, itemView));
        }
    }

    public final Context context;
    public final ArrayList<BitmapTile> items;

    public OfflineGridAdapter(Context context, ArrayList<BitmapTile> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.grid_item_offline, parent, false);
        return new OfflineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OfflineViewHolder vh = (OfflineViewHolder)holder;
        // A new drawable is built on each bind around the tile's bitmap.
        BitmapTile item = items.get(position);
        // With gridSize 3, index 0 to 8 selects a cell row by row; for example index 4 is the
        // centre. Index 9 would give row 3, below the bitmap.
        vh.imageView.setImageDrawable(new GridTileDrawable(item.bitmap, item.index, 3));
    }

}
