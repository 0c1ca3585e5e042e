/*
 * Checks each ApiService method's request path and query, and that its answer parses into the
 * expected type, against a MockWebServer. answer() pairs one enqueued body with one blocking
 * execute, so callbacks and the main-thread executor play no part. Its path check pins the query
 * names, their order and their URL encoding. Bodies are written with single quotes, which answer()
 * turns into JSON double quotes before serving.
 */
package com.lorvotra.rajasthani.services;

import static org.junit.Assert.*;

import com.lorvotra.rajasthani.model.Favourite;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    /**
     * Every endpoint except the two ad calls starts its query with this dbname parameter.
     */
    private static final String DB = "?dbname=" + ApiService.name;
    private static final String VIDEOS = "[{'videoid':'3', 'title':'Padharo Mhare Des'}]";
    private final MockWebServer server = new MockWebServer();
    /**
     * The client is built on the server's root URL, so each expected path begins with a single
     * "/".
     */
    private final ApiService api = ApiClient.create(server.url("/").toString());

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private <T> T answer(String body, Call<T> call, String path) throws Exception {
        // The replace changes every single quote, so a body with a real apostrophe would be
        // altered.
        server.enqueue(new MockResponse().setBody(body.replace('\'', '"')));
        // execute blocks until the enqueued answer arrives, so the request is recorded by the time
        // takeRequest runs.
        T result = call.execute().body();
        // Each answer sends exactly one request, so takeRequest returns that call's request.
        assertEquals("/" + path, server.takeRequest().getPath());
        return result;
    }

    @Test
    public void registration() throws Exception {
        // The space in "dev 1" goes out as %20, and the plain-text "1000" comes back as a String
        // through the scalars converter.
        assertEquals("1000", answer("1000", api.getUserId("dev 1"), "getUserId.php" + DB + "&deviceid=dev%201"));
    }

    @Test
    public void settingsAndAboutText() throws Exception {
        // The second argument goes out as count; the JSON number 4 fills local_ad_frequency.
        assertEquals(4, answer("{'local_ad_frequency':4}", api.getSettings("7", 3), "getSettings.php" + DB + "&userid=7&count=3").getLocal_ad_frequency());
        assertEquals("About us", answer("About us", api.aboutUs(), "aboutus.php" + DB));
    }

    @Test
    public void videoLists() throws Exception {
        // The second argument is the offset, and the null third argument is dropped, so the path
        // ends at offset=4.
        assertEquals("Padharo Mhare Des", answer(VIDEOS, api.getHomeVideos("7", 4, null), "getHomeVideos.php" + DB + "&userid=7&offset=4").get(0).getTitle());
        assertEquals("3", answer("{'videoid':'3'}", api.getNotificationVideo("7"), "getNotificationVideo.php" + DB + "&userid=7").getVideoid());
    }

    @Test
    public void categories() throws Exception {
        // getCategories2 takes no user id, only the dbname.
        assertEquals(11, answer("[{'categoryid':1, 'subcategoryid':11}]", api.getCategories2(), "getCategories2.php" + DB).get(0).getSubcategoryid());
        // The arguments map to offset first and categoryid second; only the path is checked here.
        answer(VIDEOS, api.getHomeVideosByCategoryId(0, 2, null), "getHomeVideosByCategoryId.php" + DB + "&offset=0&categoryid=2");
    }

    @Test
    public void search() throws Exception {
        // A keyword with a space is encoded as mhare%20des.
        assertEquals(1, answer(VIDEOS, api.getSearchVideos("7", "mhare des", 0), "getSearchVideos.php" + DB + "&userid=7&keyword=mhare%20des&offset=0").size());
    }

    @Test
    public void favourites() throws Exception {
        // This call returns a raw response body, read here with string().
        assertEquals("added", answer("added", api.addFavouriteVideo("7", "pkg", "3"), "addFavouriteVideo.php" + DB + "&userid=7&package=pkg&videoid=3").string());
        // An answer carrying only favourite still parses into a Favourite.
        assertTrue(answer("{'favourite':true}", api.setFavouriteVideo("7", "3"), "setFavouriteVideo.php" + DB + "&userid=7&videoid=3").isFavourite());
        // getSuggestedVideos sends videoid as a string and categoryid as an int, to
        // getSuggestedVideos2.php.
        Favourite suggested = answer("{'favourite':true, 'videos':" + VIDEOS + "}", api.getSuggestedVideos("7", "4", 2, "pkg"),
                "getSuggestedVideos2.php" + DB + "&userid=7&videoid=4&categoryid=2&package=pkg");
        assertEquals("3", suggested.getVideos().get(0).getVideoid());
        answer("removed", api.removeFavouriteVideo("7", "pkg", "3"), "removeFavouriteVideo.php" + DB + "&userid=7&package=pkg&videoid=3");
    }

    @Test
    public void watchHistory() throws Exception {
        // The third argument goes out under the name catid.
        assertEquals("inserted", answer("inserted", api.insertUserVideo("7", "3", "2"), "insertUserVideo.php" + DB + "&userid=7&videoid=3&catid=2"));
        assertEquals(1, answer(VIDEOS, api.getHistoryVideos("7", 0, "pkg"), "getHistoryVideos2.php" + DB + "&userid=7&offset=0&package=pkg").size());
        // removeHistory calls removeHistoryVideo.php with videoid before package, the reverse of
        // removeFavouriteVideo's order.
        answer("removed", api.removeHistory("7", "3", "pkg"), "removeHistoryVideo.php" + DB + "&userid=7&videoid=3&package=pkg");
    }

    @Test
    public void feedback() throws Exception {
        assertEquals("saved", answer("saved", api.saveReview("7", "good app"), "saveReview.php" + DB + "&userid=7&review=good%20app"));
    }

    @Test
    public void ads() throws Exception {
        // The ad endpoints use uid instead of userid and send no dbname.
        assertEquals("101", answer("{'adid':'101'}", api.getAds("7", "pkg"), "getAdsForVideoApp.php?uid=7&package=pkg").getAdid());
        answer("seen", api.updateAdsSeen("7", "pkg", "101"), "updateAdsSeen.php?uid=7&package=pkg&adid=101");
    }

}
