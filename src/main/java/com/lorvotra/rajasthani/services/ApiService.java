/*
 * Declares the HTTP GET endpoints of the app's backend as a Retrofit interface; Retrofit generates
 * the implementation, and each method returns a Call that the caller must execute or enqueue.
 * Relative paths resolve against the base URL of the Retrofit instance that creates the service.
 * All endpoints except the three ad ones at the end append a fixed dbname query taken from the
 * constant name. List endpoints page through results with an int offset, and responses convert to
 * the model types, a String or a raw ResponseBody.
 */
package com.lorvotra.rajasthani.services;

import com.lorvotra.rajasthani.model.Ad;
import com.lorvotra.rajasthani.model.Category;
import com.lorvotra.rajasthani.model.Favourite;
import com.lorvotra.rajasthani.model.Setting;
import com.lorvotra.rajasthani.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {


    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant,
     * which is what lets it be concatenated inside the annotation values below.
     */
    String name = "devaguru_rajasthanivideo";


    @GET("getHomeVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);


    @GET("getTrendingVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset, @Query("filter") String filter);


    /**
     * Unlike the other video lists, history is narrowed by the app package rather than by a filter
     * value.
     */
    @GET("getHistoryVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("package") String pkg);


    @GET("getNotificationVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userId, @Query("offset") int offset, @Query("filter") String filter);


    @GET("getCategories.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories();


    @GET("getCategories2.php?dbname=" + name)
    Call<ArrayList<Category>> getCategories2();


    @GET("getHomeVideosByCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset, @Query("categoryid") int category_id, @Query("filter") String filter);


    @GET("getHomeVideosBySubCategoryId.php?dbname=" + name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset, @Query("subcategoryid") int subcategory_id, @Query("filter") String filter);


    /**
     * Returns one Video rather than a page, so it takes no offset.
     */
    @GET("getNotificationVideo.php?dbname=" + name)
    Call<Video> getNotificationVideo(@Query("userid") String userId);


    @GET("getLatestVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset, @Query("filter") String filter);


    @GET("getSearchVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userId, @Query("keyword") String keyword, @Query("offset") int offset);

    /**
     * The count query lets the caller report a number alongside the user id when fetching
     * settings.
     */
    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count") int count);


    @GET("aboutus.php?dbname=" + name)
    Call<String> aboutUs();


    /**
     * ResponseBody results are handed over unconverted, and the caller must close the body once
     * done with it.
     */
    @GET("addFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid") String userId, @Query("package") String packageName, @Query("videoid") String videoId);


    @GET("updateVideoError.php?dbname=" + name)
    Call<String> updateVideoError(@Query("reason") String reason, @Query("videoid") String videoId, @Query("userid") String userId);


    /**
     * Suggestions come back wrapped in a Favourite object rather than as a plain video list.
     */
    @GET("getSuggestedVideos2.php?dbname=" + name)
    Call<Favourite> getSuggestedVideos(@Query("userid") String userId, @Query("videoid") String videoId, @Query("categoryid") int categoryId, @Query("package") String packageName);


    @GET("getFavouriteVideos2.php?dbname=" + name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userId, @Query("package") String packageName);


    @GET("setFavouriteVideo.php?dbname=" + name)
    Call<Favourite> setFavouriteVideo(@Query("userid") String userId, @Query("videoid") String videoId);


    @GET("removeFavouriteVideo.php?dbname=" + name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userId, @Query("package") String pkg, @Query("videoid") String videoId);


    /**
     * Maps a device id to the server-side user id string that the other userid parameters expect.
     */
    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid") String deviceId);


    /**
     * Category id travels here as a String under the key catid, unlike the int categoryid used by
     * the listing endpoints.
     */
    @GET("insertUserVideo.php?dbname=" + name)
    Call<String> insertUserVideo(@Query("userid") String userId, @Query("videoid") String videoId, @Query("catid") String categoryId);


    @GET("getHDVideos.php?dbname=" + name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);


    @GET("updateOnServerThatUserMadeAdFree.php?dbname=" + name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userId);


    @GET("removeHistoryVideo.php?dbname=" + name)
    Call<ResponseBody> removeHistory(@Query("userid") String userId, @Query("videoid") String videoId, @Query("package") String pkg);


    @GET("saveReview.php?dbname=" + name)
    Call<String> saveReview(@Query("userid") String userId, @Query("review") String review);


    /**
     * APIs for Ads
     */


    @GET("getAdsForVideoApp.php")
    Call<Ad> getAds(@Query("uid") String userid, @Query("package") String packagename);


    /**
     * The ad endpoints send no dbname and name the user parameter uid instead of userid.
     */
    @GET("updateAdsSeen.php")
    Call<ResponseBody> updateAdsSeen(@Query("uid") String userId, @Query("package") String packageName, @Query("adid") String adId);


    /**
     * Takes the same three parameters as updateAdsSeen but reports to a separate endpoint.
     */
    @GET("updateBackAdsSeen.php")
    Call<ResponseBody> updateBackAdsSeen(@Query("uid") String userId, @Query("package") String packageName, @Query("adid") String adId);


}
