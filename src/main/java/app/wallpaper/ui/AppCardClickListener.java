package app.wallpaper.ui;

import android.view.View;

import app.gallery.AppUtils;
import app.gallery.ItemListAdapter;
import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

/** Click handler for the app card list. */
public class AppCardClickListener implements ItemListAdapter.OnItemClickListener {
	public final AppListSuccessListener owner;

	public AppCardClickListener(AppListSuccessListener owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(View view, int position) {
		// position indexes owner.cards directly, in the same order as the adapter.
		AppUtils.openPlayStoreApp(owner.activity, owner.cards.get(position).packageName);
		StartActivity.logActivityEvent(owner.activity, "SDApppClick", owner.cards.get(position).packageName);
	}
}
