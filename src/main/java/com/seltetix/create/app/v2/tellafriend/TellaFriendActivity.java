/*
 * Lists share channels and, on a tap, builds an intent for the app tied to that channel, with a
 * subject and a text that both carry the app name and its Play Store link. CHANNELS and PACKAGES
 * are parallel arrays, and the tapped position picks the entry in both.
 */
package com.seltetix.create.app.v2.tellafriend;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.constants.ModuleConstants;
import com.seltetix.create.app.v2.staging.R;

/**
 * Tell a friend: the share channels; the chosen one sends the app's share text through a share intent.
 */
public class TellaFriendActivity extends ModuleBaseActivity {

    /**
     * Must keep the same order and length as PACKAGES, since share indexes both with the tapped
     * position.
     */
    private static final String[] CHANNELS = {ModuleConstants.TAF_EMAIL, ModuleConstants.TAF_WHATSAPP,
            ModuleConstants.TAF_FACEBOOK, ModuleConstants.TAF_TWITTER, ModuleConstants.TAF_LINKEDIN,
            ModuleConstants.TAF_GOOGLE_PLUS};

    /**
     * The app each channel's share goes to, in the order of CHANNELS (e-mail goes to any mail app).
     */
    private static final String[] PACKAGES = {null, "com.whatsapp", "com.facebook.katana", "com.twitter.android",
            "com.linkedin.android", "com.google.android.apps.plus"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_tell_a_friend, getIntent().getStringExtra("title"));
        ListView listView = (ListView) findViewById(R.id.tellFriendListView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CHANNELS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                share(position);
            }
        });
    }

    private void share(int channel) {
        String appName = getString(R.string.app_name);
        // Built from getPackageName, so the link points at whichever build is installed.
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent intent;
        // A null package means e-mail: ACTION_SENDTO with a mailto: URI is answered only by mail
        // apps, while every other channel sends plain text to a single package.
        if (PACKAGES[channel] == null) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(PACKAGES[channel]);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.taf_share_subject, appName));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.taf_share_text, appName, link));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.app_is_not_installed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
