/*
 * Starts the app by making sure it has a user id, then fetching server settings, then filling a
 * plain list with home video titles. onCreate builds the list and the API client, then either
 * registers the device's ANDROID_ID for a new id or reuses the stored one. loadHome chains the
 * settings call and the home-videos call, so videos are requested only after settings are saved.
 * Every call goes through enqueue, and any failure ends the chain with a toast.
 */
package com.lorvotra.rajasthani;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.lorvotra.rajasthani.model.Video;
import com.lorvotra.rajasthani.services.ApiClient;
import com.lorvotra.rajasthani.services.ApiService;
import com.lorvotra.rajasthani.util.Util;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Registers the device when Util holds no user id, saves the settings, then lists the home videos. */
public class MainActivity extends Activity {


    private ApiService apiService;
    private ArrayAdapter<String> adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is a field because the home-videos callback adds rows to it long after
        // onCreate returns.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(this);
        // The fixed id lets the Robolectric tests find this list with
        // findViewById(android.R.id.list).
        listView.setId(android.R.id.list);
        listView.setAdapter(adapter);
        setContentView(listView);

        apiService = ApiClient.create(getString(R.string.base_url));
        String userId = Util.getUserId(this);
        // An empty id means the device has never registered; UtilTest shows that Util returns ""
        // until an id is saved.
        if (userId.isEmpty()) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            enqueue(apiService.getUserId(deviceId), id -> {
                // The id is stored before loading home, so the next launch skips registration.
                Util.saveUserId(this, id);
                loadHome(id);
            });
        } else {
            loadHome(userId);
        }
    }


    private void loadHome(String userId) {
        // The app-open count goes out as the count query value; on a first launch it is 1, as
        // MainActivityTest checks.
        enqueue(apiService.getSettings(userId, Util.getAppOpenCount(this)), setting -> {
            Util.saveSetting(this, setting);
            // Offset 0 asks for the first page; the null third argument is left out of the query,
            // as ApiServiceTest's expected path shows.
            enqueue(apiService.getHomeVideos(userId, 0, null), videos -> {
                // Titles are appended in the order the server sends them, and nothing clears the
                // adapter first.
                for (Video video : videos) {
                    adapter.add(video.getTitle());
                }
            });
        });
    }


    /** Runs then with the answer's body; a failed call shows a short message. */
    private <T> void enqueue(Call<T> call, Consumer<T> then) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // An empty body counts as an error too, so then never receives null; the toast
                // then shows the status code, even a 2xx one.
                if (response.isSuccessful() && response.body() != null) {
                    then.accept(response.body());
                } else {
                    Toast.makeText(MainActivity.this, "Server error " + response.code(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport failures such as a refused connection land here; nothing retries, so
                // the chain stops.
                Toast.makeText(MainActivity.this, "Network error", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
