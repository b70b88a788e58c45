/*
 * Forwards a click to the adapter's item listener with the holder's current adapter position and
 * the view stored at construction, not the clicked one. Clicks made while the holder is unbound
 * are dropped.
 */
package app.gallery;

import android.view.View;

public class ItemAuthorClickListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        // Does nothing without an adapter listener.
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


    public ItemAuthorClickListener(ItemListAdapter.ItemViewHolder holder, ItemListAdapter itemListAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }
}
