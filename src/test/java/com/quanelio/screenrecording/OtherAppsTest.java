/*
 * Drives the other-apps screen against a local HTTP server. serve starts OtherAppServer on a
 * catalogue file and points Utils.otherAppUrl at it. The tests then tap the screen's button and
 * check the list, an icon, the store link a tap opens, and the error toast. AsyncTask work runs
 * inline while icons arrive on their own threads, so await polls the main looper until one shows;
 * stop shuts the server after each test.
 */
package com.quanelio.screenrecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quanelio.screenrecording.fragment.FragmentOtherApp;
import com.quanelio.screenrecording.loader.Utils;
import com.quanelio.screenrecording.otherapp.AppBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import otherapps.OtherAppServer;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    HttpServer server;

    /** Runs the stand-in server on a free port and points the app at it. */
    void serve(Path catalogue) throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address.
        server = OtherAppServer.start(0, catalogue);
        Utils.otherAppUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        // Requests then run on the test's thread; the replies still reach the app through its looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stop() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart (about 5 s), idling the main looper each round so
        // posted work such as an icon's setImageBitmap runs. On timeout it returns quietly and
        // leaves the caller's assert to fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Screens.idle();
        }
    }

    @Test
    public void listsTheCataloguesAndroidAppsAndOpensTheTappedOnesStorePage() throws Exception {
        serve(Paths.get("stubs/server/catalogue.tsv"));
        MainActivity activity = Screens.launch();
        FragmentOtherApp otherApps = (FragmentOtherApp) Screens.tap(activity, R.id.btn_other_apps);
        ListView list = activity.findViewById(R.id.list_rank);
        ListAdapter apps = list.getAdapter();
        // The catalogue is expected to give two apps, Quick Notes and then Photo Frames.
        assertEquals(2, apps.getCount());
        assertEquals("Quick Notes", ((AppBean) apps.getItem(0)).getAppName());
        assertEquals("Photo Frames", ((AppBean) apps.getItem(1)).getAppName());
        ImageView icon = list.getChildAt(1).findViewById(R.id.img_app_icon);
        await(() -> icon.getDrawable() != null);
        assertNotNull(icon.getDrawable());

        // Tapping row 1 should start an ACTION_VIEW intent for the Google Play details page of
        // that app's id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photoframes", store.getDataString());

        // A malformed reply (here an icon instead of JSON) leaves the list as it was.
        Utils.otherAppUrl += "icons/quick_notes.png";
        // Requests again, now from the icon URL; idle then delivers the reply to the screen.
        otherApps.getAppData();
        Screens.idle();
        assertSame(apps, list.getAdapter());
    }

    @Test
    public void showsTheServersErrorWhenItHasNoApps() throws Exception {
        Path catalogue = Files.createTempFile("catalogue", ".tsv");
        // A single tab-separated row that the test names as for another OS. The screen should
        // receive no apps and toast the server's message.
        Files.writeString(catalogue, "1\tOnly for another os\tnone.png\tcom.example.other\n");
        serve(catalogue);
        Screens.tap(Screens.launch(), R.id.btn_other_apps);
        assertEquals("No apps found", ShadowToast.getTextOfLatestToast());
    }
}
