/*
 * Runs MainActivity under Robolectric against a MockWebServer on port 8080, scripting the answers
 * to its launch chain in order: registration, settings, home videos. Answers are enqueued before
 * launch because onCreate sends the first request at once. Each test then checks stored
 * preferences, the list and toasts, and shutdown frees the port for the next test.
 */
package com.lorvotra.rajasthani;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.lorvotra.rajasthani.util.Util;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private MainActivity launch() throws Exception {
        server.start(8080);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles for the full 5 s instead of stopping early, because each chained call needs
        // another network round trip and another idle before the next one starts.
        for (long deadline = System.currentTimeMillis() + 5000; System.currentTimeMillis() < deadline; Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void launchRegistersSavesSettingsAndListsHomeVideos() throws Exception {
        // MockWebServer serves enqueued answers in order, and the three requests arrive one after
        // another, so each answer meets the intended call.
        server.enqueue(new MockResponse().setBody("1000"));
        server.enqueue(new MockResponse().setBody("{\"exit_image_link\":\"exit.png\",\"ads_visibility\":0}"));
        server.enqueue(new MockResponse().setBody("[{\"title\":\"Ghoomar\"},{\"title\":\"Kalbeliya\"}]"));
        ListView list = launch().findViewById(android.R.id.list);

        assertEquals("1000", Util.getUserId(list.getContext()));
        assertEquals("exit.png", Util.getExitImageLink(list.getContext()));
        assertFalse(Util.shouldShowAds(list.getContext()));
        assertEquals(2, list.getCount());
        assertEquals("Kalbeliya", list.getItemAtPosition(1));
        // Discards the registration request, so the next takeRequest returns the settings request.
        server.takeRequest();
        // userid=1000 comes from the registration answer, and count=1 is the app-open count on a
        // first run.
        assertEquals("/getSettings.php?dbname=devaguru_rajasthanivideo&userid=1000&count=1", server.takeRequest().getPath());
    }

    @Test
    public void failedCallShowsMessageAndKeepsRunning() throws Exception {
        // A 500 on registration fails isSuccessful, so enqueue shows the code and never calls the
        // next step.
        server.enqueue(new MockResponse().setResponseCode(500));
        MainActivity activity = launch();

        assertEquals("Server error 500", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", Util.getUserId(activity));
        // Only the registration request was made, and no id was stored, so the next launch would
        // register again.
        assertEquals(1, server.getRequestCount());
    }

}
