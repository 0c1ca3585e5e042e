/*
 * Static helpers built mostly around one private SharedPreferences file, plus font loading from
 * assets, clipboard copy and a share chooser. saveSetting stores server-supplied settings under
 * the key constants, and the getters fall back to string resources or literals while a key is
 * unset. A stored app-open counter drives shouldShowRateDialog and shouldShowLocalAdsDialog; it is
 * advanced by both updateAppOpenCount and saveSetting. No instance state is kept, so every call
 * reopens the preferences file by name.
 */
package com.lorvotra.rajasthani.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.Toast;

import com.lorvotra.rajasthani.R;
import com.lorvotra.rajasthani.model.Setting;

public class Util {


    /**
     * These strings are the stored preference keys; renaming one leaves the values already saved
     * under the old key unreadable.
     */
    public static final String VIDEO_SHARE_COUNT = "videoShare";
    public static final String VIDEO_FB_SHARE_COUNT = "videoFbShare";
    public static final String APP_OPEN_COUNT = "appOpencount";
    public static final String ADS_VISIBILITY = "adsVisibility";
    public static final String USER_ID = "userid";
    public static final String IS_APP_RATED = "isAppRated";
    public static final String EXIT_IMAGE_LINK = "exitImage";
    public static final String EXIT_IMAGE_CLICK_LINK = "exitImageClick";
    public static final String YOUTUBE_API_KEY = "youtubeApi";

    public static final String LOCAL_AD_IMG_FREQUENCY = "adImgFreq";
    public static final String LOCAL_AD_IMG_TYPE = "adImgType";
    public static final String LOCAL_AD_IMG_LINK = "adImgLink";
    public static final String LOCAL_AD_IMG_CLICK_LINK = "adImgClickLink";


    /**
     * Name of the preferences file that every method opens with MODE_PRIVATE.
     */
    public static final String SHARED_PREFS = "sharedPrefs";
    /**
     * Asset file names meant to be passed as the name argument of getTypeface.
     */
    public static final String MUKTAVANI_BOLD = "MuktaVaani-Bold.ttf";
    public static final String MUKTAVANI_MEDIUM = "MuktaVaani-Medium.ttf";
    public static final String MUKTAVANI_SEMIBOLD = "MuktaVaani-SemiBold.ttf";


