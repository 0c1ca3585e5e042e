/*
 * Holds the ad id that getAds parses from the server's JSON object.
 */
package com.lorvotra.rajasthani.model;

public class Ad {

    private String adid;


    public String getAdid() {
        return adid;
    }

}
