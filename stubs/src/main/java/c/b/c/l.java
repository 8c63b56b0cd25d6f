// Stand-in for c.b.c.l, the obfuscated name of androidx.appcompat.app.AppCompatActivity (AppCompat):
// a framework Activity whose delegate (q(), c.b.c.n) hands the AppCompat calls on to the Activity, its
// Window and ActionBar; AppCompatActivity extends it.
package c.b.c;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

public class l extends Activity {

    private n delegate;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // The default night mode (n.z) overrides the night bits of this activity's configuration.
        int night = n.nightBits();
        if (night != 0) {
            Configuration config = new Configuration();
            config.uiMode = night;
            applyOverrideConfiguration(config);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        q().n(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        q().o();
    }

    /** getDelegate. */
    public n q() {
        if (delegate == null) {
            delegate = new n(this);
        }
        return delegate;
    }

    /** getSupportActionBar: null until a Toolbar is set as the action bar. */
    public a r() {
        return q().j();
    }

    /** setSupportActionBar. */
    public void v(Toolbar toolbar) {
        q().A(toolbar);
    }

    /** getSupportFragmentManager: the activity's framework FragmentManager. */
    public c.n.b.r m() {
        return new c.n.b.r(getFragmentManager());
    }
}
