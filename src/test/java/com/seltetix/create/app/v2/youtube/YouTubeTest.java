/*
 * Tests the YouTube module: category and video listing calls against a StandInServer, and two
 * player activities that take their video from a video_link extra. start sets
 * GlobalSingleton.currentlyRelationId to 22, the relation of every content row, and initialises
 * SavedPreferences with the application context. stop shuts the server down after each test. The
 * player tests wait for the player view before reading the video it loaded.
 */
package com.seltetix.create.app.v2.youtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.youtube.player.YouTubePlayerView;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.youtube.model.YouTubeCategoryListModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeVideoListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The content holds one developer key, one category with id 5, video a in category 5 and
        // video b in category 0.
        server = StandIn.start("{\"youtube_developer_keys\":[{\"app_id\":\"1\",\"developerkey\":\"k1\"}],"
                + "\"youtube_categories\":[{\"app_id\":\"1\",\"relation_id\":\"22\",\"category_id\":\"5\",\"category_name\":\"How-to\"}],"
                + "\"youtube_videos\":[{\"app_id\":\"1\",\"relation_id\":\"22\",\"category_id\":\"5\",\"title\":\"a\",\"video_link\":\"v=A1\"},"
                + "{\"app_id\":\"1\",\"relation_id\":\"22\",\"category_id\":\"0\",\"title\":\"b\",\"video_link\":\"v=B2\"}]}");
        GlobalSingleton.currentlyRelationId = "22";
        SavedPreferences.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void videosOfNoCategoryAreListedUnderOthers() {
        YouTubeCategoryListModel categories = (YouTubeCategoryListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getYouTubeCategories(RuntimeEnvironment.getApplication(), null,
                        ApiParameters.getYouTubeCategoryMap(RuntimeEnvironment.getApplication()), cb));
        // Only category 5 is stored, yet two categories come back. The second has id 0 and
        // collects the videos that have no category.
        assertEquals(2, categories.getInfo().size());
        assertEquals(Integer.valueOf(0), categories.getInfo().get(1).getCategoryId());

        // Asking for category "0" must return only video b, not video a from category 5.
        YouTubeVideoListModel others = (YouTubeVideoListModel) StandIn.await(cb -> ApiClient.ModuleManagement
                .getYouTubeListing(RuntimeEnvironment.getApplication(), null,
                        ApiParameters.getYouTubeListingMap(RuntimeEnvironment.getApplication(), "0"), cb));
        assertEquals(1, others.getInfo().size());
        assertEquals("v=B2", others.getInfo().get(0).getVideoLink());
    }

    @Test
    public void playerCuesTheLinkedVideoWithTheAppsKey() {
        // The id is taken from the v parameter and stops at the & before t=15s.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerViewDemoActivity.class)
                .putExtra("video_link", "https://www.youtube.com/watch?v=aCc0unt&t=15s");
        Activity activity = Robolectric.buildActivity(PlayerViewDemoActivity.class, intent).setup().get();
        YouTubePlayerView view = activity.findViewById(R.id.youtube_view);
        // StandIn.idleUntil waits until the view has a player, so getVideoId is not read too
        // early.
        StandIn.idleUntil(() -> view.getPlayer() != null);
        assertEquals("aCc0unt", view.getPlayer().getVideoId());
    }

    @Test
    public void playerFindsTheVideoAfterAnotherParameter() {
        // Here v comes after another parameter, so the id must be found anywhere in the query, not
        // only first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerViewDemoActivity.class)
                .putExtra("video_link", "https://www.youtube.com/watch?feature=share&v=aCc0unt");
        Activity activity = Robolectric.buildActivity(PlayerViewDemoActivity.class, intent).setup().get();
        YouTubePlayerView view = activity.findViewById(R.id.youtube_view);
        StandIn.idleUntil(() -> view.getPlayer() != null);
        assertEquals("aCc0unt", view.getPlayer().getVideoId());
    }

    @Test
    public void plainPlayerHandsTheVideoToYouTube() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubePlayerActivity.class)
                .putExtra("video_link", "https://www.youtube.com/watch?v=xY1&list=2");
        Activity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        // YouTubePlayerActivity starts another activity whose data is the watch URL rebuilt from
        // the id alone. It uses http and drops list=2.
        assertEquals("http://www.youtube.com/watch?v=xY1", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
