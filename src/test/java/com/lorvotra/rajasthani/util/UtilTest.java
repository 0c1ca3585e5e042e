/*
 * Checks Util's preferences and helpers under Robolectric, which gives each test a fresh
 * application and empty preferences. The helpers bypass Util's own writers. saveSetting builds a
 * Setting with Gson exactly as the network layer would, and putShareCounts writes the share
 * counters Util reads directly into Util's preferences file.
 */
package com.lorvotra.rajasthani.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lorvotra.rajasthani.R;
import com.lorvotra.rajasthani.model.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * The application context reaches the same SharedPreferences file that MainActivity uses.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void saveSetting(String json) {
        // Gson's fromJson reads leniently, so the tests can use unquoted keys and single quotes.
        Util.saveSetting(context, new Gson().fromJson(json, Setting.class));
    }

    private void putShareCounts(int video, int fb) {
        // apply updates the in-memory preferences at once, so the next Util read sees these
        // counts.
        context.getSharedPreferences(Util.SHARED_PREFS, Context.MODE_PRIVATE).edit()
                .putInt(Util.VIDEO_SHARE_COUNT, video).putInt(Util.VIDEO_FB_SHARE_COUNT, fb).apply();
    }

    @Test
    public void userIdIsEmptyUntilSaved() {
        assertEquals("", Util.getUserId(context));
        Util.saveUserId(context, "42");
        assertEquals("42", Util.getUserId(context));
    }

    @Test
    public void rateDialogOnEveryThirdOpenUntilRated() {
        // A fresh install reads as open count 1, the same value MainActivity sends on its first
        // settings call.
        assertEquals(1, Util.getAppOpenCount(context));
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        Util.updateAppOpenCount(context);
        assertFalse(Util.shouldShowRateDialog(context));
        Util.updateAppOpenCount(context);
        assertEquals(3, Util.getAppOpenCount(context));
        // The dialog is due once the count reads 3.
        assertTrue(Util.shouldShowRateDialog(context));
        Util.saveAppRatedToTrue(context);
        // Once the app is marked rated, the dialog stays off whatever the count.
        assertFalse(Util.shouldShowRateDialog(context));
    }

    @Test
    public void saveSettingStoresEveryValueAndNullsBringBackDefaults() {
        saveSetting("{exit_image_link:'e', exit_image_click_link:'ec', youtube_api_key:'k', local_ad_click_link:'lc',"
                + " local_ad_img_link:'l', local_ad_img_type:'web', local_ad_frequency:2, ads_visibility:1}");
        assertEquals("e", Util.getExitImageLink(context));
        assertEquals("ec", Util.getExitImageClickLink(context));
        assertEquals("k", Util.getYoutubeApiKey(context));
        assertEquals("lc", Util.getLocalAdImageClickLink(context));
        assertEquals("l", Util.getLocalAdImageLink(context));
        assertEquals("web", Util.getLocalAdImageType(context));
        // saveYoutubeApiKey overwrites the key that saveSetting stored.
        Util.saveYoutubeApiKey(context, "k2");
        assertEquals("k2", Util.getYoutubeApiKey(context));

        // Empty JSON leaves every field null or 0, and saving it replaces the earlier values. So
        // the getters return the resource defaults instead of "e", and the image type returns to
        // "app".
        saveSetting("{}");
        assertEquals(context.getString(R.string.exit_ad_image_default_link), Util.getExitImageLink(context));
        assertEquals(context.getString(R.string.exit_ad_image_click_default_link), Util.getExitImageClickLink(context));
        assertEquals(context.getString(R.string.apiKey), Util.getYoutubeApiKey(context));
        assertEquals("app", Util.getLocalAdImageType(context));
    }

    @Test
    public void adsNeedServerFlagAndShareCounters() {
        // With no counters and no setting stored, ads show.
        assertTrue(Util.shouldShowAds(context));
        putShareCounts(0, 3);
        // A nonzero Facebook share count alone keeps ads on.
        assertTrue(Util.shouldShowAds(context));
        putShareCounts(0, 0);
        // Both counters at 0 turn ads off, though no setting has been saved.
        assertFalse(Util.shouldShowAds(context));
        putShareCounts(1, 1);
        saveSetting("{ads_visibility:0}");
        // ads_visibility 0 turns ads off even with both counters at 1, and saving 1 turns them
        // back on.
        assertFalse(Util.shouldShowAds(context));
        saveSetting("{ads_visibility:1}");
        assertTrue(Util.shouldShowAds(context));
    }

    @Test
    public void localAdsDialogOnEveryNthOpenNeverAtZero() {
        // Before any setting is saved the frequency reads 0, which never shows the dialog.
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        saveSetting("{local_ad_frequency:0}");
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        saveSetting("{local_ad_frequency:4}");
        Util.updateAppOpenCount(context);
        assertFalse(Util.shouldShowLocalAdsDialog(context));
        Util.updateAppOpenCount(context);
        assertEquals(4, Util.getAppOpenCount(context));
        // With frequency 4, the dialog shows once the open count reads 4.
        assertTrue(Util.shouldShowLocalAdsDialog(context));
    }

    @Test
    public void copyTextPutsTextOnClipboard() {
        // Null text does nothing visible: no toast appears.
        Util.copyText(context, null);
        assertNull(ShadowToast.getLatestToast());
        Util.copyText(context, "song");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("song", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareIntentStartsChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null link starts no activity at all.
        Util.shareIntent(activity, "title", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        Util.shareIntent(activity, "title", "link");
        // A link starts a chooser that wraps a plain-text ACTION_SEND, with the title as subject
        // and the link as text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(context.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("link", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void typefacesLoadFromAssets() {
        // Each font constant must name an asset that loads into a Typeface.
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_BOLD));
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_MEDIUM));
        assertNotNull(Util.getTypeface(context, Util.MUKTAVANI_SEMIBOLD));
    }

}
