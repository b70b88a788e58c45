/*
 * Handles a color cell click by printing its position to standard output; it stores no choice and
 * keeps no reference to the activity.
 */
package app.wallpaper.ui;

import android.view.View;

import app.gallery.ColorGridAdapter;
import com.PelbeTia.feathers3d.livewallpaper.StartActivity;

/** Event listener for 'select color' click. */
public class ColorSelectListener implements ColorGridAdapter.OnColorClickListener {
	public ColorSelectListener(StartActivity activity) {
	}

	public void onItemClick(View view, int position) {

		System.out.println("Selected color: " + position);
	}
}
