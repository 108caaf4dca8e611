/*
 * Runs a voice recorder screen with record, stop and play buttons, all working on one file in the
 * app's files directory. Recording first checks the microphone permission; if it is missing, a
 * request is made and onRequestPermissionsResult starts the recording once it is granted. record
 * and play both call stop first, so at most one of the recorder and player fields is set at a
 * time. stop is also run from onStop and when playback completes, and statusTextView shows which
 * state is active.
 */
package com.seltetix.create.app.v2.audio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;

import java.io.File;
import java.io.IOException;

/**
 * Voice recorder: records from the microphone to a file of the app, stops, plays it back.
 */
public class Mp3AudioRecorder extends ModuleBaseActivity {

    /**
     * Matched in onRequestPermissionsResult so that only this request can start a recording.
     */
    private static final int RECORD_PERMISSION_REQUEST = 303;

    private File file;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private TextView statusTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_voice_record, "");
        // One fixed path: each new recording overwrites the last, and playback always reads this
        // same file.
        file = new File(getFilesDir(), "voice_record.m4a");
        statusTextView = (TextView) findViewById(R.id.voiceStatusTextView);
        findViewById(R.id.voiceRecordButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the permission already held, recording starts at once; otherwise the
                // outcome of the request decides.
                if (ContextCompat.checkSelfPermission(Mp3AudioRecorder.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    record();
                } else {
                    ActivityCompat.requestPermissions(Mp3AudioRecorder.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST);
                }
            }
        });
        findViewById(R.id.voiceStopButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stop();
            }
        });
        findViewById(R.id.voicePlayButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });
    }

    private void record() {
        // Releases any running recorder or player first, so only one of them uses the file at a
        // time.
        stop();
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start. MPEG_4 with AAC matches the .m4a file name.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            statusTextView.setText(R.string.voice_recording);
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            failed();
        }
    }

    /**
     * Stops the recording (keeping the file) or the playback, whichever runs.
     */
    private void stop() {
        // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for example
        // when stop comes right after start.
        if (recorder != null) {
            try {
                recorder.stop();
                statusTextView.setText(R.string.voice_recorded);
            } catch (RuntimeException e) {
                // stopped before anything was recorded
                file.delete();
                statusTextView.setText("");
            }
            // Released in both branches, so the recorder never outlives this call.
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            // release also ends any playback still running, so no separate stop call on the player
            // is needed.
            player.release();
            player = null;
            statusTextView.setText("");
        }
    }

    private void play() {
        stop();
        // With no file yet, whether nothing was recorded or the last attempt was deleted, the
        // failure toast shows and no player is created.
        if (!file.exists()) {
            failed();
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            // When playback ends by itself, stop releases the player and clears the status, the
            // same path as the stop button.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stop();
                }
            });
            // prepare runs synchronously on the local file before start.
            player.prepare();
            player.start();
            statusTextView.setText(R.string.voice_playing);
        } catch (IOException | RuntimeException e) {
            player.release();
            player = null;
            failed();
        }
    }

    /**
     * Clears the status and shows a long toast; each caller has already released whatever it
     * created.
     */
    private void failed() {
        statusTextView.setText("");
        Toast.makeText(this, R.string.voice_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_PERMISSION_REQUEST) {
            // An empty grantResults, which Android reports when the request is interrupted, is
            // treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                record();
            } else {
                Toast.makeText(this, R.string.voice_permission_needed, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops and releases both recorder and player, so neither holds the
        // microphone or the file while the activity is hidden; a recording stopped here is kept.
        stop();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Finishing uses the slide_in_left and slide_out_right animations instead of the default
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
