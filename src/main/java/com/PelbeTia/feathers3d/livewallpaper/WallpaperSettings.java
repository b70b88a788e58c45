/*
 * Builds the live wallpaper's settings screen in code and shows a banner ad beneath it. onCreate
 * points the preference manager at the "lanterns3d" shared preferences file and creates list and
 * checkbox preferences keyed into that file. It adds a subset of them to a root screen, then sizes
 * and loads the ad. Chosen values are stored by the framework preferences themselves, and the
 * change and click callbacks on this class take no action. The lifecycle methods forward pause,
 * resume and destroy to the ad view, and logCustomEvent sends one string parameter to analytics.
 */
package com.PelbeTia.feathers3d.livewallpaper;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.wallpaper.ui.PreferenceSaver;
import app.wallpaper.ui.FpsClickListener;
import app.wallpaper.ui.ShareAppListener;
import app.wallpaper.ui.MoreAppsListener;
import app.wallpaper.ui.RateAppListener;
import app.wallpaper.ui.FacebookListener;
import app.wallpaper.ui.AdStatusListener;
import app.wallpaper.ui.DelegateActivity;

import com.PelbeTia.feathers3d.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 *
 * Activity containing a Setting interface for the live wallpaper.
 * The PreferenceManager is also started here.
 *
 * Also here is the banner Ad.
 */
