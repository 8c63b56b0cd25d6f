package app;

import com.google.android.material.navigation.NavigationView;
import com.dalvarel.gpul.MainActivity;

/**
 * Keeps the main activity, which UpdateCheckListener reaches through owner.
 */
public class NavigationListener implements NavigationView.a {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }
}
