// Stand-in for androidx.appcompat.app.AppCompatActivity (AppCompat): a framework Activity whose
// delegate (getDelegate(), an AppCompatDelegate) hands the AppCompat calls on to the Activity, its
// Window and ActionBar.
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private AppCompatDelegate delegate;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The default night mode (AppCompatDelegate.setDefaultNightMode) overrides the night bits of
        // this activity's configuration.
        int night = AppCompatDelegate.nightBits();
        if (night != 0) {
            Configuration config = new Configuration();
            config.uiMode = night;
            applyOverrideConfiguration(config);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The library calls installViewFactory first and routes setContentView and the other
        // callbacks through the delegate; here only onCreate and onDestroy reach it.
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }

    /** Null until a Toolbar is set as the action bar. */
    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }
}
