/*
 * Shows one YouTube video in an embedded player view. On creation it pulls a video id out of the
 * "video_link" extra, then asks the server for a developer key through ApiClient; only when that
 * key arrives is the player view initialized with this activity as listener. The inherited
 * initialization callback then cues the parsed id, so video_id must be set before the key request
 * goes out. Failure handling and the key re-fetch after recovery come from the parent class.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;
import android.view.Window;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeDeveloperKey;

public class PlayerViewDemoActivity extends YouTubeFailureRecoveryActivity {

    String video_id;
    protected GenericProgressDialog progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.playerview_demo);

        progressBar = new GenericProgressDialog(this);

        // Extract the video id from a watch URL or a short link
        String videoId = getIntent().getStringExtra("video_link");
        // A "v=" followed later by "&" takes the text between them, so "watch?v=abc&t=5" gives
        // "abc". With "v=" but no "&" the rest of the string is taken. Otherwise the last path
        // segment is used, cut at any "?", so "be/abc?t=5" gives "abc".
        if(videoId.contains("v=") && videoId.indexOf("&", videoId.indexOf("v=")) != -1)
        {
            video_id = videoId.substring(videoId.indexOf("v=") + 2, videoId.indexOf("&", videoId.indexOf("v=")));
        }
        else if(videoId.contains("v=")){
            video_id = videoId.substring(videoId.indexOf("v=")+2);
        }
        else{
            String tail = videoId.substring(videoId.lastIndexOf("/")+1);
            video_id = tail.contains("?") ? tail.substring(0, tail.indexOf("?")) : tail;
        }

        YouTubePlayerView youTubeView = (YouTubePlayerView)findViewById(R.id.youtube_view);
        youTubeView.setMinimumHeight(200);
        youTubeView.setMinimumWidth(200);

        // Player setup waits on this asynchronous key request; an error only shows a dialog and
        // leaves the player uninitialized.
        getDeveloperKey(youTubeView);


    }

    private void getDeveloperKey(final YouTubePlayerView youTubeView) {
        ApiClient.getDeveloperKey(this, progressBar, new ApiInterface.OnComplete() {

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    YouTubeDeveloperKey youTubeDeveloperKey;
                    youTubeDeveloperKey = (YouTubeDeveloperKey) result;
                    String developerKey = youTubeDeveloperKey.getDeveloperkey();
                    youTubeView.initialize(developerKey,PlayerViewDemoActivity.this);

                }
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialog(PlayerViewDemoActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own state, so the id is cued only on a fresh start; cueVideo
        // loads the video without starting playback.
        if (!wasRestored) {
            player.cueVideo(video_id);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        // Hands the parent class the same view that was initialized here, so a recovery retry
        // re-initializes it.
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

}