    /**
     * Loads assets/fonts/<name> and builds a new Typeface on every call; createFromAsset throws a
     * RuntimeException when the asset is missing.
     */
    public static Typeface getTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
    }


    /**
     * apply commits asynchronously but updates the in-memory copy at once, so an immediate
     * getUserId already returns the new id.
     */
    public static void saveUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_ID, userId);
        editor.apply();
    }

    /**
     * Returns an empty string until an id has been saved.
     */
    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sp.getString(USER_ID, "");
    }


    /**
     * Starts from 0 when unset, so the first call stores 1.
     */
    public static void updateAppOpenCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int opencount = sp.getInt(APP_OPEN_COUNT, 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(APP_OPEN_COUNT, opencount + 1);
        editor.apply();
    }


    public static void saveYoutubeApiKey(Context context, String youtubeAPIKey) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(YOUTUBE_API_KEY, youtubeAPIKey);
        editor.apply();
    }


    /**
     * Defaults to 1 instead of 0, so a fresh install reads 1 both before and after the first
     * updateAppOpenCount.
     */
    public static int getAppOpenCount(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sp.getInt(APP_OPEN_COUNT, 1);
    }


    /**
     * Falls back to the apiKey string resource until saveYoutubeApiKey or saveSetting stores a
     * key.
     */
    public static String getYoutubeApiKey(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sp.getString(YOUTUBE_API_KEY, context.getResources().getString(R.string.apiKey));
    }


    /**
     * A null name does nothing; otherwise the text replaces the primary clip under the label text
     * and a toast confirms it.
     */
    public static void copyText(Context context, String name) {
        if (name != null) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", name);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Wraps a plain-text ACTION_SEND in a chooser titled by the share_via resource; a null content
     * skips sharing entirely, while a null title is simply put as the subject extra.
     */
    public static void shareIntent(Context context, String title, String content) {
        if (content != null) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share_via)));
        }
    }


    public static String getExitImageLink(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sp.getString(EXIT_IMAGE_LINK, context.getString(R.string.exit_ad_image_default_link));
    }


    public static String getExitImageClickLink(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sp.getString(EXIT_IMAGE_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }


    /**
     * Uses the same default resources as the exit image getters, so until saveSetting stores
     * values the local ad shows the exit image and link.
     */
    public static String getLocalAdImageLink(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sp.getString(LOCAL_AD_IMG_LINK, context.getString(R.string.exit_ad_image_default_link));
    }


    public static String getLocalAdImageClickLink(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sp.getString(LOCAL_AD_IMG_CLICK_LINK, context.getString(R.string.exit_ad_image_click_default_link));
    }


    /**
     * Returns app when no type has been stored.
     */
    public static String getLocalAdImageType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        return sp.getString(LOCAL_AD_IMG_TYPE, "app");
    }


    public static boolean shouldShowAds(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int fbShareCount = sp.getInt(VIDEO_FB_SHARE_COUNT, 10);
        int videoShareCount = sp.getInt(VIDEO_SHARE_COUNT, 1);

        // With defaults of 10 and 1, an unset counter never turns ads off. Only both stored as 0 can.
        boolean isSharesOn = !(fbShareCount == 0 && videoShareCount == 0);

        // All three must hold: the stored flag (true when unset), shares not both zero, and the
        // ADS_VISIBILITY resource equal to exactly YES, case-sensitive.
        return sp.getBoolean(ADS_VISIBILITY, true) && isSharesOn && context.getString(R.string.ADS_VISIBILITY).equals("YES");
    }


    /**
     * Once the rated flag is set this never asks again.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        boolean isAppRated = sp.getBoolean(IS_APP_RATED, false);

        if (isAppRated) {
            return false;
        } else {
            // Ask for a rating on every third app open
            int app_opencount = sp.getInt(APP_OPEN_COUNT, 1);
            // Counts 3, 6 and 9 return true; the unset default of 1 returns false.
            return app_opencount % 3 == 0;
        }
    }


    /**
     * A frequency of 0, which is also the unset default, disables the dialog.
     */
    public static boolean shouldShowLocalAdsDialog(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        int show_ad_dialog_freq = sp.getInt(LOCAL_AD_IMG_FREQUENCY, 0);

        // This early return also keeps the modulo below from dividing by zero.
        if (show_ad_dialog_freq == 0) {
            return false;
        } else {
            int app_opencount = sp.getInt(APP_OPEN_COUNT, 1);
            // With a frequency of 4, counts 4 and 8 return true while 9 returns false.
            return app_opencount % show_ad_dialog_freq == 0;
        }
    }


    /**
     * Nothing in this class clears the flag again once it is set.
     */
    public static void saveAppRatedToTrue(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_APP_RATED, true);
        editor.apply();
    }


    /**
     * Overwrites every exit and local-ad key; putString with a null value removes that key, so the
     * getters then fall back to their defaults.
     */
    public static void saveSetting(Context context, Setting setting) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(EXIT_IMAGE_LINK, setting.getExit_image_link());
        editor.putString(EXIT_IMAGE_CLICK_LINK, setting.getExit_image_click_link());
        editor.putString(YOUTUBE_API_KEY, setting.getYoutube_api_key());
        editor.putString(LOCAL_AD_IMG_CLICK_LINK, setting.getLocal_ad_click_link());
        editor.putInt(LOCAL_AD_IMG_FREQUENCY, setting.getLocal_ad_frequency());
        editor.putString(LOCAL_AD_IMG_TYPE, setting.getLocal_ad_img_type());
        editor.putString(LOCAL_AD_IMG_LINK, setting.getLocal_ad_img_link());

        // Any positive value turns ads on; 0 or a negative value turns them off.
        if (setting.isAds_visibility() > 0) {
            editor.putBoolean(ADS_VISIBILITY, true);
        } else {
            editor.putBoolean(ADS_VISIBILITY, false);
        }

        // Each save also advances the open counter by one, exactly like updateAppOpenCount, which
        // shifts when the rate and local-ad dialogs come due.
        int numberOfOpening = sp.getInt(APP_OPEN_COUNT, 0);
        editor.putInt(APP_OPEN_COUNT, numberOfOpening + 1);
        editor.apply();
    }

}
