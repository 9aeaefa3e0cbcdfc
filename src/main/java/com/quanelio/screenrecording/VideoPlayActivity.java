/*
 * Builds a full-screen VideoView in code and looks up the recording at the intent's "pos" index (0
 * if the extra is absent) in the static list VideoListActivity filled. It then starts playback
 * with a MediaController for play, pause and seeking.
 */
package com.quanelio.screenrecording;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanelio.screenrecording.fragment.VideoListActivity;

/**
 * Plays the recording at the "pos" extra of VideoListActivity.videoArrayList.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        int pos = getIntent().getIntExtra("pos", 0);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(VideoListActivity.videoArrayList.get(pos).getVideoUri());
        videoView.start();
    }
}
