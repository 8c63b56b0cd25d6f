/*
 * A Robolectric test that drives the drawer's about entry end to end. It starts MainActivity
 * through Host, starts the activity the drawer launched and checks its version text. It then opens
 * the licences dialog and follows its WebView to the bundled asset. The main looper is idled after
 * the click so that any posted work that shows the dialog has run.
 */
package com.dalvarel.gpul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

/** The about screen from the drawer: the version and the open source licences. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsVersionAndLicences() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        Host.drawer(main, R.id.nav_about);
        AboutActivity about = Host.start(Host.nextStarted());
        assertEquals("Version: 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());

        about.findViewById(R.id.txtOpenLicenses).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog licences = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(licences.isShowing());
        assertTrue(Host.screen(licences.getWindow().getDecorView()).startsWith("Open source licenses\n"));
        // The dialog's custom area holds the WebView as its first child, and that is how the test
        // reaches it.
        WebView page = (WebView) ((ViewGroup) licences.findViewById(android.R.id.custom)).getChildAt(0);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/open_source_licenses.html", url);
        // Cutting off the asset URL prefix leaves the asset path, so the test proves the page
        // loaded is a real bundled file with the licences title.
        try (InputStream asset = about.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(asset.readAllBytes(), "UTF-8").contains("<title>Open source licenses</title>"));
        }
    }
}
