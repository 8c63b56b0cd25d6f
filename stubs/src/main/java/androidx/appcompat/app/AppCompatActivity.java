// Stand-in for androidx.appcompat.app.AppCompatActivity (AppCompat): c.b.c.l, its obfuscated name,
// does the work; this adds the members under their real names.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

import c.b.c.a;
import c.b.c.l;

public class AppCompatActivity extends l {

    public a getSupportActionBar() {
        return r();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        v(toolbar);
    }
}