public class WallpaperSettings extends DelegateActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
		Preference.OnPreferenceClickListener{

	/**
	 * Kept in a field because the local variable preference is reassigned for each later plain
	 * entry, so the share entry would otherwise be lost before the screen is assembled.
	 */
	public Preference tellFriendsPreference;

	public Preference ratePreference;

	/**
	 * Null until onCreate reaches the ad setup, which is why onPause, onResume and onDestroy each
	 * check it before use.
	 */
	public AdView adView;

	// logging and analytics
	public FirebaseAnalytics analytics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Loads and initialises the AsyncTask class on the thread running onCreate, before any
			// other setup; any failure, including an Error, is swallowed so that setup still
			// continues.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
			// ignored
		}
		super.onCreate(savedInstanceState);


		setContentView(R.layout.settings_activity_layout);


		setContentView(R.layout.settings_activity_layout);
		// The layout's toolbar is installed as the action bar. Its home-as-up arrow then arrives
		// in onOptionsItemSelected, and the title is drawn in a separate TextView instead of the
		// toolbar's own title.
		final Toolbar toolbar = findViewById(R.id.toolbar_layout);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		final TextView title = findViewById(R.id.actionbar_textview);
		title.setText(R.string.settings);

		this.analytics = FirebaseAnalytics.getInstance(this);
		// Reads the same "lanterns3d" file that the preference manager is pointed at below, so the
		// checkbox states seeded from it match what the screen persists.
		final SharedPreferences prefs = getSharedPreferences("lanterns3d", MODE_PRIVATE);
		new PreferenceSaver(this);


		// Must come before the screen and preferences are created, so that every keyed preference
		// reads and writes "lanterns3d" rather than the default preferences file. The listener is
		// registered on that same file and is removed in onDestroy.
		getPreferenceManager().setSharedPreferencesName("lanterns3d");
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		PreferenceCategory contentCat;
		PreferenceCategory addonsCat;
		ListPreference backgroundPreference;
		ListPreference particlepreference;
		ListPreference particlecountpreference;
		ListPreference particlespeedpreference;
		CheckBoxPreference gyroscopepreference;
		CheckBoxPreference enableBlurPreference;
		ListPreference fpsPreference;
		CheckBoxPreference doubleTapPreference;
		CheckBoxPreference energySafePreference;
		Preference preference;
		Preference moreAppsPreference;

		final PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(root);

		/**Category Content*/
		contentCat = new PreferenceCategory(this);
		contentCat.setTitle(R.string.contlors);

		addonsCat = new PreferenceCategory(this);
		addonsCat.setTitle(R.string.addons);

		backgroundPreference = new ListPreference(this);
		backgroundPreference.setKey("backgroundTheme_key");
		backgroundPreference.setTitle(R.string.PetalsBackground);
		backgroundPreference.setSummary(R.string.PetalsBackground_description);
		backgroundPreference.setEnabled(true);
		backgroundPreference.setEntries(R.array.BackgroundListTitle);
		backgroundPreference.setEntryValues(R.array.SetBackground);
		// ListPreference stores the chosen entry value as a string, so defaults are strings too,
		// and the default must be one of the SetBackground entry values. It is used only when the
		// key has no stored value yet.
		backgroundPreference.setDefaultValue("0");
		backgroundPreference.setDialogTitle(R.string.PetalsBackground);

		particlepreference = new ListPreference(this);
		particlepreference.setKey("particlecolor_key");
		particlepreference.setTitle(R.string.Colour);
		particlepreference.setSummary(R.string.Colour_description);
		particlepreference.setEnabled(true);
		particlepreference.setEntries(R.array.BackgroundColorListTitle);
		particlepreference.setEntryValues(R.array.SetBackgroundColor);
		particlepreference.setDefaultValue("-1");
		particlepreference.setDialogTitle(R.string.Colour);

		particlecountpreference = new ListPreference(this);
		particlecountpreference.setKey("particlesnumber");
		particlecountpreference.setTitle(R.string.ParticlesCount);
		particlecountpreference.setSummary(R.string.Particles_Cout_description);
		particlecountpreference.setEnabled(true);
		particlecountpreference.setEntries(R.array.particleCountListTitle);
		particlecountpreference.setEntryValues(R.array.SetParticleCount);
		particlecountpreference.setDefaultValue("100");
		particlecountpreference.setDialogTitle(R.string.ParticlesCount);

		particlespeedpreference = new ListPreference(this);
		particlespeedpreference.setKey("particlespeed_key");
		particlespeedpreference.setTitle(R.string.ParticlesSpeed);
		particlespeedpreference.setSummary(R.string.Particles_Speed_description);
		particlespeedpreference.setEnabled(true);
		particlespeedpreference.setEntries(R.array.particleSpeedListTitle);
		particlespeedpreference.setEntryValues(R.array.SetParticleSpeed);
		particlespeedpreference.setDefaultValue("20");
		particlespeedpreference.setDialogTitle(R.string.ParticlesSpeed);

		gyroscopepreference = new CheckBoxPreference(this);
		gyroscopepreference.setKey("Use_Gyro");
		gyroscopepreference.setTitle(R.string.Gyro);
		gyroscopepreference.setSummary(R.string.Gyro_description);
		gyroscopepreference.setDefaultValue(true);
		// The checked state comes straight from the stored "Use_Gyro" value, falling back to false
		// when the key is absent, independent of the default set on the line above.
		gyroscopepreference.setChecked(
				prefs.getBoolean("Use_Gyro", false));

		enableBlurPreference = new CheckBoxPreference(this);
		enableBlurPreference.setKey("enableBlur");
		enableBlurPreference.setTitle(R.string.Blur);
		enableBlurPreference.setSummary(R.string.Blur_description);
		enableBlurPreference.setDefaultValue(true);
		enableBlurPreference.setChecked(prefs.getBoolean("enableBlur", false));

		ListPreference contrastPreference = new ListPreference(this);
		contrastPreference.setKey("setContrast");
		contrastPreference.setTitle(R.string.Contrast);
		contrastPreference.setSummary(R.string.Contrast_Description);
		contrastPreference.setEnabled(true);
		contrastPreference.setEntries(R.array.Contrast_List_Title);
		contrastPreference.setEntryValues(R.array.Contrast_List);
		contrastPreference.setDefaultValue("5");
		contrastPreference.setDialogTitle(R.string.Contrast);

		fpsPreference = new ListPreference(this);
		fpsPreference.setKey("fps_key");
		fpsPreference.setTitle(R.string.FPS);
		fpsPreference.setSummary(R.string.FPS_Description);
		fpsPreference.setEnabled(true);
		fpsPreference.setEntries(R.array.FPS_List_Title);
		fpsPreference.setEntryValues(R.array.FPS_List);
		fpsPreference.setDefaultValue("25");
		fpsPreference.setDialogTitle(R.string.FPS);
		// The listener is handed the preference itself as well as the activity, so it can act on
		// this specific entry when it is tapped.
		fpsPreference.setOnPreferenceClickListener(new FpsClickListener(this, fpsPreference));

		/**Category App*/
		preference = new Preference(this); //Tell to Friends
		preference.setEnabled(true);
		preference.setTitle(R.string.telltofriends);
		preference.setOnPreferenceClickListener(new ShareAppListener(this));
		// The share entry must be captured here, before preference is reused below for the
		// more-apps, rate and Facebook entries.
		tellFriendsPreference=preference;

		doubleTapPreference = new CheckBoxPreference(this);
		doubleTapPreference.setKey("doubleTap");
		doubleTapPreference.setTitle(R.string.doubleTap);
		doubleTapPreference.setSummary(R.string.doubleTap_description);
		doubleTapPreference.setDefaultValue(true);
		doubleTapPreference.setChecked(prefs.getBoolean("doubleTap",
				true));

		preference = new Preference(this); // other wallpapers
		// Captured before the rate and Facebook entries overwrite preference.
		moreAppsPreference=preference;
		preference.setEnabled(true);
		preference.setTitle(R.string.pelbetia);
		preference.setOnPreferenceClickListener(new MoreAppsListener(this));

		preference = new Preference(this); //Rate App
		preference.setEnabled(true);
		preference.setTitle(R.string.rate);
		preference.setOnPreferenceClickListener(new RateAppListener(this));
		ratePreference=preference;

		// This is the last assignment to preference, so root.addPreference(preference) further
		// down adds the Facebook entry.
		preference = new Preference(this); // Facebook page
		preference.setEnabled(true);
		preference.setTitle(R.string.facebook);
		preference.setOnPreferenceClickListener(new FacebookListener(this));

		/*Disabled preference, removed from the screen below*/
		Preference invisiblecheckboxPreference = new Preference(this); //invisible preference
		invisiblecheckboxPreference.setEnabled(false);

		CheckBoxPreference fpsPreferenceInvisible = new CheckBoxPreference(this); // not added to the screen
		fpsPreferenceInvisible.setKey("enableFPS");
		fpsPreferenceInvisible.setTitle("FPS");
		fpsPreferenceInvisible.setDefaultValue(false);
		fpsPreferenceInvisible.setChecked(prefs.getBoolean("enableFPS",
				false));

		CheckBoxPreference sortingPreference = new CheckBoxPreference(this); // not added to the screen
		sortingPreference.setKey("enableSorting");
		sortingPreference.setTitle("Sorting");
		sortingPreference.setDefaultValue(true);
		sortingPreference.setChecked(prefs.getBoolean("enableSorting",
				true));

		energySafePreference = new CheckBoxPreference(this);
		energySafePreference.setKey("energySafe");
		energySafePreference.setTitle(R.string.energy_safe);
		energySafePreference.setSummary(R.string.energy_safe_desc);
		energySafePreference.setDefaultValue(true);
		energySafePreference.setChecked(prefs.getBoolean("energySafe", true));

		/*Add categories and preferences to the Preference Screen*/
		root.addPreference(contrastPreference);
		// Order of addition is display order: contrast sits above the first category header.
		// Categories are added as headers in the same flat list, so each entry simply appears
		// after whichever header precedes it.
		root.addPreference(contentCat);
		root.addPreference(gyroscopepreference);
		root.addPreference(doubleTapPreference);
		root.addPreference(fpsPreference);
		root.addPreference(energySafePreference);
		root.addPreference(addonsCat);
		root.addPreference(tellFriendsPreference);
		root.addPreference(ratePreference);
		// preference still refers to the Facebook entry, the last one assigned above.
		root.addPreference(preference);
		root.addPreference(moreAppsPreference);
		root.removePreference(invisiblecheckboxPreference);

		// The result is set to OK as soon as the screen is built, so a caller that started this
		// activity for a result gets OK however the user leaves.
		setResult(RESULT_OK);

		FrameLayout frameLayout = findViewById(R.id.adFrameView);

		adView = new AdView(this);
		final Display display = getWindowManager().getDefaultDisplay();
		final Point size = new Point();
		display.getSize(size);
		// Converts the screen width from pixels to dp. For example, 1080 px at density 2.625 gives
		// 411 dp, and 1536 px at density 2.0 gives 768 dp.
		int width = (int) (size.x/getResources().getDisplayMetrics().density);
		// Picks the banner height in dp from the width in dp: 768 gives 90, 500 gives 60, and 411
		// gives 50.
		int height = (width >= 728 ? 90 : width >= 468 ? 60 : 50);
		// A custom size spanning the full screen width rather than one of the fixed standard
		// banner sizes.
		final AdSize adSize = new AdSize(width, height);
		adView.setAdSize(adSize);
		// The unit id comes from a string resource, so it can be changed without editing this
		// code.
		adView.setAdUnitId(getResources().getString(R.string.admob_banner_settings));

		frameLayout.addView(adView);
		// Request for Ads
		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into banner Ads
		adView.loadAd(adRequest);
		adView.setAdListener(new AdStatusListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Requires onCreate to have run on settings, because analytics is assigned there and is used
	 * unchecked.
	 */
	public static void logCustomEventFor(WallpaperSettings settings, String name, String message) {
		settings.logCustomEvent(name, message);
	}

	/**
	 * Each call logs an event named "custom_event" with a single parameter keyed by name. For
	 * example, ("share", "sent") sends the bundle {share: "sent"}.
	 */
	public final void logCustomEvent(String name, String message) {
		Bundle bundle= new Bundle();
		bundle.putString(name, message);
		this.analytics.logEvent("custom_event", bundle);
	}

	/**
	 * Invoked for each change to "lanterns3d" while registered in onCreate, and it takes no
	 * action.
	 */
	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
	}

	@Override
	public void onDestroy() {
		// push removal of custom preference listener
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

		// adView stays null if onCreate stopped before creating it, so the check prevents a
		// failure during teardown.
		if (adView!= null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			// The toolbar's up arrow behaves exactly like the back button.
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				break;
		}
		// true is returned for every item, so each one counts as handled, including items that
		// reach the default branch.
		return true;
	}

	@Override
	public void onPause() {
		// The ad is paused before the activity is paused and resumed only after the activity has
		// resumed, so it runs only while the activity is active.
		if (this.adView != null)
			this.adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.adView != null)
			this.adView.resume();
	}}
