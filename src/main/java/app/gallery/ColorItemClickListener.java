/*
 * Handles a tap on a colour swatch by notifying the adapter's listener, then toggling the item's
 * checked flag and persisting it through updateCheck.
 */
package app.gallery;

import android.view.View;

public class ColorItemClickListener implements View.OnClickListener {
    /*
        Click listener for the color items of ColorGridAdapter.
         */
        public final ColorGridAdapter.ColorViewHolder holder;
        public final View view;
        public ColorItemClickListener(ColorGridAdapter.ColorViewHolder holder, ColorGridAdapter adapter, View view){
            this.holder = holder;
            this.view = view;
        }
        @Override
        public void onClick(View v) {
            if (holder.adapter.listener != null) {
                final int position = holder.getAdapterPosition();
                if (position != -1) {
                    // The listener is called before the toggle, so unlike the check-mark path it
                    // sees the previous checked state.
                    holder.adapter.listener.onItemClick(view, position);
                    // The last checked colour stays checked, as in ColorCheckClickListener.
                    int checkedItems = 0;
                    for (ColorItem item : holder.adapter.items) checkedItems += item.checked ? 1 : 0;
                    // Toggles when the item is unchecked or more than one item is checked; with
                    // one checked item, tapping it changes nothing.
                    if (!holder.adapter.items.get(position).checked || checkedItems > 1)
                        holder.adapter.items.get(position).checked = holder.adapter.items.get(position).checked ? false : true;
                    ColorGridAdapter adapter = holder.adapter;
                    adapter.updateCheck(holder.checkView, adapter.items.get(position), position);
                }
            }
        }
}
