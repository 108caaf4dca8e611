/*
 * Base for player screens that handles a failed YouTube player start. When initialization fails
 * with an error the user can fix, it shows the library's recovery dialog. When that dialog
 * returns, it fetches the developer key again and re-initializes whatever player the subclass
 * supplies through getYouTubePlayerProvider.
 */
package com.seltetix.create.app.v2.youtube;

import android.content.Intent;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeDeveloperKey;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Request code that ties the recovery dialog's result back to onActivityResult.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    protected GenericProgressDialog progressBar;
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // The dialog created here is the one the later key request uses, so this callback has to
        // run before onActivityResult retries.
        progressBar = new GenericProgressDialog(this);
        // Errors the user cannot resolve show nothing, and no retry follows.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The retry runs for any result code, so dismissing the recovery dialog still triggers a
        // new key request.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {

            getDeveloperKey();


        }
    }

    private void getDeveloperKey() {
        ApiClient.getDeveloperKey(this, progressBar, new ApiInterface.OnComplete() {

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    YouTubeDeveloperKey youTubeDeveloperKey;
                    youTubeDeveloperKey = (YouTubeDeveloperKey) result;
                    String developerKey = youTubeDeveloperKey.getDeveloperkey();
                    getYouTubePlayerProvider().initialize(developerKey, YouTubeFailureRecoveryActivity.this);

                }
            }

            @Override
            public void onError(RestError error) {
                ApiClient.showErrorDialog(YouTubeFailureRecoveryActivity.this);
            }
        });
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
