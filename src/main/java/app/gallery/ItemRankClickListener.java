/*
 * Forwards a click to the adapter's item listener. It passes the view stored at construction, not
 * the clicked view, along with the holder's current adapter position. It does nothing when no
 * listener is set or the holder is unbound.
 */
package app.gallery;

import android.view.View;

public class ItemRankClickListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            int position = holder.getAdapterPosition();
            // -1: the holder is not bound to an item
            if (position != -1) {
                holder.adapter.listener.onItemClick(view, position);
            }
        }
    }


    public final ItemListAdapter.ItemViewHolder holder;
    public final View view;


    public ItemRankClickListener(ItemListAdapter.ItemViewHolder holder, ItemListAdapter itemListAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }
}
