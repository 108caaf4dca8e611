package com.seltetix.create.app.v2;

import com.seltetix.create.app.v2.home.HomeSelectorActivity;

/**
 * The launcher activity: loads the configuration and opens the configured home screen.
 */
public class SplashActivity extends HomeSelectorActivity {
}
