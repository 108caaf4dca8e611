package com.google.android.youtube.player;

import android.app.Activity;

/** Stand-in for the YouTube Android Player API (not served here): a plain Activity base. */
public class YouTubeBaseActivity extends Activity {
}
