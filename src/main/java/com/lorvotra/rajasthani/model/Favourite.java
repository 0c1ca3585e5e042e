/*
 * Gson fills both fields from one JSON object; an answer without a videos key, like
 * setFavouriteVideo's in ApiServiceTest, leaves videos null.
 */
package com.lorvotra.rajasthani.model;

import java.util.ArrayList;

/** Whether a video is the user's favourite now and, from getSuggestedVideos, suggested videos. */
public class Favourite {

    private boolean favourite;
    private ArrayList<Video> videos;


    public boolean isFavourite() {
        return favourite;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

}
