/*
 * Checks how LatestTredingNewsListAdapter renders a news item's update time as an age in hours or
 * days. The age helper builds an item updated a given number of milliseconds ago and returns the
 * text of that row's newsUpdateTime view.
 */
package com.seltetix.create.app.v2.news.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LatestTredingNewsListAdapterTest {

    /**
     * The item is parsed with Gson from JSON that sets only its title, an empty image and
     * updated_date. Its timestamp is written without a zone.
     */
    private String age(long millisAgo) {
        // The shared time zone is set to the JVM default that SimpleDateFormat also uses, so the
        // adapter reads the timestamp in the same zone it was written in.
        GlobalSingleton.getInstance().setTimeZone(TimeZone.getDefault().getID());
        String updated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - millisAgo));
        ArrayList<LatestNews> news = new ArrayList<>();
        news.add(new Gson().fromJson("{\"news_title\":\"t\",\"image\":\"\",\"updated_date\":\"" + updated + "\"}", LatestNews.class));
        LatestTredingNewsListAdapter adapter = new LatestTredingNewsListAdapter(RuntimeEnvironment.getApplication(), news);
        return ((TextView) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.newsUpdateTime)).getText().toString();
    }

    @Test
    public void rowsTellHowLongAgoTheNewsWasUpdated() {
        String hours = RuntimeEnvironment.getApplication().getString(R.string.hours_ago);
        String day = RuntimeEnvironment.getApplication().getString(R.string.day_ago);
        // Three hours and one minute ago reads as 3 hours.
        assertEquals("3 " + hours, age(3 * 3600_000L + 60_000L));
        // Thirty hours ago reads as 1 day, so past 24 hours the age is given in whole days.
        assertEquals("1 " + day, age(30 * 3600_000L));
    }
}
