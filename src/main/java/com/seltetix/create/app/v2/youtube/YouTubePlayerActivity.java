/*
 * Hands a video link to whatever app handles viewing it, instead of playing it in its own layout.
 * It reads the "video_link" extra and rebuilds a watch address from the id after "v=" when one is
 * present. Otherwise it passes the link through unchanged before starting the view intent.
 */
package com.seltetix.create.app.v2.youtube;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.SavedPreferences;


public class YouTubePlayerActivity extends FragmentActivity {

    String video_id;
    VideoView myVideoView;
    SavedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);




        myVideoView = (VideoView) findViewById(R.id.videoView);
        sp = SavedPreferences.getInstance();

        String videoId = getIntent().getStringExtra("video_link");

        // For "watch?v=abc&t=5" the id is "abc"; without "v=" video_id stays unset and the raw
        // link is used instead.
        int vStart = videoId.indexOf("v=");
        if(vStart >= 0 && videoId.indexOf("&", vStart) >= 0)
        {
            video_id = videoId.substring(vStart + 2, videoId.indexOf("&", vStart));
        }
        else if(vStart >= 0){
            video_id = videoId.substring(vStart+2);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, vStart >= 0 ? Uri.parse("http://www.youtube.com/watch?v=" + video_id) : Uri.parse(videoId));
        startActivity(intent);

    }



}
