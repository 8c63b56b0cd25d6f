/*
 * Stands in for the Android host in tests: it starts activities from intents, drains the main
 * looper while background tasks run on real threads, drives the drawer and search view, builds
 * encrypted update files, and flattens a view tree into text. Everything rests on idleUntil, which
 * alternates main-looper idle passes with short sleeps. nextStarted, startApp, drawer and search
 * all wait through idleUntil, so a missing event ends in an AssertionError after 30 seconds.
 * startApp follows the intents that the launcher activity starts until one names MainActivity,
 * then starts that activity itself.
 */
package com.dalvarel.gpul;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.core.view.GravityCompat;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.gpuinfo.util.GpuUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part for the start and the tests: starts activities as Android would and reads the screen. */
public final class Host {

    /**
     * Private constructor: the class holds only static helpers.
     */
    private Host() {
    }

    /** Runs the main looper until the condition holds; AsyncTasks work on real threads meanwhile. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is 30 seconds of wall-clock time. The condition is checked after each idle,
        // so a condition that is already true costs one idle pass; idleUntil(() -> true) therefore
        // serves as a single drain.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // Sleeping 20 ms between passes gives background threads time to post their
                // results to the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app asked to start, waiting for it. */
    public static Intent nextStarted() {
        // A one-element array carries the intent out of the lambda, because a captured local must
        // be effectively final; the lambda assigns and tests in one expression.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call yields a different
        // intent, never the same one twice.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts an activity of the app by an intent the app or the launcher made. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, as the launcher intent and explicit app intents do; an
        // implicit intent has none and fails here.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible; the idle pass after
        // it runs what those callbacks posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the app by its launcher intent and follows the splash to the main screen. */
    public static MainActivity startApp(Intent launcher) throws ClassNotFoundException {
        // The launcher activity itself is discarded; only the intents it starts matter.
        start(launcher);
        Intent main = nextStarted();
        // Intents to other activities are taken and dropped until one names MainActivity; if none
        // comes, nextStarted times out.
        while (!MainActivity.class.getName().equals(main.getComponent().getClassName())) {
            main = nextStarted();
        }
        return start(main);
    }

    public static Intent launcher() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The launch intent resolves the app's launcher activity, so tests start from the same
        // entry point as a device; callers add extras to it to mimic incoming links.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Opens the drawer by the toolbar's button and taps the item; the drawer must close. */
    public static void drawer(MainActivity main, int itemId) {
        // Every ImageButton in the toolbar is clicked; the toolbar's navigation button is one of
        // them, and it opens the drawer.
        for (int i = 0; i < main.toolbar.getChildCount(); i++)
            if (main.toolbar.getChildAt(i) instanceof ImageButton) main.toolbar.getChildAt(i).performClick();
        idleUntil(() -> true);
        if (!main.drawer.isDrawerOpen(GravityCompat.START)) throw new AssertionError("drawer not open");
        // The drawer's item list is taken as the navigation view's first child.
        ListView items = (ListView) main.navigationView.getChildAt(0);
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItemIdAtPosition(i) == itemId) items.performItemClick(null, i, itemId);
        idleUntil(() -> true);
        if (main.drawer.isDrawerOpen(GravityCompat.START)) throw new AssertionError("drawer not closed");
    }

    /** Submits the query in the toolbar's search view and waits for the result list. */
    public static void search(MainActivity main, String query) {
        // Passing true submits the query, as the keyboard's search key would.
        main.searchView.setQuery(query, true);
        // The wait ends once LstGPUs has any adapter, so after an earlier search the condition
        // holds at once.
        idleUntil(() -> ((ListView) main.findViewById(R.id.LstGPUs)).getAdapter() != null);
    }

    /** An update file as the server's: the JSON zipped, then AES/CFB8 with the package hash as GpuUtils.decryptUpdate reads it. */
    public static byte[] update(String json) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("gpus.json"));
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The package hash, as ASCII bytes, is the AES key; its length must be a valid AES key
        // size for init to succeed.
        byte[] key = GpuUtils.getPackageHash(RuntimeEnvironment.getApplication()).getBytes(StandardCharsets.US_ASCII);
        byte[] iv = new byte[16];
        // The IV takes every second key byte from the end, key[31], key[29] down to key[1], so the
        // hash must be at least 32 characters long.
        for (int i = 0; i < 16; i++) iv[i] = key[31 - 2 * i];
        // CFB8 works byte by byte, so NoPadding fits a zip of any length, and the ciphertext is
        // exactly as long as the zip.
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(zip.toByteArray());
    }

    /** The texts the view shows, one per line, list rows included. */
    public static String screen(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible and gone views are skipped along with their whole subtree, so hidden text
        // never appears.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass counts, so buttons such as a dialog's Close appear too; empty
        // texts add no line.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        } else if (view instanceof ExpandableListView) {
            ExpandableListAdapter adapter = ((ExpandableListView) view).getExpandableListAdapter();
            // Every group is rendered as expanded with all its children, whatever the widget's
            // real expansion state; the last-child flag is set only for the final child.
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                collect(adapter.getGroupView(g, true, null, (ViewGroup) view), out);
                for (int c = 0; c < adapter.getChildrenCount(g); c++)
                    collect(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, (ViewGroup) view), out);
            }
        } else if (view instanceof AdapterView) {
            // Rows come from the adapter with a null convert view, so every item is listed,
            // including rows scrolled out of view, and a spinner lists all its entries.
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++)
                collect(adapter.getView(i, null, (ViewGroup) view), out);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Other groups are walked child by child in layout order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
