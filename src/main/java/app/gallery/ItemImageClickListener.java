/*
 * Forwards a tap on a list item's image to the adapter's listener, along with the item's current
 * position.
 */
package app.gallery;

import android.view.View;

public class ItemImageClickListener implements View.OnClickListener {
    public final ItemListAdapter.ItemViewHolder holder;
    public final View view;
    public ItemImageClickListener(ItemListAdapter.ItemViewHolder holder, ItemListAdapter adapter, View view){
        this.holder = holder;
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set or getAdapterPosition() gives -1.
        if (holder.adapter.listener != null) {
            final int position = holder.getAdapterPosition();
            if (position != -1) {
                // Passes the whole item view given at construction, not the tapped image v.
                holder.adapter.listener.onItemClick(view, position);
            }
        }
    }
}
