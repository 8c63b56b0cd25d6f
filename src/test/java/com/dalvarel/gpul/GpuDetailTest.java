/*
 * Drives the GPU detail screen the way a user would. Each test starts the app through Host's
 * launcher intent, walks the brand tab and list rows with open4060Ti, then reads the rendered
 * texts with Host.screen or inspects views and stored data. The tests cover the variant spinner,
 * the summary progress bars, the image popup and every options-menu action. Host.idleUntil lets
 * main-looper work and background tasks finish after each interaction. The thumbnail test needs
 * StandInServer running and stops it in finally so later tests never find it still up.
 */
package com.dalvarel.gpul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.dalvarel.gpul.CustomViews.ArcProgressBar;
import com.dalvarel.gpul.CustomViews.SummarySpecProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.consent.GpuQueries;
import gpu.ui.GpuInfoFragment;
import server.StandInServer;

/** The GPU detail screen: GeForce RTX 4060 Ti, two variants in the bundled data, and its menu. */
@RunWith(RobolectricTestRunner.class)
public class GpuDetailTest {

    @Test
    public void variantSpinnerSwitchesTheShownSpecsAndSummary() throws Exception {
        // open4060Ti returns whatever fragment fills the container after the last tap, so info is
        // the detail fragment itself.
        GpuInfoFragment info = open4060Ti(Host.startApp(Host.launcher()));
        // The first row of specsList holds the summary bars; it is read before the spinner changes
        // so the values belong to the first variant.
        View summary = info.specsList.getChildAt(0);
        String screen = Host.screen(info.getView());

        assertEquals(View.VISIBLE, info.variantsLayout.getVisibility());
        // The spinner is an AdapterView, so Host.screen lists every variant entry after the label,
        // not only the selected one; the breadcrumb line ends with "> " before its newline.
        assertTrue(screen, screen.startsWith("NVIDIA > Desktop > GeForce RTX 40 > GeForce RTX 4060 Ti > \nVariant\n8 GB\n16 GB\nGeForce RTX 4060 Ti\n"));
        assertTrue(screen.contains("\nLaunch price\n399 $\n") && screen.contains("\nMemory size\n8 GB\n"));
        assertEquals("CUDA cores", bar(summary, R.id.sspb_sp).getSpecTextName());
        assertEquals("4352", bar(summary, R.id.sspb_sp).getSpecTextValue());
        assertEquals("Clock", bar(summary, R.id.sspb_clk).getSpecTextName());
        assertEquals("2535 MHz", bar(summary, R.id.sspb_clk).getSpecTextValue());
        assertEquals("Memory size", bar(summary, R.id.sspb_mem).getSpecTextName());
        assertEquals("8 GB", bar(summary, R.id.sspb_mem).getSpecTextValue());
        // 8192 of 32768 MB: the square root of a quarter fills half the bar
        assertEquals(50, bar(summary, R.id.sspb_mem).getSpecProgress());

        // Index 1 is the second variant; the single idle pass lets the selection listener rebuild
        // the list before the screen is read again.
        info.variantSpinner.setSelection(1);
        Host.idleUntil(() -> true);
        screen = Host.screen(info.getView());

        assertTrue(screen.contains("\nLaunch price\n499 $\n") && screen.contains("\nMemory size\n16 GB\n"));
        // The summary row is looked up again because the list may have replaced its child views
        // after the change.
        assertEquals("16 GB", bar(info.specsList.getChildAt(0), R.id.sspb_mem).getSpecTextValue());
    }

