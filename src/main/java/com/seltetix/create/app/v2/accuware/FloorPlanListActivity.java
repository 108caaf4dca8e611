/*
 * Lists the levels of the indoor site held in GlobalSingleton's accuware info. onCreate shows the
 * progress dialog and starts LoadFloorPlans, which fetches the level array on a background thread.
 * Its onPostExecute hands the array to showFloorPlans on the main thread, which dismisses the
 * dialog and then either shows the empty text or fills the list with the level names. A tap opens
 * KmlDemoActivity with the chosen level's name, KML address and level id. floorPlans is the state
 * shared by the loader and the click handler.
 */
package com.seltetix.create.app.v2.accuware;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.accuware.model.FloorPlanlModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.wrapper.AccuwareInfoModel;
import com.talrino.android.zalsalin.AccuwareLocationManager;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The floor plans (levels) of the indoor site named in the configuration's accuware-info, read from the
 * positioning service with the site's access token; a floor plan opens its map (KmlDemoActivity).
 */
public class FloorPlanListActivity extends ModuleBaseActivity {

    private ListView floorPlanListView;
    private TextView emptyTextView;
    /**
     * Kept in the same order as the adapter's names, so a row position indexes straight into it.
     */
    private List<FloorPlanlModel> floorPlans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_floor_plan_list, "");
        floorPlanListView = (ListView) findViewById(R.id.floor_plan_list);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        floorPlanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openFloorPlan(floorPlans.get(position));
            }
        });
        // Shown before the task starts because showFloorPlans dismisses it on every outcome,
        // success or not.
        genericProgressDialog.show();
        // The site model is read once here and kept in the task's final field, so replacing the
        // singleton's model later does not change this load.
        new LoadFloorPlans(globalSingleton.getAccuwareInfoModel()).execute();
    }

    private void openFloorPlan(FloorPlanlModel floorPlan) {
        Intent intent = new Intent(this, KmlDemoActivity.class);
        intent.putExtra("floor_name", floorPlan.getName());
        intent.putExtra("kml_url", floorPlan.getKml());
        // Turned into text with String.valueOf, so the extra is always a String whatever type
        // getLevelId returns.
        intent.putExtra("level_id", String.valueOf(floorPlan.getLevelId()));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void showFloorPlans(FloorPlanlModel[] loaded) {
        genericProgressDialog.dismiss();
        // A null array means the request failed (a status other than 200 or any exception) or the
        // body parsed to nothing. Those cases and an empty array all show the same empty message,
        // with no error dialog.
        if (loaded == null || loaded.length == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            return;
        }
        // Arrays.asList wraps the array as a fixed-size list; floorPlans is only read after this.
        floorPlans = Arrays.asList(loaded);
        List<String> names = new ArrayList<>();
        for (FloorPlanlModel floorPlan : floorPlans) {
            names.add(floorPlan.getName());
        }
        floorPlanListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * GET {positioning service}/api/v1/sites/{site}/levels/, authorised by the access token (base64 of "user:password").
     */
    private class LoadFloorPlans extends AsyncTask<Void, Void, FloorPlanlModel[]> {
        private final AccuwareInfoModel site;

        LoadFloorPlans(AccuwareInfoModel site) {
            this.site = site;
        }

        @Override
        protected FloorPlanlModel[] doInBackground(Void... params) {
            HttpURLConnection connection = null;
            try {
                // serverUrl comes from the positioning library; for example, site id 12 gives
                // serverUrl + "/api/v1/sites/12/levels/".
                URL url = new URL(AccuwareLocationManager.serverUrl + "/api/v1/sites/" + site.getSiteId() + "/levels/");
                connection = (HttpURLConnection) url.openConnection();
                // The token goes into the Basic header as it is, with no encoding added here.
                connection.setRequestProperty("Authorization", "Basic " + site.getAccessToken());
                // Any status other than 200 yields null, which the screen shows as no floor plans.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // The body must be a JSON array of levels, read as UTF-8.
                return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), FloorPlanlModel[].class);
            } catch (Exception e) {
                // Any failure ends here as null: a bad address, no network, unreadable JSON, or a
                // null site whose getSiteId throws.
                return null;
            } finally {
                // Runs on every path, including the early returns above.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(FloorPlanlModel[] loaded) {
            showFloorPlans(loaded);
        }
    }
}
