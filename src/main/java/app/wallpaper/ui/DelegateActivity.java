package app.wallpaper.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for preference activities that use the support library action bar features.
 */
public abstract class DelegateActivity extends PreferenceActivity {

    /**
     * Created lazily by getDelegate(); read it through that method, since the field stays null
     * until the first call.
     */
    public a.b.f.a.o delegate;

    /**
     * Support library version of {@link android.app.Activity#getActionBar}.
     *
     * @return The activity's ActionBar, or null if it does not have one.
     */
    public a.b.f.a.a_2 getSupportActionBar() {
        // The cast throws ClassCastException if the delegate is not a q. j() runs before k is
        // read, and k is returned as is.
        a.b.f.a.q impl = (a.b.f.a.q) getDelegate();
        impl.j();
        return impl.k;
    }


    /**
     * Every override routes through here, so the delegate exists on first use, even before
     * super.onCreate.
     */
    public final a.b.f.a.o getDelegate() {
        if (delegate == null) delegate = a.b.f.a.o.a(this, getWindow(), null);
        return delegate;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().b();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().d();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        getDelegate().a(config);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both delegate calls come before super.onCreate, because PreferenceActivity.onCreate sets
        // its content view, which this class sends to the delegate.
        getDelegate().c();
        getDelegate().a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getDelegate().e();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((a.b.f.a.D) getDelegate()).l();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // The value is cast to D but held as q, which compiles only because D is a q.
        a.b.f.a.q impl = (a.b.f.a.D) getDelegate();
        impl.j();
        a.b.f.a.a_2 ab = impl.k;
        // With no action bar, nothing is done.
        if (ab != null) {
            ab.e(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().g();
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        a.b.f.a.q impl = (a.b.f.a.q) getDelegate();
        impl.r_2 = title;
        impl.a(title);
    }


    /**
     * Each content-view call goes to the delegate instead of the base window.
     */
    @Override
    public void setContentView(int layoutResID) {
        getDelegate().b(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().b(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().a(view, params);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().a(toolbar);
    }


}
