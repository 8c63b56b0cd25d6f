/*
 * Robolectric tests of the compare queue. queue searches for GeForce through Host and presses
 * compare on the chosen result rows; the badge counts them, and its parent view opens the queue
 * list. Rows are built straight from the adapter, so positions follow the result order, not the
 * visible children. compare unchecks rows and returns the intent the app started. The tests then
 * launch that intent to check the two-GPU comparator and the general comparator by their rendered
 * text.
 */
package com.dalvarel.gpul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The compare queue, its list, and the two comparators it opens. */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

    @Test
    public void queueListsDeletesAndClears() throws Exception {
        MainActivity main = queue(0, 1, 2);
        // One badge step per queued GPU: three presses give 3.
        assertEquals("3", main.gpusCompareBadge.getText().toString());
        assertEquals(View.VISIBLE, main.gpusCompareBadge.getVisibility());

        ((View) main.gpusCompareBadge.getParent()).performClick();
        idle();
        assertEquals("Comparator", main.toolbar.getTitle().toString());
        assertEquals("Comparator >\nGeForce RTX 4090\nGeForce RTX 4060 Ti\nGeForce RTX 3080\nClear list\nCompare\n",
                Host.screen(main.fragmentContainer));

        // Position 2 is the third queued GPU, GeForce RTX 3080, so the badge drops from 3 to 2 and
        // that line leaves the list.
        row(main.findViewById(R.id.LstGPUs), 2).findViewById(R.id.btDelete).performClick();
        idle();
        assertEquals("2", main.gpusCompareBadge.getText().toString());
        assertEquals("Comparator >\nGeForce RTX 4090\nGeForce RTX 4060 Ti\nClear list\nCompare\n",
                Host.screen(main.fragmentContainer));

        main.findViewById(R.id.btnComparatorClearList).performClick();
        // Clearing hides the badge, empties gpusComparator and shows the search results again.
        idle();
        assertEquals(View.GONE, main.gpusCompareBadge.getVisibility());
        assertEquals(0, main.gpusComparator.size());
        assertTrue(Host.screen(main.fragmentContainer).startsWith("Search results for \"geforce\" > \n"));
    }

    @Test
    public void queueDeletesAfterTheScreenIsRestored() throws Exception {
        MainActivity main = queue(0, 1);
        ((View) main.gpusCompareBadge.getParent()).performClick();
        idle();
        // as on a device, the saved state is parcelled and read back by a new instance
        Bundle state = new Bundle();
        main.onSaveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        main = Robolectric.buildActivity(MainActivity.class, main.getIntent())
                .setup(parcel.readBundle(MainActivity.class.getClassLoader())).get();
        idle();

        // The delete acts on the restored instance, so its badge and list must follow the restored
        // queue: two minus one leaves 1.
        row(main.findViewById(R.id.LstGPUs), 1).findViewById(R.id.btDelete).performClick();
        idle();
        assertEquals("1", main.gpusCompareBadge.getText().toString());
        assertEquals("Comparator >\nGeForce RTX 4090\nClear list\nCompare\n", Host.screen(main.fragmentContainer));
    }

    @Test
    public void twoCheckedGpusOpenTheTwoGpuComparator() throws Exception {
        // Unchecking row 2 leaves two GPUs, and with exactly two the two-GPU comparator is
        // started.
        Intent intent = compare(queue(0, 1, 2), 2);
        assertEquals(Comparator2GPUActivity.class.getName(), intent.getComponent().getClassName());
        Comparator2GPUActivity comparator = Host.start(intent);
        // The adapter only appears once the specs have loaded, so the test waits for it before
        // reading the screen.
        Host.idleUntil(() -> comparator.specsList.getExpandableListAdapter() != null);
        assertShows(comparator, "Comparator\nGeForce RTX 4090\nGeForce RTX 4060 Ti\nGeneral\nVariant\n8 GB\n16 GB\n"
                + "Launch\nOct 12, 2022\nMay 24, 2023\n", "Memory size\n24 GB\n8 GB\n");

        // Kept so the test can tell when a new adapter replaces it after the variant changes.
        Object shown = comparator.specsList.getExpandableListAdapter();
        Spinner second = find(comparator.specsList, R.id.spVariantsGPU2);
        // Choosing the second GPU's second variant rebuilds the list, so its launch date and
        // memory switch to that variant's values.
        second.setSelection(1, false);
        Host.idleUntil(() -> comparator.specsList.getExpandableListAdapter() != shown);
        assertShows(comparator, "Launch\nOct 12, 2022\nJul 18, 2023\n", "Memory size\n24 GB\n16 GB\n");
    }

    @Test
    public void moreCheckedGpusOpenTheComparator() throws Exception {
        // No rows are unchecked, so all three stay checked and the general comparator is started.
        Intent intent = compare(queue(0, 1, 2));
        assertEquals(ComparatorActivity.class.getName(), intent.getComponent().getClassName());
        ComparatorActivity comparator = Host.start(intent);
        Host.idleUntil(() -> comparator.expandableList.getExpandableListAdapter() != null);
        // As the Multi-GPU part shows, a value every GPU shares is listed once, under All.
        assertShows(comparator, "Name\nGeForce RTX 4090\nGeForce RTX 4060 Ti\nGeForce RTX 3080\n",
                "Memory size\nGeForce RTX 4090\n24 GB\nGeForce RTX 4060 Ti\n8 GB\n8 GB\n16 GB\n16 GB\n"
                        + "GeForce RTX 3080\n10 GB\n", "Multi-GPU\nAll\nNo\n");
    }

    /** Starts the app and adds the given hits of a search for GeForce GPUs to the compare queue. */
    private static MainActivity queue(int... hits) throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        Host.search(main, "geforce");
        ListView list = main.findViewById(R.id.LstGPUs);
        // Hit positions index the search results adapter, and each press adds one GPU in press
        // order.
        for (int hit : hits)
            row(list, hit).findViewById(R.id.btCompare).performClick();
        return main;
    }

    /** Opens the comparator list, unchecks the given rows (all start checked) and asks to compare the rest. */
    private static Intent compare(MainActivity main, int... rows) {
        ((View) main.gpusCompareBadge.getParent()).performClick();
        idle();
        ListView list = main.findViewById(R.id.LstGPUs);
        for (int row : rows)
            row(list, row).performClick();
        main.findViewById(R.id.btnCompareList).performClick();
        // Returns the intent the compare button started; the caller decides whether to launch it.
        return Host.nextStarted();
    }

    /**
     * Checks each part as a substring of the whole window text; on failure the message is that
     * text, which shows what was on screen.
     */
    private static void assertShows(android.app.Activity activity, String... parts) {
        String shown = Host.screen(activity.getWindow().getDecorView());
        for (String part : parts) assertTrue(shown, shown.contains(part));
    }

    /**
     * Builds a fresh row view from the adapter, so positions beyond the visible rows work and
     * clicks go through that row's own listeners.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, int id) {
        if (view.getId() == id) return (T) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    private static void idle() {
        // Runs only what is already queued on the main looper and waits for no condition, unlike
        // Host.idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
