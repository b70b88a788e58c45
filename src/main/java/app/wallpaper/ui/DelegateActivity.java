/*
 * Adapts a PreferenceActivity to the support library by routing menu inflation, content views,
 * title, toolbar and lifecycle callbacks through one AppCompatDelegate. The delegate is created on
 * first use by getDelegate, and every method reaches it only through that getter, so the call
 * order does not matter for creation.
 */
package app.wallpaper.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for preference activities that use the support library action bar features.
 */
public abstract class DelegateActivity extends PreferenceActivity {

    public AppCompatDelegate delegate;

    /**
     * Support library version of {@link android.app.Activity#getActionBar}.
     *
     * @return The activity's ActionBar, or null if it does not have one.
     */
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }


    public final AppCompatDelegate getDelegate() {
        // Lazy creation with a null callback; the first method that needs the delegate creates it,
        // and later calls reuse the same instance.
        if (delegate == null) delegate = AppCompatDelegate.create(this, null);
        return delegate;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        getDelegate().onConfigurationChanged(config);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The delegate's view factory and onCreate run before super.onCreate, so AppCompat's
        // inflation hooks are in place before the framework creates any views.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lifecycle teardown calls the framework first and the delegate second, the reverse of the
        // order used in onCreate.
        getDelegate().onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Mirrors each framework title change into the delegate so the support action bar shows
        // the same title.
        getDelegate().setTitle(title);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Content views go to the delegate rather than to PreferenceActivity, which places them
        // inside the delegate's decor where the support action bar lives.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    /**
     * After this call, getSupportActionBar returns an action bar backed by the given toolbar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }


}
