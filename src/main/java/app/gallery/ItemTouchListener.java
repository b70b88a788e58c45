package app.gallery;

import android.view.View;

import app.wallpaper.ui.AppCardClickListener;

public class ItemTouchListener implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        // Does nothing without an adapter listener; that listener must be an AppCardClickListener
        // or the cast throws.
        if (holder.adapter.listener != null) {
            int position = holder.getAdapterPosition();
            // -1: the holder is not bound to an item
            if (position != -1) {
                ((AppCardClickListener) holder.adapter.listener).onItemClick(view, position);
            }
        }
    }


    public final ItemListAdapter.ItemViewHolder holder;
    public final View view;


    public ItemTouchListener(ItemListAdapter.ItemViewHolder holder, ItemListAdapter itemListAdapter, View view) {
        this.holder = holder;
        this.view = view;
    }
}
