/*
 * Checks the screens that list GPUs without browsing by brand: the top list from the server and
 * from the default data, the latest GPUs per brand tab, search results, and the listings-order
 * setting applied to a series. Each test starts the app through Host and compares the whole text
 * of the fragment container from Host.screen, so the assertions pin down both the header line and
 * the order of rows. The local idle helper runs one main-looper pass and does not wait for
 * background work, unlike Host.idleUntil.
 */
package com.dalvarel.gpul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.consent.GpuQueries;
import server.StandInServer;

/** The GPU lists the app offers besides browsing: top, latest, search, and the listings order. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void topListComesFromTheServer() throws Exception {
        StandInServer.start();
        MainActivity main;
        try {
            main = Host.startApp(Host.launcher());
            MainActivity started = main;
            // The wait ends once the server's five entries are stored; main is copied into an
            // effectively final local for the lambda.
            Host.idleUntil(() -> GpuQueries.getTopGpus(started).size() == 5);
        } finally {
            // The server is stopped before the drawer opens, so the list shown comes from what was
            // stored while it ran.
            StandInServer.stop();
        }
        Host.drawer(main, R.id.nav_top);
        // The server's order differs from the default list in the next test, which shows which
        // source the screen used.
        assertEquals("Top GPUs >\n1. GeForce RTX 4090\n2. Radeon RX 7900 XTX\n3. Arc B580\n"
                + "4. GeForce RTX 4060 Ti\n5. Radeon RX 7600\n", Host.screen(main.fragmentContainer));
    }

    @Test
    public void topListFallsBackToTheDefaultListAndHasHelp() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        // Without StandInServer started, the top list shows the default entries.
        Host.drawer(main, R.id.nav_top);
        assertEquals("Top GPUs >\n1. GeForce RTX 4090\n2. Radeon RX 7900 XTX\n3. GeForce RTX 4060 Ti\n"
                + "4. Arc B580\n5. Radeon RX 6800 XT\n6. Arc A770\n", Host.screen(main.fragmentContainer));
        assertEquals("Top GPUs", main.toolbar.getTitle().toString());

        main.toolbar.getMenu().performIdentifierAction(R.id.action_help_top, 0);
        idle();
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals("The GPUs that users open most often.\nClose\n", Host.screen(help.getWindow().getDecorView()));
    }

    @Test
    public void latestGpusPerBrand() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        Host.drawer(main, R.id.nav_latest);
        assertEquals("Latest GPUs", main.toolbar.getTitle().toString());
        assertEquals("Latest GPUs > AMD > \nRadeon RX 7600\nRadeon RX 7600M XT\nRadeon RX 7900 XTX\n"
                + "Radeon RX 6800 XT\nRadeon R9 295X2\n", Host.screen(main.fragmentContainer));

        // Tab 1 switches the latest list to the second brand.
        main.tabLayout.getChildAt(1).performClick();
        idle();
        assertEquals("Latest GPUs > NVIDIA > \nGeForce RTX 4060 Ti\nGeForce RTX 4070 Laptop GPU\n"
                + "GeForce RTX 4090\nGeForce RTX 3080\n", Host.screen(main.fragmentContainer));
    }

    @Test
    public void searchListsHitsOrShowsNoResult() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        // The query contains two spaces; the header below shows it with one.
        Host.search(main, "rtx  40");
        assertEquals("Search", main.toolbar.getTitle().toString());
        assertEquals("Search results for \"rtx 40\" > \nGeForce RTX 4090\nGeForce RTX 4060 Ti\n"
                + "GeForce RTX 4070 Laptop GPU\n", Host.screen(main.fragmentContainer));

        Host.search(main, "voodoo");
        // An unmatched query still shows the header, followed by a no-result row.
        assertEquals("Search results for \"voodoo\" > \nNo GPUs found\n", Host.screen(main.fragmentContainer));
    }

    @Test
    public void listingsOrderSettingSortsTheGpusOfASeries() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        Host.drawer(main, R.id.nav_settings);
        SettingsActivity settings = Host.start(Host.nextStarted());
        String shown = Host.screen(settings.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Order of GPU listings\nDefault\n"));

        ListView prefs = settings.findViewById(android.R.id.list);
        click(prefs, "listings_order");
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 3 is the dialog's fourth choice; the preference summary then shows its label.
        choices.getListView().performItemClick(null, 3, 3);
        idle();
        assertTrue(Host.screen(prefs).contains("Order of GPU listings\nName (A to Z)\n"));

        // The extras brand and serie on the launcher intent open a series list directly; brand 0
        // with serie 1 gives the series shown below.
        Intent series = Host.launcher().putExtra("brand", "0").putExtra("serie", "1");
        main = Host.startApp(series);
        // The two GPUs appear in name order, following the chosen setting.
        assertEquals("AMD > Radeon RX 7000 > \nRadeon RX 7600\nRadeon RX 7900 XTX\n",
                Host.screen(main.fragmentContainer));
    }

    private static void click(ListView prefs, String key) {
        // Each preference whose key matches is clicked, with a null view and its position as id.
        for (int i = 0; i < prefs.getCount(); i++)
            if (key.equals(((android.preference.Preference) prefs.getItemAtPosition(i)).getKey()))
                prefs.performItemClick(null, i, i);
        idle();
    }

    private static void idle() {
        // A single pass, enough where the work stays on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
