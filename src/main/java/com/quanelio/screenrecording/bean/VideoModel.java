/*
 * Holds one recording's title, URI, duration as display text and thumbnail bitmap. VideoAdapter
 * puts each of these into a row's views, and VideoPlayActivity plays the URI.
 */
package com.quanelio.screenrecording.bean;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One recording of the list: title, location, duration text and thumbnail.
 */
public class VideoModel {

    String videoTitle;
    Uri videoUri;
    String videoDuration;
    /**
     * Each field stays null until its setter runs.
     */
    Bitmap bitmapThumb;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public Bitmap getBitmapThumb() {
        return bitmapThumb;
    }

    public void setBitmapThumb(Bitmap bitmapThumb) {
        this.bitmapThumb = bitmapThumb;
    }
}
