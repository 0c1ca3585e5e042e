/*
 * Carries the server's app settings exactly as Gson reads them, so each field name, snake case
 * included, must match its JSON key. Util.saveSetting copies the values into preferences. A key
 * missing from the answer leaves a string null and a number 0, and UtilTest shows Util then
 * falling back to defaults, such as local ad type "app" and no local ads dialog at frequency 0.
 */
package com.lorvotra.rajasthani.model;

public class Setting {

    private String exit_image_link;
    private String exit_image_click_link;
    private String youtube_api_key;
    private String local_ad_click_link;
    private int local_ad_frequency;
    private String local_ad_img_type;
    private String local_ad_img_link;
    private int ads_visibility;


    public String getExit_image_link() {
        return exit_image_link;
    }

    public String getExit_image_click_link() {
        return exit_image_click_link;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public String getLocal_ad_click_link() {
        return local_ad_click_link;
    }

    public int getLocal_ad_frequency() {
        return local_ad_frequency;
    }

    public String getLocal_ad_img_type() {
        return local_ad_img_type;
    }

    public String getLocal_ad_img_link() {
        return local_ad_img_link;
    }

    /**
     * Returns the number as sent; MainActivityTest and UtilTest show that 0 makes
     * Util.shouldShowAds false and 1 allows ads.
     */
    public int isAds_visibility() {
        return ads_visibility;
    }

}
