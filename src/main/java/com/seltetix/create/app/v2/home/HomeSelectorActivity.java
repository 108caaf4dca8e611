package com.seltetix.create.app.v2.home;

import com.seltetix.create.app.v2.SplashActivity;

/**
 * Where a home screen goes when the configuration is gone (the process was restarted):
 * loads the configuration again and opens the configured home screen, as the launcher does.
 */
public class HomeSelectorActivity extends SplashActivity {
}
