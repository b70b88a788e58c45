/*
 * Reports a click to the adapter's listener with the stored view and the holder's adapter position
 * at click time. It skips the call if no listener is set or the position is -1.
 */
package app.gallery;

import android.view.View;

public class ItemTitleClickListener implements View.OnClickListener {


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


    public ItemTitleClickListener(ItemListAdapter.ItemViewHolder holder, ItemListAdapter itemListAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }


}