    @Test
    public void barsThatTheLayoutSetsFullAreShownFull() {
        Context context = RuntimeEnvironment.getApplication();
        // The attribute set feeds specMax and specProgress to the constructor as layout inflation
        // would, so the values come from XML attributes rather than setters.
        SummarySpecProgressBar bar = new SummarySpecProgressBar(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.specMax, "100").addAttribute(R.attr.specProgress, "100").build());
        ArcProgressBar arc = new ArcProgressBar(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.max, "270").addAttribute(android.R.attr.progress, "270").build());
        // Advancing the main looper's clock by two seconds runs any work the bars posted with a
        // delay before their progress is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Both bars must reach their maximum: 100 of 100 on the inner progressBar, and 270 of 270
        // on the arc's arc_pb child.
        assertEquals(100, bar.progressBar.getProgress());
        assertEquals(270, ((ProgressBar) arc.findViewById(R.id.arc_pb)).getProgress());
    }

    @Test
    public void thumbnailLoadsFromTheImageServerAndOpensTheFullImage() throws Exception {
        StandInServer.start();
        try {
            GpuInfoFragment info = open4060Ti(Host.startApp(Host.launcher()));
            ImageView icon = info.specsList.getChildAt(0).findViewById(R.id.imgCPU);
            // An attached click listener is the signal that the thumbnail has loaded; the
            // condition is rechecked after each idle pass for up to 30 seconds.
            Host.idleUntil(icon::hasOnClickListeners);

            // The thumbnail is 96 pixels wide and the full image below is 640, so each width shows
            // which image was loaded.
            assertEquals(96, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());

            icon.performClick();
            // The popup is the newest dialog recorded after the click.
            Dialog popup = ShadowDialog.getLatestDialog();
            ImageView image = popup.findViewById(R.id.imageGpu);
            Host.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

            assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            // Reading the dialog's decor view includes the author line shown with the full image.
            assertTrue(Host.screen(popup.getWindow().getDecorView()).contains("Author: Stand-in images\n"));
        } finally {
            StandInServer.stop();
        }
    }

    @Test
    public void menuAddsTheGpuToFavouritesOnceAndToTheComparator() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        open4060Ti(main);

        menu(main, R.id.action_add_favorite);
        // The add runs asynchronously, so the wait matches the exact toast text; clearing the
        // toasts afterwards lets any new toast mark the second add.
        Host.idleUntil(() -> "GeForce RTX 4060 Ti added to the favourites".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        menu(main, R.id.action_add_favorite);
        // The second add is only waited for, not checked by text; the favourites count below shows
        // the GPU was not stored twice.
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(1, GpuQueries.getFavoriteGpus(main).size());
        assertEquals("GeForce RTX 4060 Ti", GpuQueries.getFavoriteGpus(main).get(0).name);

        menu(main, R.id.action_add_comparator);

        assertEquals("GeForce RTX 4060 Ti added to the comparator", ShadowToast.getTextOfLatestToast());
        assertEquals(1, main.numGpusCompare);
        // gpuId 2 and brandId 1 are the ids stored for the GPU reached through the tabs.
        assertEquals(2, main.gpusComparator.get(0).gpuId);
        assertEquals(1, main.gpusComparator.get(0).brandId);
        // The badge shows numGpusCompare as text.
        assertEquals("1", main.gpusCompareBadge.getText().toString());
    }

    @Test
    public void menuCopiesSharesAndOpensTheLinks() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        open4060Ti(main);

        menu(main, R.id.action_copy_name);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GeForce RTX 4060 Ti", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("GeForce RTX 4060 Ti copied to the clipboard", ShadowToast.getTextOfLatestToast());

        menu(main, R.id.action_share_name);
        // nextStarted takes the next started-activity intent, so each menu action below is matched
        // with its own intent, in order.
        Intent chooser = Host.nextStarted();
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("GeForce RTX 4060 Ti", share.getStringExtra(Intent.EXTRA_TEXT));

        menu(main, R.id.action_upload_images);
        // Both link actions start an intent whose data string is the page address.
        assertEquals("https://www.gpuapp.example/upload-photo-gpu", Host.nextStarted().getDataString());
        menu(main, R.id.action_report_error_gpu);
        assertEquals("https://www.gpuapp.example/report-error-gpu", Host.nextStarted().getDataString());
    }

    /** Follows the NVIDIA tab, Desktop, GeForce RTX 40 and the GPU's row, as a person would. */
    private static GpuInfoFragment open4060Ti(MainActivity main) {
        // Tab 1 is the second brand tab; the idle pass lets that brand's fragment replace the
        // container.
        main.tabLayout.getChildAt(1).performClick();
        Host.idleUntil(() -> true);
        for (String label : new String[]{"Desktop", "GeForce RTX 40", "GeForce RTX 4060 Ti"}) {
            // The fragment is looked up on each round because every tap replaces the one in the
            // container.
            ViewGroup screen = (ViewGroup) main.getFragmentManager().findFragmentById(R.id.fragment_container).getView();
            // The list is taken as the second child of the fragment's root view, so this depends
            // on that layout order.
            ListView list = (ListView) screen.getChildAt(1);
            int position = 0;
            while (!Host.screen(list.getChildAt(position)).equals(label + "\n")) position++;
            list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
            Host.idleUntil(() -> true);
        }
        // After the third tap the container holds the detail fragment; the cast fails if any tap
        // opened something else.
        return (GpuInfoFragment) main.getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static SummarySpecProgressBar bar(View summary, int id) {
        SummarySpecProgressBar bar = summary.findViewById(id);
        // Checking visibility here makes every value assertion also prove that the bar is shown.
        assertEquals(View.VISIBLE, bar.getVisibility());
        return bar;
    }

    /** Taps the item of the options menu the toolbar shows. */
    private static void menu(MainActivity main, int itemId) {
        // performIdentifierAction returns false when no item with that id is in the menu, so the
        // assertion catches a menu the current screen lacks.
        assertTrue(main.toolbar.getMenu().performIdentifierAction(itemId, 0));
        Host.idleUntil(() -> true);
    }
}
