/*
 * Robolectric tests of the main screen using only the bundled data. Each test starts the app
 * through Host and drives it by clicking list rows, tabs and drawer items. It reads the result
 * back as the text Host.screen renders, one line per visible item. Helpers find a row by its exact
 * text, click it the way a ListView would, then let pending work settle. Favourite and history
 * changes are checked both on screen and through GpuQueries, and one test holds a delete task back
 * to prove it still finishes after its screen has gone.
 */
package com.dalvarel.gpul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.consent.GpuQueries;
import app.gpuinfo.util.GpuUtils;
import gpu.ui.FavoritesGpuFragment;
import gpu.ui.HistoryGpuFragment;

/** First start, browsing the bundled data, favourites, history and the drawer, with no server running. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * The first brand tab's home screen: a breadcrumb line, then one line per category. It is
     * reused wherever the home screen must look the same as on first start.
     */
    private static final String AMD_CATEGORIES =
            "AMD > \nDesktop\nMobile\nWorkstation\nMobile workstation\nServer\nEmbedded\nConsoles\n";

    @Test
    public void firstStartImportsTheBundledDatabase() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());

        assertEquals(AMD_CATEGORIES, Host.screen(main.fragmentContainer));
        assertTrue(GpuUtils.isDbOk(main));
        // getInt falls back to 0, so if the import never stored its release, this fails.
        assertEquals(202104121, PreferenceManager.getDefaultSharedPreferences(main).getInt("release_main_db", 0));
    }

    @Test
    public void brandTabShowsThatBrandsCategories() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());

        // Clicks the tab layout's second child, and the checks show this selects brand id 1 along
        // with its categories.
        main.tabLayout.getChildAt(1).performClick();
        // The condition is already true, so this only lets pending work settle before the checks.
        Host.idleUntil(() -> true);

        assertEquals(1, main.idBrand);
        assertEquals("NVIDIA > \nDesktop\nMobile\nWorkstation\nMobile workstation\nServer\nSupercomputing\n"
                + "Cryptocurrency mining\nConsoles\n", Host.screen(main.fragmentContainer));
    }

    @Test
    public void categoryProductSeriesAndGpuListShowTheBundledRows() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());

        // Each tap goes down one level, and the breadcrumb grows by the label of the chosen row.
        tap(main, "Desktop");
        assertEquals("AMD > Desktop > \nRadeon RX\nRadeon R9\n", Host.screen(main.fragmentContainer));
        tap(main, "Radeon RX");
        assertEquals("AMD > Desktop > Radeon RX > \nRadeon RX 7000\nRadeon RX 6000\n", Host.screen(main.fragmentContainer));
        tap(main, "Radeon RX 7000");
        assertEquals("AMD > Desktop > Radeon RX > Radeon RX 7000 > \nRadeon RX 7900 XTX\nRadeon RX 7600\n",
                Host.screen(main.fragmentContainer));
        tap(main, "Radeon RX 7600");
        // The last tap opens the GPU's own screen, whose name view shows the chosen GPU.
        assertEquals("Radeon RX 7600", ((TextView) main.findViewById(R.id.nameGPUText)).getText().toString());
    }

    @Test
    public void aSingleProductOrSeriesIsSkipped() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());

        tap(main, "Mobile");

        assertEquals(4, main.fragmentId);
        // The breadcrumb keeps only the category, so the product and series levels were passed
        // over and the GPU is listed directly.
        assertEquals("AMD > Mobile > \nRadeon RX 7600M XT\n", Host.screen(main.fragmentContainer));
    }

    @Test
    public void favouriteIsListedAndDeletedAfterConfirmation() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        openRadeonRx7000(main);
        // In a browse list a row's btDelete adds the GPU to the favourites, as the toast confirms;
        // in the favourites list the same id removes it.
        row(main, "Radeon RX 7900 XTX").findViewById(R.id.btDelete).performClick();
        // Waiting for the toast, not for a fixed idle, makes sure the save has finished before the
        // favourites are opened.
        Host.idleUntil(() -> "Radeon RX 7900 XTX added to the favourites".equals(ShadowToast.getTextOfLatestToast()));

        Host.drawer(main, R.id.nav_favorites);
        assertEquals("Favourites >\nRadeon RX 7900 XTX\n", Host.screen(main.fragmentContainer));
        row(main, "Radeon RX 7900 XTX").findViewById(R.id.btDelete).performClick();
        // Removing asks first; confirmDelete checks the question and presses the positive button.
        confirmDelete();
        Host.idleUntil(() -> "Radeon RX 7900 XTX removed from the favourites".equals(ShadowToast.getTextOfLatestToast()));

        // Both the placeholder row and the database are checked, so neither a stale view nor a
        // leftover row can pass.
        assertEquals("Favourites >\nNo favourite GPUs yet\n", Host.screen(main.fragmentContainer));
        assertTrue(GpuQueries.getFavoriteGpus(main).isEmpty());
    }

    @Test
    public void viewedGpusAreRecordedNewestFirstAndDeletedAfterConfirmation() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        openRadeonRx7000(main);
        tap(main, "Radeon RX 7900 XTX");
        // Each opened GPU adds one history entry, and waiting for each count keeps the two entries
        // in a known order.
        Host.idleUntil(() -> GpuQueries.getHistoryGpus(main).size() == 1);
        // Back returns to the GPU list so the second GPU can be tapped.
        main.onBackPressed();
        Host.idleUntil(() -> true);
        tap(main, "Radeon RX 7600");
        Host.idleUntil(() -> GpuQueries.getHistoryGpus(main).size() == 2);

        Host.drawer(main, R.id.nav_history);
        // The GPU viewed later comes first.
        assertEquals("History >\nRadeon RX 7600\nRadeon RX 7900 XTX\n", Host.screen(main.fragmentContainer));
        row(main, "Radeon RX 7600").findViewById(R.id.btDelete).performClick();
        confirmDelete();
        Host.idleUntil(() -> "Radeon RX 7600 removed from the history".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("History >\nRadeon RX 7900 XTX\n", Host.screen(main.fragmentContainer));
        assertEquals(1, GpuQueries.getHistoryGpus(main).size());
    }

    @Test
    public void deletesEndingAfterTheListIsLeftRemoveTheGpu() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        openRadeonRx7000(main);
        // Here btDelete puts the 7600 in the favourites and the tap records it in the history, so
        // each list then holds one entry.
        row(main, "Radeon RX 7600").findViewById(R.id.btDelete).performClick();
        tap(main, "Radeon RX 7600");
        Host.idleUntil(() -> GpuQueries.getFavoriteGpus(main).size() == 1 && GpuQueries.getHistoryGpus(main).size() == 1);

        Host.drawer(main, R.id.nav_favorites);
        // The delete task is held until the screen has been left, and the fragment's list must
        // still empty afterwards.
        FavoritesGpuFragment favorites = (FavoritesGpuFragment) leaveWhileDeleting(main);
        // Watches the fragment's own list field, which must empty even though the fragment is no
        // longer shown.
        Host.idleUntil(favorites.favorites::isEmpty);
        Host.drawer(main, R.id.nav_history);
        HistoryGpuFragment history = (HistoryGpuFragment) leaveWhileDeleting(main);
        Host.idleUntil(history.history::isEmpty);

        // The rows must also be gone from the database, not only from the detached fragment.
        assertTrue(GpuQueries.getFavoriteGpus(main).isEmpty() && GpuQueries.getHistoryGpus(main).isEmpty());
    }

    /** Confirms the delete of the list's first GPU and goes back before the delete runs; the list's fragment. */
    private static Fragment leaveWhileDeleting(MainActivity main) {
        // Taken before leaving, so the caller can keep watching this same instance.
        Fragment list = main.getFragmentManager().findFragmentById(R.id.fragment_container);
        List<Runnable> held = new ArrayList<>();
        // From here on, every AsyncTask that starts is queued in held instead of running.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        list(main.fragmentContainer).getChildAt(0).findViewById(R.id.btDelete).performClick();
        confirmDelete();
        // Exactly one queued task shows that only the confirmed delete was started.
        Host.idleUntil(() -> held.size() == 1);
        main.onBackPressed();
        // The back navigation is committed at once, so the fragment really is gone before the task
        // runs.
        main.getFragmentManager().executePendingTransactions();
        // Passing null ends the override, so tasks started after this point run normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Runs the held delete on this thread now that its fragment has left.
        held.get(0).run();
        return list;
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());

        Host.drawer(main, R.id.nav_top);
        assertEquals("Top GPUs", main.toolbar.getTitle().toString());
        // The top screen is identified by its fragment id, not by its listed text.
        assertEquals(9, main.fragmentId);
        Host.drawer(main, R.id.nav_latest);
        assertEquals("Latest GPUs", main.toolbar.getTitle().toString());
        assertTrue(Host.screen(main.fragmentContainer).startsWith("Latest GPUs > AMD > \nRadeon RX 7600\n"));
        Host.drawer(main, R.id.nav_favorites);
        assertEquals("Favourites", main.toolbar.getTitle().toString());
        Host.drawer(main, R.id.nav_history);
        assertEquals("History", main.toolbar.getTitle().toString());
        Host.drawer(main, R.id.nav_home);
        assertEquals("GPUL", main.toolbar.getTitle().toString());
        assertEquals(AMD_CATEGORIES, Host.screen(main.fragmentContainer));
        Host.drawer(main, R.id.nav_settings);
        // Settings and about open activities, so only the class of the started intent is checked.
        assertEquals(SettingsActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        Host.drawer(main, R.id.nav_about);
        assertEquals(AboutActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
    }

    /** Follows AMD's Desktop, Radeon RX and Radeon RX 7000, as a person would. */
    private static void openRadeonRx7000(MainActivity main) {
        tap(main, "Desktop");
        tap(main, "Radeon RX");
        tap(main, "Radeon RX 7000");
    }

    /** Taps the row of the shown list whose text is label. */
    private static void tap(MainActivity main, String label) {
        ListView list = list(main.fragmentContainer);
        View row = row(main, label);
        // performItemClick needs the adapter position and item id, which differ from the child
        // index once the list scrolls.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Host.idleUntil(() -> true);
    }

    /**
     * Matches a row's whole rendered text, so a label that begins another, such as Radeon RX and
     * Radeon RX 7000, is never confused. Only the visible children are searched, and a missing row
     * fails with the AssertionError.
     */
    private static View row(MainActivity main, String label) {
        ListView list = list(main.fragmentContainer);
        for (int i = 0; i < list.getChildCount(); i++)
            if (Host.screen(list.getChildAt(i)).equals(label + "\n")) return list.getChildAt(i);
        throw new AssertionError(label + " not listed");
    }

    /**
     * Depth-first search for the first ListView under view; returns null if there is none, so
     * callers then throw NullPointerException.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = list(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        return null;
    }

    private static void confirmDelete() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Also pins the confirmation text, so a remove that skips this dialog fails the test.
        assertEquals("Remove this GPU from the list?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
