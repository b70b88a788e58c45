package app.gallery;

import android.view.View;

public class OfflineItemClickListener implements View.OnClickListener {
    /*
    Click listener for the items of OfflineGridAdapter.
     */
    public final OfflineGridAdapter.OfflineViewHolder holder;
    public final View view;
    /**
     * The adapter argument is not stored. The adapter is reached through holder.
     */
    public OfflineItemClickListener(OfflineGridAdapter.OfflineViewHolder holder, OfflineGridAdapter adapter, View view){
        this.holder = holder;
        this.view = view;
    }
    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set or when getAdapterPosition() returns -1.
        if (holder.adapter.listener != null) {
            final int position = holder.getAdapterPosition();
            if (position != -1) {
                holder.adapter.listener.onItemClick(view, position);
            }
        }
    }
}
