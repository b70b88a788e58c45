package app.wallpaper.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import app.gallery.ItemListAdapter;
import app.gallery.ListItem;
import com.android.volley.Response;
import com.PelbeTia.feathers3d.R;
import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fills the app card list from the JSON response. */
public class AppListSuccessListener implements Response.Listener<JSONObject> {
	public final StartActivity activity;
	public final ArrayList<ListItem> cards;
	public final RecyclerView recyclerView;
	public final ProgressBar progressBar;

	public AppListSuccessListener(StartActivity activity, ArrayList<ListItem> cards, RecyclerView recyclerView, ProgressBar progressBar) {
		this.activity = activity;
		this.cards = cards;
		this.recyclerView = recyclerView;
		this.progressBar = progressBar;
	}

	@Override
	public void onResponse(JSONObject result) {
		try {
			JSONArray entries = result.getJSONArray("last");
			JSONObject entry;
			for (int i = 0; i < entries.length(); i++) {
				// Each of the six keys is required. One missing key throws JSONException and ends
				// the loop, so no adapter is set, the progress bar hides, and no load event is
				// logged.
				entry = entries.getJSONObject(i);

				String title = entry.getString("title");
				String icon = entry.getString("icon");
				String banner = entry.getString("banner");
				String packageName = entry.getString("packagename");
				String rank = entry.getString("rank");
				String author = entry.getString("author");

				// Only apps not already on this device are listed.
				if (cards != null && StartActivity.isPackageMissingFrom(activity, packageName, activity))
					cards.add(new ListItem(banner, title, icon, packageName, rank, author));
			}

			// With a null list nothing is shown, yet the load event is still logged. An empty
			// "last" array gives an empty adapter.
			if (cards != null) {
				ItemListAdapter adapter = new ItemListAdapter(activity, cards, R.layout.item_card_play, true);
				recyclerView.setAdapter(adapter);
				adapter.listener = new AppCardClickListener(AppListSuccessListener.this);

				// This is a static flag, so it changes every ItemListAdapter.
				ItemListAdapter.hasMore = false;
				adapter.notifyDataSetChanged();

				progressBar.setVisibility(View.GONE);
			}

			// Logged after every parse that completes, whether or not any card was added.
			StartActivity.logActivityEvent(activity, "AuthorLoad", "true");

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			progressBar.setVisibility(View.GONE);
		}
	}
}
