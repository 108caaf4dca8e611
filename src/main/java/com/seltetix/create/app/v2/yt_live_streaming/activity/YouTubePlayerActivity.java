/*
 * Plays one YouTube video with the YouTube Android Player API, configured entirely by string
 * extras on the launching intent. onCreate reads the extras, shows or hides the title, and starts
 * player initialization with the developer key. The player then calls onInitializationSuccess,
 * which uses the stored fields to load or cue the video and choose its style. Each flag counts as
 * on only when it equals the string "1"; any other value counts as off.
 */
package com.seltetix.create.app.v2.yt_live_streaming.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.seltetix.create.app.v2.staging.R;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * These fields carry the intent extras from onCreate to the initialization callback, which
     * runs later.
     */
    private String developerKey;
    private String videoId;
    private String videoTitle;
    private String videoTitleBar;
    private String videoControl;
    private String autoPlayVideo;
    private String autoPlayMuted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player_view);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtubeView);
        TextView tvVideoTitle = findViewById(R.id.tv_video_title);

        if (getIntent() != null) {
            developerKey = getIntent().getStringExtra("developer_key");
            videoTitle = getIntent().getStringExtra("video_title");
            videoId = getIntent().getStringExtra("video_id");
            videoTitleBar = getIntent().getStringExtra("video_title_bar");
            videoControl = getIntent().getStringExtra("video_control");

            autoPlayVideo = getIntent().getStringExtra("autoplay");
            autoPlayMuted = getIntent().getStringExtra("autoplay_muted");
        }

        // The title is shown only when the flag is "1" and the title is non-empty. In every other
        // case the view is removed from the layout with GONE.
        if (videoTitleBar.equals("1") && !TextUtils.isEmpty(videoTitle)) {
            tvVideoTitle.setVisibility(View.VISIBLE);
            tvVideoTitle.setText(videoTitle);
        } else {
            tvVideoTitle.setVisibility(View.GONE);
        }

        // Initialization completes asynchronously, and its result arrives in one of the two
        // listener methods below.
        youTubePlayerView.initialize(developerKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider arg0, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // loadVideo starts playback at once, while cueVideo only prepares the video and waits for
        // the user to press play. Cueing is skipped when the player was restored, so the restored
        // playback state is kept.
        if (autoPlayVideo.equals("1")) {
            youTubePlayer.loadVideo(videoId);
        } else {
            if (!wasRestored) {
                youTubePlayer.cueVideo(videoId);
            }
        }

        // With the flag set to "1", the player goes full screen and uses the CHROMELESS style,
        // which shows no player controls.
        if (videoControl.equals("1")) {
            youTubePlayer.setFullscreen(true);
            youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider arg0, YouTubeInitializationResult arg1) {

    }
}
