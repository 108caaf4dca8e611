/*
 * Shows a proximity or push message in a dialog-style screen, lowers the stored badge count, and
 * lets the show button send the user to a news article, a module or the home selector. Extras from
 * the launching intent pick the route. The module identifier and relation id are also recorded in
 * GlobalSingleton and SavedPreferences, and the module built on click is kept in the static
 * _wrapper.
 */
package com.seltetix.create.app.v2.proximity_notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.news.NewsDetailActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

public class ShowMessageActivity extends BaseActivity {
    /**
     * Assigned only in the show-button handler; holds the last module built there.
     */
    public static AppModuleModel _wrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String message = intent.getStringExtra("data");
        String identifier = intent.getStringExtra("module_identifier");
        // An empty default keeps the trim and equalsIgnoreCase calls below from failing when the
        // extra is missing.
        if (identifier == null) identifier = "";
        String childViewId = intent.getStringExtra("module_view_id");
        String relationId = intent.getStringExtra("relation_id");
        String newsId = intent.getStringExtra("news_id");
        String categoryId = intent.getStringExtra("category_id");
        Log.d("ProximityNotification", "show message activity called");
        decreaseBadgeCount();
        showMessage(identifier,message,childViewId,relationId,newsId,categoryId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showMessage(final String moduleIdentifier, String message, final String childViewId, final String relationId, final String newsId, final String categoryId) {
        setContentView(R.layout.dialog_show_message);
        TextView textView = findViewById(R.id.textView1);
        Button showButton = findViewById(R.id.showButton);

        if (GlobalSingleton.currentlyClicked != null) {
            // Hides the show button when the message's module matches the one the show button last
            // recorded as clicked.
            if (GlobalSingleton.currentlyClicked.equalsIgnoreCase(moduleIdentifier)) {
                showButton.setVisibility(View.GONE);
                System.out.println("home" + GlobalSingleton.currentlyClicked.toString());
            }
        }

        if (!TextUtils.isEmpty(relationId)) {
            // Stored globally because the click handler looks up access by
            // GlobalSingleton.currentlyRelationId rather than the local relationId.
            GlobalSingleton.currentlyRelationId = relationId.trim();
        }


        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        savedPreferences.saveStringValue(moduleIdentifier.trim(), "identifier");

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                GlobalSingleton.currentlyClicked = moduleIdentifier.trim();
                _wrapper = new AppModuleModel();
                _wrapper.setIdentifier(moduleIdentifier.trim());
                if (!TextUtils.isEmpty(relationId)) {
                    // Access comes from the module config for the relation id; a missing relation
                    // id or unknown config falls back to "Public".
                    AppModuleModel appModuleModel = globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId.trim());
                    if (appModuleModel != null) {
                        _wrapper.setAppAccess(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getAppAccess());
                    } else {
                        _wrapper.setAppAccess("Public");
                    }
                } else {
                    _wrapper.setAppAccess("Public");
                }

                if (!TextUtils.isEmpty(childViewId)) {
                    _wrapper.setChildViewId(childViewId);
                }

                if (!TextUtils.isEmpty(relationId)) {
                    _wrapper.setRelationId(relationId);
                }

                // Routes in order: a news article needs an identifier, a non-empty module list, a
                // news id and a category id; an identifier with a non-empty module list goes to
                // myListener; an empty module list goes home. An empty identifier with modules
                // present only finishes.
                if (!TextUtils.isEmpty(moduleIdentifier) && GlobalSingleton.getInstance()
                        .getAppModuleList().size() != 0 && !TextUtils.isEmpty(newsId) && !TextUtils.isEmpty(categoryId)) {
                    Intent newsIntent = new Intent(ShowMessageActivity.this, NewsDetailActivity.class);
                    newsIntent.putExtra("category_id", categoryId);
                    newsIntent.putExtra("news_id", newsId);
                    startActivity(newsIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (!TextUtils.isEmpty(moduleIdentifier) && GlobalSingleton.getInstance()
                        .getAppModuleList().size() != 0) {
                    myListener(_wrapper);
                } else if (GlobalSingleton.getInstance().getAppModuleList().size() == 0) {
                    Intent moduleIntent = new Intent(ShowMessageActivity.this, HomeSelectorActivity.class);
                    startActivity(moduleIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }

                // Runs after every branch, so the message screen always closes once the show
                // button is pressed.
                finish();
            }
        });

        Button cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(message)) {
            // Html.fromHtml renders the message's markup; a missing or empty message leaves the
            // layout's own text.
            textView.setText(Html.fromHtml(message));
        }
    }

    /**
     * Lowers "badge_count" by one but never below zero, and broadcasts "badge_count_update" only
     * when it changed: 3 becomes 2 with a broadcast, 0 stays 0 without one.
     */
    private void decreaseBadgeCount() {
        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        int badgeCount = savedPreferences.getIntValue("badge_count");
        if (badgeCount > 0) {
            badgeCount = badgeCount - 1;
            savedPreferences.saveIntValue(badgeCount, "badge_count");
            BroadcastUtils.send(this, "badge_count_update", null);
        }
    }
}
