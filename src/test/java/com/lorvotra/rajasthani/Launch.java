/*
 * Runs one real launch of MainActivity against the server its base_url resource names, and prints
 * the outcome instead of asserting it. It waits for the launch chain to end, then prints the
 * stored user id, the listed titles and any toast.
 */
package com.lorvotra.rajasthani;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.lorvotra.rajasthani.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app under Robolectric, its host here, and prints what it lists: mvn -q test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {


    @Test
    public void launch() throws Exception {
        // A fixed ANDROID_ID means the registration call always carries the same deviceid.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "launch-device");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView listView = activity.findViewById(android.R.id.list);
        // Waits up to 10 s and stops early once a row or a toast appears: rows come only from the
        // last callback, and a toast means enqueue ended the chain.
        long deadline = System.currentTimeMillis() + 10000;
        while (listView.getCount() == 0 && ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            // Idling runs the Retrofit callbacks posted to the main looper, and the short sleep
            // gives OkHttp's threads time to finish the next request.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // An empty user id here means registration failed.
        System.out.println("User id: " + Util.getUserId(activity) + "\nHome videos on the screen:");
        for (int i = 0; i < listView.getCount(); i++) {
            System.out.println("  " + listView.getItemAtPosition(i));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
    }

}
