/*
 * Holds one video's id and title as Gson parses them from each entry of a video list.
 */
package com.lorvotra.rajasthani.model;

public class Video {

    private String videoid;
    private String title;


    public String getVideoid() {
        return videoid;
    }

    public String getTitle() {
        return title;
    }

}
