/*
 * Robolectric tests for the YouTube live-streaming module, run against a StandIn server seeded
 * with settings for relation 23, developer key K and channel C, and with four videos: one live,
 * one upcoming and two completed on different days. The videos helper fetches one event type and
 * page, keeps the raw answer so the caller can read its next-page token, and turns it into list
 * rows through LiveStreamUtility. Other tests check the module settings and the player screen, and
 * open the tabs screen on StandIn's sample data across a recreation and an early teardown.
 */
package com.seltetix.create.app.v2.yt_live_streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.yt_live_streaming.activity.YouTubePlayerActivity;
import com.seltetix.create.app.v2.yt_live_streaming.activity.YouTubeTabsActivity;
import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.YouTubeLiveDataModel;
import com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils.LiveStreamUtility;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.HostActivityShadow;
import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {

    private StandInServer server;

    /**
     * Builds one JSON video on channel C; for example, video("C2", "completed", "25") has title
     * tC2 and was published on the 25th at 10:00 UTC.
     */
    private static String video(String id, String type, String day) {
        return "{\"channel_id\":\"C\",\"video_id\":\"" + id + "\",\"event_type\":\"" + type + "\",\"title\":\"t" + id
                + "\",\"published_at\":\"2026-07-" + day + "T10:00:00Z\"}";
    }

    @Before
    public void start() throws Exception {
        server = StandIn.start("{\"youtube_live_settings\":[{\"app_id\":\"1\",\"relation_id\":\"23\",\"developer_key\":\"K\","
                + "\"channel_id\":\"C\",\"autoplay_live_video\":\"1\"}],\"youtube_live_videos\":[" + video("L", "live", "30") + ","
                + video("U", "upcoming", "29") + "," + video("C1", "completed", "20") + "," + video("C2", "completed", "25") + "]}");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The one-element array works as an out-parameter: the raw answer is stored in answer[0] so
     * the caller can follow its next-page token.
     */
    private ArrayList<SeparateDataModel> videos(String key, String type, String pageToken, ChannelVideoListModel[] answer) {
        answer[0] = (ChannelVideoListModel) StandIn.await(cb -> ApiClient.YoutubeLiveManagement.getChannelVideoList(
                RuntimeEnvironment.getApplication(), null, ApiParameters.getYouTubeStreamMap(key, "C", "1", type, pageToken), cb));
        return LiveStreamUtility.getVideoList(answer[0]);
    }

    @Test
    public void aChannelsVideosAreSplitIntoLiveUpcomingAndCompleted() {
        ChannelVideoListModel[] answer = new ChannelVideoListModel[1];
        assertEquals("L", videos("K", "live", "", answer).get(0).getVideoId());
        assertEquals("U", videos("K", "upcoming", "", answer).get(0).getVideoId());

        // The completed list puts the newer video first, so C2 from the 25th comes before C1 from
        // the 20th.
        SeparateDataModel newest = videos("K", "completed", "", answer).get(0);
        assertEquals("C2", newest.getVideoId());
        assertEquals("tC2", newest.getTitle());
        assertEquals("2026-07-25T10:00:00Z", newest.getTime());
        // The first page's token leads to a page starting with C1, and that last page has no
        // further token.
        assertEquals("C1", videos("K", "completed", answer[0].getNextPageToken(), answer).get(0).getVideoId());
        assertNull(answer[0].getNextPageToken());

        // A developer key that does not match the seeded K yields no videos.
        assertTrue(videos("wrong", "live", "", answer).isEmpty());
    }

    @Test
    public void theModuleGivesTheChannelAndThePlayerSettings() {
        YouTubeLiveDataModel settings = (YouTubeLiveDataModel) StandIn.await(cb -> ApiClient.ModuleManagement.getLiveStreamingData(
                RuntimeEnvironment.getApplication(), null, "1", "23", cb));
        assertEquals("C", settings.getInfo().getChannelId());
        assertEquals("K", settings.getInfo().getDeveloperKey());
    }

    @Test
    public void playerStartsTheVideoAsTheModuleSays() {
        // The extras give key K, video L, a title, and title bar, controls and autoplay each set
        // to "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubePlayerActivity.class)
                .putExtra("developer_key", "K").putExtra("video_id", "L").putExtra("video_title", "Morning show")
                .putExtra("video_title_bar", "1").putExtra("video_control", "1").putExtra("autoplay", "1");
        Activity activity = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        YouTubePlayerView.Player player = ((YouTubePlayerView) activity.findViewById(R.id.youtubeView)).getPlayer();
        assertEquals("L", player.getVideoId());
        // Autoplay "1" starts the video at once, and the title view is shown.
        assertTrue(player.isPlaying());
        assertEquals(YouTubePlayer.PlayerStyle.CHROMELESS, player.getPlayerStyle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_video_title).getVisibility());
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void theTabsShowTheirVideosAgainWhenTheSystemRecreatesTheScreen() throws Exception {
        server.stop();
        server = StandIn.start(StandIn.sample().toString());
        ActivityController<YouTubeTabsActivity> tabs = StandIn.moduleScreen("youtube_live", YouTubeTabsActivity.class).setup();
        // The same condition is used before and after recreation, so both waits end only when the
        // completed list exists.
        StandIn.Condition shown = () -> tabs.get().findViewById(R.id.list_completed) != null;
        StandIn.idleUntil(shown);
        int videos = ((ListView) tabs.get().findViewById(R.id.list_completed)).getAdapter().getCount();

        tabs.recreate();
        StandIn.idleUntil(shown);
        ListView completed = tabs.get().findViewById(R.id.list_completed);
        // Requiring at least one video keeps the count comparison from passing with two empty
        // lists.
        assertTrue(videos > 0);
        assertEquals(videos, completed.getAdapter().getCount());
    }

    @Test
    @Config(shadows = HostActivityShadow.class)
    public void leavingTheTabsBeforeTheVideosArriveLeavesTheAppRunning() throws Exception {
        server.stop();
        server = StandIn.start(StandIn.sample().toString());
        // Runs the screen through to destroy at once, before any video answers have been
        // processed.
        StandIn.moduleScreen("youtube_live", YouTubeTabsActivity.class).setup().pause().stop().destroy();

        // Idles for one second so late answers reach the destroyed screen; the test passes if none
        // of them throws.
        final long end = System.currentTimeMillis() + 1000;
        StandIn.idleUntil(() -> System.currentTimeMillis() > end);
    }
}
