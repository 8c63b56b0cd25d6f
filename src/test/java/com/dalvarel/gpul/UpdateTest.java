/*
 * Drives the app's database update in Robolectric: from the drawer's update check, through the
 * offer dialog and the download screen, to the GPUs shown in the latest list. It also covers a
 * broken update file, a download that outlives its screen's recreation, a launch carrying update
 * extras and a push message's notification. Each test that needs the network starts StandInServer
 * itself, and the @After step stops it, so the next test can bind the port again. acceptOffer
 * holds the shared steps: the drawer click, the wait for the offer dialog and the press on its
 * positive button.
 */
package com.dalvarel.gpul;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.dalvarel.gpul.Service.FCMService;

import app.gpuinfo.util.GpuUtils;
import server.StandInServer;

/** The database update from the drawer and from the splash, and a push message opening its GPU. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The application the activities run in; the expected toast texts come from its string
     * resources, and the GpuUtils queries go through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        // Does nothing when no StandInServer is running, so tests that never start one, or that
        // stop their own listen() server, are unaffected.
        StandInServer.stop();
    }

    @Test
    public void drawerCheckDownloadsAndImportsTheUpdate() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        Host.drawer(main, R.id.nav_check_updates);
        Host.idleUntil(() -> context.getString(R.string.txtUpdateNoAvailable).equals(ShadowToast.getTextOfLatestToast()));

        // From here the update host answers, and the release it offers is the 202112011 asserted
        // after the import.
        StandInServer.start();
        Intent update = acceptOffer(main);
        UpdateDbActivity download = Host.start(update);
        // The download screen finishes itself once the import ends, so isFinishing marks the point
        // at which the toast and the stored release can be checked.
        Host.idleUntil(download::isFinishing);
        assertEquals(context.getString(R.string.txtUpdateOK), ShadowToast.getTextOfLatestToast());
        assertEquals(202112011, GpuUtils.getReleaseMainDb(context));

        // Hands RESULT_OK back to the main screen for the update intent, as if the download
        // activity had returned, before the latest list is opened.
        shadowOf(main).receiveResult(update, Activity.RESULT_OK, null);
        Host.drawer(main, R.id.nav_latest);
        // The test waits for the latest-list item to set fragmentId 11, then selects the second
        // tab and idles the main looper so the tab's content is in place before the screen is
        // read.
        Host.idleUntil(() -> main.fragmentId == 11);
        main.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.screen(main.fragmentContainer).contains("GeForce RTX 4080 SUPER\n"));
    }

    @Test
    public void failedImportShowsItsErrorAndTheAppGoesOn() throws Exception {
        MainActivity main = Host.startApp(Host.launcher());
        File folder = Files.createTempDirectory("server").toFile();
        // An update file whose JSON stops mid-object, served under the same release name, so the
        // check offers it but the import cannot parse it.
        Files.write(new File(folder, "202112011").toPath(), Host.update("{\"amd_gpu\": [{\"id\": 1,"));
        StandInServer.start(folder);
        Intent update = acceptOffer(main);
        UpdateDbActivity download = Host.start(update);
        Host.idleUntil(download::isFinishing);
        // The toast is the import error text followed by the code -3, and afterwards the database
        // is reported as not OK.
        assertEquals(context.getString(R.string.errUpdateDb) + " -3", ShadowToast.getTextOfLatestToast());
        assertFalse(GpuUtils.isDbOk(context));

        shadowOf(main).receiveResult(update, Activity.RESULT_OK, null);
        Host.drawer(main, R.id.nav_latest);
        assertEquals(11, main.fragmentId);
        // the failed import rolled back its wipe: the installed GPUs are still listed
        assertTrue(Host.screen(main.fragmentContainer).contains("Radeon RX 7600\n"));
        // Launching again must leave isDbOk true and show the main screen's list, so a failed
        // import does not block later starts.
        main = Host.startApp(Host.launcher());
        assertTrue(GpuUtils.isDbOk(context));
        assertTrue(Host.screen(main.fragmentContainer).contains("Desktop\n"));
    }

    @Test
    public void downloadEndsTheScreenRecreatedMeanwhile() throws Exception {
        // The update file from server.dir is sent by a handler made here instead of
        // StandInServer's, so that its response can be held back.
        byte[] file = Files.readAllBytes(new File(System.getProperty("server.dir"), "202112011").toPath());
        CountDownLatch recreated = new CountDownLatch(1);
        HttpsServer server = StandInServer.listen();
        server.createContext("/202112011", exchange -> {
            try {
                // The response waits on the latch until the activity has been recreated, so the
                // download is still in flight when the first instance goes away.
                recreated.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
        });
        server.start();
        try {
            Intent update = new Intent(context, UpdateDbActivity.class)
                    .putExtra("release", 202112011).putExtra("url", "https://www.updates.example/202112011");
            // The intent carries the release and url extras directly, skipping the check; setup
            // runs the lifecycle up to resume, recreate replaces the instance, and get returns the
            // new one, which must finish once the held download completes.
            UpdateDbActivity rotated = Robolectric.buildActivity(UpdateDbActivity.class, update).setup().recreate().get();
            recreated.countDown();
            Host.idleUntil(rotated::isFinishing);
            assertEquals(202112011, GpuUtils.getReleaseMainDb(context));
        } finally {
            // This server is not known to StandInServer, so the @After stop would not close it; it
            // is stopped here.
            server.stop(0);
        }
    }

    @Test
    public void splashWithUpdateExtraDownloadsAndImportsTheUpdate() throws Exception {
        // A first launch runs before the server starts; the second launch carries update, brand
        // and serie as strings and must lead to fragment 4 listing a GPU from the new release.
        Host.startApp(Host.launcher());
        StandInServer.start();
        Host.start(Host.launcher().putExtra("update", "true").putExtra("brand", "1").putExtra("serie", "1"));
        MainActivity main = Host.start(Host.nextStarted());
        assertEquals(202112011, GpuUtils.getReleaseMainDb(context));
        assertEquals(4, main.fragmentId);
        assertTrue(Host.screen(main.fragmentContainer).contains("GeForce RTX 4080 SUPER\n"));
    }

    @Test
    public void pushMessageNotificationOpensItsGpu() throws Exception {
        Host.startApp(Host.launcher());
        // Each message is fed to FCMService as an intent with the notification keys gcm.n.title
        // and gcm.n.body plus the app's brand, serie and idgpu data; startCommand hands it to the
        // service.
        Intent earlier = new Intent(context, FCMService.class)
                .putExtra("gcm.n.title", "New GPU").putExtra("gcm.n.body", "Arc B770")
                .putExtra("brand", "2").putExtra("serie", "-1").putExtra("idgpu", "2");
        Robolectric.buildService(FCMService.class, earlier).create().startCommand(0, 1);
        // a newer message replaces the untapped notification, and its tap opens the newer GPU
        Intent message = new Intent(context, FCMService.class)
                .putExtra("gcm.n.title", "New GPU").putExtra("gcm.n.body", "GeForce RTX 4060 Ti")
                .putExtra("brand", "1").putExtra("serie", "-1").putExtra("idgpu", "2");
        Robolectric.buildService(FCMService.class, message).create().startCommand(0, 1);

        // The notification is read back under id 102, and the saved intent behind its content
        // PendingIntent is started as if it had been tapped.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(102);
        assertEquals("New GPU", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = Host.startApp(open);
        // The newer message's data, brand 1, must open fragment 5 showing its GPU rather than the
        // earlier Arc B770.
        assertEquals(5, main.fragmentId);
        assertTrue(Host.screen(main.fragmentContainer).contains("GeForce RTX 4060 Ti\n"));
    }

    /** Checks for updates from the drawer and accepts the offer; the intent of the download screen it starts. */
    private Intent acceptOffer(MainActivity main) {
        Host.drawer(main, R.id.nav_check_updates);
        String title = context.getString(R.string.txtUpdateAvailable);
        // Waits until the latest dialog carries the update-available title, because the check's
        // answer arrives only after idling and an earlier dialog may still be the latest.
        Host.idleUntil(() -> title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button starts the download screen; nextStarted returns its intent
        // so that the caller can start it and later hand its result back to main.
        return Host.nextStarted();
    }
}
