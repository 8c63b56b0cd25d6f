/*
 * Checks the data and decision rules behind the app's background jobs without going through the
 * screens. It covers how bundled GPU data becomes info rows and spec tables, when the top list is
 * fetched and replaced, which error codes import and download report, when a database update is
 * offered, the comparator's limits, and how splash extras reach MainActivity. Async jobs are
 * started directly with callbacks that fill a flag or an array, and Host.idleUntil waits on those.
 * Tests that need the network use StandInServer or a context served from it, and the After hook
 * stops it after every test, failed ones included.
 */
package com.dalvarel.gpul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.GpuDbTask;
import app.consent.GpuDataQuery;
import app.consent.GpuOperation;
import app.consent.GpuQueries;
import app.gpuinfo.util.GpuUtils;
import app.model.GpuGroup2;
import app.model.GpuSpecEntry;
import app.model.RemoteSource;
import app.model.TopGpuEntry;
import app.text.TextUtils;
import app.update.UpdateCheckTask;
import server.StandInServer;

/** The rules and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Maps property keys to the labels that info rows carry, so expected rows can be built from a
     * key.
     */
    private final HashMap<String, String> labels = GpuUtils.getGpuPropertyLabels(context);
    /**
     * Volatile because the server's handler thread reads it while the test thread writes a new
     * answer between checks.
     */
    private static volatile String updateCheckAnswer;

    @After
    public void stopServer() {
        // Stopping after each test keeps a server started by one test from answering the next.
        StandInServer.stop();
    }

    @Test
    public void gpuInfoAndSpecsFormatTheBundledData() {
        // Importing with true loads the bundled data under the given release before the queries
        // run.
        GpuDataQuery.importGpuDatabase(true, 202104121, context);

        // GPU 4 of brand 0 is a dual-GPU board: counts, caches and rates carry the "2 x " prefix,
        // while the process and multi-GPU fields do not.
        List<String> dual = info(4, 0);
        assertTrue(dual.contains(row("sp", "2 x 2816")));
        assertTrue(dual.contains(row("tmus", "2 x 176")));
        assertTrue(dual.contains(row("cache_l1", "2 x 16 KB per CU")));
        assertTrue(dual.contains(row("px_fill_rate", "2 x 65.2 GP/s")));
        assertTrue(dual.contains(row("fab", "28 nm (TSMC)")));
        assertTrue(dual.contains(row("multi_gpu", "CrossFire")));
        // The notes row has kind 2 and keeps its line break; the cmp_others row has kind 1 and an
        // empty value.
        assertTrue(dual.contains("2 " + labels.get("notes") + "=Two GPUs on one board\nMemory size is per GPU"));
        assertTrue(dual.contains("1 " + labels.get("cmp_others") + "="));

        List<String> single = info(1, 0);
        assertTrue(single.contains(row("multi_gpu", context.getString(R.string.txtno))));
        // Boosted rates put the base value first and the boost in parentheses on a second line.
        assertTrue(single.contains(row("px_fill_rate_boost", "356.2 GP/s\n(480.0 GP/s)")));
        assertTrue(single.contains(row("gflops_single_boost", "45.59 TFlops\n(61.44 TFlops)")));
        assertTrue(single.contains(row("launch_price", "999 $")));
        // This GPU's first row must not be kind 4, unlike the unreleased GPU below, whose first
        // item is kind 4 and whose released flag is 0.
        assertFalse(single.get(0).startsWith("4 "));

        GpuGroup2 unreleased = GpuDataQuery.getGpuInfo(2, 2, false, context, null).entries.get(0);
        assertEquals(0, unreleased.released);
        assertEquals(4, unreleased.items.get(0).kind);

        // GPU 4 of brand 1 has no notes: no cmp_others row appears, and no two kind-1 rows are
        // adjacent.
        List<String> noNotes = info(4, 1);
        assertFalse(noNotes.contains("1 " + labels.get("cmp_others") + "="));
        for (int i = 1; i < noNotes.size(); i++)
            assertFalse(noNotes.get(i - 1).startsWith("1 ") && noNotes.get(i).startsWith("1 "));

        // The spec table formats differently from the info rows: missing values become N/A, large
        // counts get thousands separators, and boosted values become one range, e.g. 356.2 and
        // 480.0 give "356.2 - 480.0 GP/s".
        HashMap<String, String> dualSpecs = GpuDataQuery.getGpuSpecs(4, 0, context, null).rows.get(0);
        assertEquals("2 x 2816", dualSpecs.get("cores"));
        assertEquals("N/A", dualSpecs.get("pixel_shaders"));
        assertEquals("N/A", dualSpecs.get("rt_cores"));
        assertEquals("2 x 6,200", dualSpecs.get("transistor_count"));
        assertEquals("2 x 65.2 GP/s", dualSpecs.get("px_fill_rate"));
        assertEquals("28 nm (TSMC)", dualSpecs.get("fab"));
        HashMap<String, String> specs = GpuDataQuery.getGpuSpecs(1, 0, context, null).rows.get(0);
        assertEquals("356.2 - 480.0 GP/s", specs.get("px_fill_rate"));
        assertEquals("45.59 - 61.44 TFlops", specs.get("gflops_single"));
        assertEquals("1.425 - 1.920 TFlops", specs.get("gflops_double"));
        assertEquals(context.getString(R.string.txtno), specs.get("multi_gpu"));

        assertEquals("2 x 128", TextUtils.concatIntStringInt(2, " x ", 128));
        assertEquals("1 > 2 > 3", TextUtils.buildFiveParts(1, " > ", 2, " > ", 3));
    }

    @Test
    public void topListIsFetchedOnceADayAndReplacedOnlyByANewerVersion() throws Exception {
        StandInServer.start();
        SharedPreferences gpul = context.getSharedPreferences("gpul", Context.MODE_PRIVATE);
        // One saved entry at version 1 lets the test see whether a fetch replaced the list.
        GpuQueries.saveTopGpus(new ArrayList<>(List.of(new TopGpuEntry(3, 1, "GeForce RTX 3080", 0))), context);
        gpul.edit().putInt("version_toplist", 1).commit();
        // The first fetch runs although oneCheckDay is set, because no check time is stored yet.
        // It records last_check_top_list but keeps the list, since the server's version, 1 per the
        // last assertion, is not newer.
        fetchTopList(true);
        assertEquals(List.of("GeForce RTX 3080"), topList());
        assertTrue(gpul.getLong("last_check_top_list", 0) > 0);

        // Lowering the local version to 0 makes the server's list newer, but with oneCheckDay set
        // this fetch is skipped, because a check was just recorded.
        gpul.edit().putInt("version_toplist", 0).commit();
        fetchTopList(true);
        assertEquals(List.of("GeForce RTX 3080"), topList());

        // Without the daily limit the fetch runs, replaces the list with the server's five entries
        // and stores the server's version.
        fetchTopList(false);
        assertEquals(List.of("GeForce RTX 4090", "Radeon RX 7900 XTX", "Arc B580", "GeForce RTX 4060 Ti", "Radeon RX 7600"), topList());
        assertEquals(1, gpul.getInt("version_toplist", 0));
    }

    @Test
    public void importAndDownloadReportTheirErrorCodes() throws Exception {
        // With no pending file the import returns -1.
        assertEquals(-1, GpuDataQuery.importGpuDatabase(false, 202112011, context));
        writePending("not an update".getBytes(StandardCharsets.UTF_8));
        // Bytes that are not an encrypted update also give -1.
        assertEquals(-1, GpuDataQuery.importGpuDatabase(false, 202112011, context));
        // A correctly encrypted zip whose JSON is cut off gets past decryption but fails at
        // parsing with -3. It leaves the database marked not OK, with release 0.
        writePending(Host.update("{\"amd_gpu\": [{\"id\": 1,"));
        assertEquals(-3, GpuDataQuery.importGpuDatabase(false, 202112011, context));
        assertFalse(GpuUtils.isDbOk(context));
        assertEquals(0, GpuUtils.getReleaseMainDb(context));

        UpdateDbActivity download = Host.start(new Intent(context, UpdateDbActivity.class)
                .putExtra("release", 202112011).putExtra("url", "https://www.updates.example/202112011"));
        // The activity finishing is the signal to check; the toast then holds the download error
        // text.
        Host.idleUntil(download::isFinishing);
        assertEquals(context.getString(R.string.errDownloadDb), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateIsOfferedForANewerVersion6ReleaseOncePerHourUnlessForced() throws Exception {
        HttpsServer server = serveUpdateCheck();
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            // The handler reads updateCheckAnswer at request time, so changing it between calls
            // changes what the server sends.
            updateCheckAnswer = answer(202104121, 6);
            // Version 0 in the result means no update is offered. Forced checks still refuse all
            // three answers here: a version other than 6 is refused, and so is a release equal to
            // release_main_db, which is set just before the third check.
            assertEquals(0, checkUpdate(true).version);
            updateCheckAnswer = answer(202112011, 7);
            assertEquals(0, checkUpdate(true).version);
            updateCheckAnswer = answer(202112011, 6);
            settings.edit().putInt("release_main_db", 202112011).commit();
            assertEquals(0, checkUpdate(true).version);

            settings.edit().putInt("release_main_db", 202104121).commit();
            // With an older installed release and an acceptable answer, an unforced check still
            // returns 0, because a check was recorded within the last hour.
            assertEquals(0, checkUpdate(false).version);
            // Moving the last check back 3600000 ms, one hour, lets the next unforced check
            // through.
            settings.edit().putLong("last_check_main_db", System.currentTimeMillis() - 3600000).commit();
            RemoteSource offer = checkUpdate(false);
            assertEquals(6, offer.version);
            assertEquals(202112011, offer.release);
            assertEquals("https://www.updates.example/202112011", offer.link.toString());
            // Right after an offer the hour limit applies again; forcing skips it.
            assertEquals(0, checkUpdate(false).version);
            assertEquals(6, checkUpdate(true).version);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void comparatorHoldsTenGpusAndTellsDuplicatesByBrand() throws Exception {
        MainActivity main = Host.start(new Intent(context, MainActivity.class));
        // Two entries with the same GPU id and brand are one GPU, so the second add only shows the
        // already-selected toast.
        main.addGpuToComparator(new TopGpuEntry(1, 0, "Radeon RX 7900 XTX", 0));
        main.addGpuToComparator(new TopGpuEntry(1, 0, "Radeon RX 7900 XTX", 0));
        assertEquals(context.getString(R.string.txtComparatorAddSelected), ShadowToast.getTextOfLatestToast());
        // The same id under another brand counts as a different GPU.
        main.addGpuToComparator(new TopGpuEntry(1, 1, "GeForce RTX 4090", 0));
        assertEquals("GeForce RTX 4090 " + context.getString(R.string.txtComparatorAddOk), ShadowToast.getTextOfLatestToast());
        // Ids 2 to 9 bring the count to 10: one GPU of brand 0 and nine of brand 1.
        for (int id = 2; id <= 9; id++)
            main.addGpuToComparator(new TopGpuEntry(id, 1, "GPU " + id, 0));
        assertEquals(10, main.numGpusCompare);
        // The eleventh add is refused with the full toast, and both the list and the badge stay at
        // 10.
        main.addGpuToComparator(new TopGpuEntry(10, 1, "GPU 10", 0));
        assertEquals(context.getString(R.string.txtComparatorFull), ShadowToast.getTextOfLatestToast());
        assertEquals(10, main.gpusComparator.size());
        assertEquals("10", main.gpusCompareBadge.getText().toString());
    }

    @Test
    public void splashForwardsDeepLinkExtrasAndMainOpensTheirTarget() throws Exception {
        GpuDataQuery.importGpuDatabase(true, 202104121, context);
        // The splash turns the string extras brand, serie and idgpu into int extras openGPUBrand,
        // openGPUSerie and openGPUid on the MainActivity intent.
        Intent series = mainFromSplash(Host.launcher().putExtra("brand", "0").putExtra("serie", "1").putExtra("idgpu", "2"));
        assertEquals(0, series.getIntExtra("openGPUBrand", -1));
        assertEquals(1, series.getIntExtra("openGPUSerie", -1));
        assertEquals(2, series.getIntExtra("openGPUid", -1));
        MainActivity main = Host.start(series);
        assertEquals(4, main.fragmentId);
        assertTrue(Host.screen(main.fragmentContainer).contains("Radeon RX 7600\n"));

        // With last set, brand 2 opens another fragment id and lists that brand's GPUs.
        main = Host.start(mainFromSplash(Host.launcher().putExtra("brand", "2").putExtra("last", "true")));
        assertEquals(11, main.fragmentId);
        assertTrue(Host.screen(main.fragmentContainer).contains("Arc B770\n"));

        // An unknown GPU id still yields a MainActivity, on fragment id 1.
        main = Host.start(mainFromSplash(Host.launcher().putExtra("brand", "1").putExtra("idgpu", "99")));
        assertEquals(1, main.fragmentId);

        String url = "https://data.example/news";
        // With a url extra the splash forwards no GPU extras, and MainActivity then starts a view
        // intent for that url.
        Intent link = mainFromSplash(Host.launcher().putExtra("brand", "3").putExtra("idgpu", "1").putExtra("url", url));
        assertFalse(link.hasExtra("openGPUBrand"));
        Host.start(link);
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }

    /** The MainActivity intent the splash starts when started by the given intent. */
    private static Intent mainFromSplash(Intent splash) throws Exception {
        Host.start(splash);
        return Host.nextStarted();
    }

    private List<String> info(int gpuId, int brand) {
        List<String> rows = new ArrayList<>();
        // Each info row is flattened to "kind label=value" so that an assertion compares a single
        // string.
        for (GpuSpecEntry entry : GpuDataQuery.getGpuInfo(gpuId, brand, false, context, null).entries.get(0).items)
            rows.add(entry.kind + " " + entry.name + "=" + entry.value);
        return rows;
    }

    private String row(String key, String value) {
        // Builds the expected kind-0 row, using the label for the key.
        return "0 " + labels.get(key) + "=" + value;
    }

    private void fetchTopList(boolean oneCheckDay) {
        Bundle opts = new Bundle();
        opts.putBoolean("oneCheckDay", oneCheckDay);
        // A one-element array lets the callback set the flag from inside the lambda; the wait ends
        // when the task reports back.
        boolean[] done = {false};
        new GpuDbTask(GpuOperation.GETGPUTOP, opts, context, result -> done[0] = true).execute();
        Host.idleUntil(() -> done[0]);
    }

    private List<String> topList() {
        List<String> names = new ArrayList<>();
        for (TopGpuEntry entry : GpuQueries.getTopGpus(context)) names.add(entry.name);
        return names;
    }

    private void writePending(byte[] bytes) throws Exception {
        try (FileOutputStream out = context.openFileOutput("tmp_dl", Context.MODE_PRIVATE)) {
            out.write(bytes);
        }
    }

    private RemoteSource checkUpdate(boolean force) {
        // result stays null until the callback runs; a callback that passes null never ends the
        // wait, which then times out after 30 seconds.
        RemoteSource[] result = {null};
        new UpdateCheckTask(context, force, remote -> result[0] = remote).execute();
        Host.idleUntil(() -> result[0] != null);
        return result[0];
    }

    private static String answer(int release, int version) {
        return "{\"release\": " + release + ", \"version\": " + version
                + ", \"url\": \"https://www.updates.example/" + release + "\", \"size\": 40}";
    }

    /** Answers the update check with updateCheckAnswer, on the stand-in server's address and key. */
    private static HttpsServer serveUpdateCheck() throws Exception {
        HttpsServer server = StandInServer.listen();
        // The handler reads updateCheckAnswer on every request, so the test can change the answer
        // without restarting the server.
        server.createContext("/json/db_gpus.json", exchange -> {
            byte[] body = updateCheckAnswer.getBytes(StandardCharsets.UTF_8);
            // The content length is the exact byte count, sent before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
