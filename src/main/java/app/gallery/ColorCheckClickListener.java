/*
 * Handles a tap on a colour's check mark by flipping the item's checked flag, except that the last
 * checked colour cannot be unchecked. It then persists and redraws the mark through updateCheck
 * and finally notifies the adapter's listener.
 */
package app.gallery;

import android.view.View;

public class ColorCheckClickListener implements View.OnClickListener {
    /*
    Click listener for the check marks of ColorGridAdapter.
     */
    public final ColorGridAdapter.ColorViewHolder holder;
    public final View view;
    public ColorCheckClickListener(ColorGridAdapter.ColorViewHolder holder, ColorGridAdapter adapter, View view){
        this.holder = holder;
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        if (holder.adapter.listener != null) {
            final int position = holder.getAdapterPosition();
            if (position != -1) {
                System.out.println(new StringBuilder("Checked:").append(holder.adapter.items.get(position).checked).toString());
                if (holder.adapter.items.get(position).checked) {
                    ColorGridAdapter adapter = holder.adapter;
                    int checkedItems = 0;
                    boolean uncheck = false;
                    // Counts checked items across the whole list, the tapped one included. For
                    // example, with three checked, tapping one unchecks it, but with only that one
                    // checked it stays checked.
                    for (int x = 0; x < adapter.items.size(); x++) {
                        checkedItems += adapter.items.get(x).checked ? 1 : 0;
                        if (checkedItems > 1) uncheck = true;
                    }
                    if (uncheck) {
                        holder.adapter.items.get(position).checked = false;
                    }
                } else {
                    holder.adapter.items.get(position).checked = true;
                }
                ColorGridAdapter adapter = holder.adapter;
                adapter.updateCheck(holder.checkView, adapter.items.get(position), position);
                // The listener runs after the new state is saved, so it sees the updated flag.
                holder.adapter.listener.onItemClick(view, position);
            }
        }
    }
}
