/*
 * Exercises the news calls of ApiClient.NewsLayout against a server that start(n) seeds with n
 * generated items, checking paging, category filtering, the trending list, search and detail.
 * Every test calls start before anything else, because the @After stop() uses the server field it
 * assigns. list(page, category) wraps getNewsList in StandIn.await, so each assertion reads a
 * returned NewsCategoryList directly.
 */
package com.seltetix.create.app.v2.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.StandIn;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategoryList;
import com.seltetix.create.app.v2.news.model.NewsDetail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.appbuilder.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsCallsTest {

    private StandInServer server;

    /** News 1..n of app 1: news i in category 11 (i odd) or 121, updated on day i, viewed i - 1 times. */
    private void start(int n) throws Exception {
        // Holds the comma-separated item objects for the news_items array.
        StringBuilder news = new StringBuilder();
        // For n = 4, items 1 and 3 go to category 11 and items 2 and 4 go to 121, with views 0, 1,
        // 2 and 3.
        for (int i = 1; i <= n; i++) {
            // The separator is written before every item except the first, so the array never
            // starts or ends with a comma.
            news.append(i > 1 ? "," : "").append(String.format("{\"id\":\"%d\",\"app_id\":\"1\",\"category_id\":\"%s\","
                    + "\"news_title\":\"Title %d\",\"news\":\"Body %d\",\"updated_date\":\"2026-07-%02d 10:00:00\",\"views\":%d}",
                    i, i % 2 == 1 ? "11" : "121", i, i, i, i - 1));
        }
        // App 1's config declares category 12 with 121 as its child, which is what lets a search
        // under 12 reach the items filed under 121.
        server = StandIn.start("{\"apps\":[{\"app_id\":\"1\",\"app-config\":{\"news\":{\"news_category\":[{\"id\":\"12\","
                + "\"children\":[{\"id\":\"121\"}]}]}}}],\"news_items\":[" + news + "]}");
    }

    @After
    public void stop() {
        server.stop();
    }

    private NewsCategoryList list(int page, String category) {
        // The trailing 1 is the app id that start seeds.
        return (NewsCategoryList) StandIn.await(cb -> ApiClient.NewsLayout.getNewsList(
                RuntimeEnvironment.getApplication(), null, page, category, 1, cb));
    }

    @Test
    public void latestNewsComeNewestFirstTenToAPage() throws Exception {
        // Twelve items make one full page of 10 and a second page of 2.
        start(12);
        NewsCategoryList first = list(1, "Latest");
        assertEquals(10, first.getInfo().size());
        // Item 12 carries the latest update day, so newest-first ordering puts it first.
        assertEquals("12", first.getInfo().get(0).getId());
        // The total of 2 is 12 items divided into pages of 10, rounded up.
        assertEquals(2, first.getTotalPage());
        // Page 2 holds items 2 and 1 in that order, so index 1 is item 1.
        assertEquals("1", list(2, "Latest").getInfo().get(1).getId());
    }

    @Test
    public void aCategoryListsItsOwnNewsAndTrendingTheMostViewed() throws Exception {
        start(4);
        // Only the even items 2 and 4 are filed under 121.
        NewsCategoryList category = list(1, "121");
        assertEquals(2, category.getInfo().size());
        for (LatestNews news : category.getInfo()) {
            assertEquals("121", news.getCategoryId());
        }
        // Item 4 has the most views (3), so it leads the trending list.
        assertEquals("4", list(1, "Trending").getInfo().get(0).getId());
        // Item 1 has 0 views and is left out, which leaves items 2, 3 and 4.
        assertEquals(3, list(1, "Trending").getInfo().size());

        // Opening item 1's detail counts a view, which lifts it above 0 and brings it into the
        // trending list.
        StandIn.await(cb -> ApiClient.NewsLayout.getNewsDetail(RuntimeEnvironment.getApplication(), null, "1", "11", cb));
        assertEquals(4, list(1, "Trending").getInfo().size());
    }

    @Test
    public void searchFindsTheTextInACategoryAndItsSubCategories() throws Exception {
        start(4);
        NewsCategoryList found = (NewsCategoryList) StandIn.await(cb -> ApiClient.NewsLayout.getNewsSearch(
                RuntimeEnvironment.getApplication(), null, 1, "body", 1, "12", cb));
        assertEquals(2, found.getInfo().size());
        // Of the two matches, item 4 is the newer.
        assertEquals("4", found.getInfo().get(0).getId());
        found = (NewsCategoryList) StandIn.await(cb -> ApiClient.NewsLayout.getNewsSearch(
                RuntimeEnvironment.getApplication(), null, 1, "TITLE 3", 1, "", cb));
        assertEquals("3", found.getInfo().get(0).getId());
    }

    @Test
    public void detailCarriesTheRelatedNewsOfItsCategory() throws Exception {
        start(5);
        // Item 3 is filed under category 11, alongside items 1 and 5.
        NewsDetail detail = (NewsDetail) StandIn.await(cb -> ApiClient.NewsLayout.getNewsDetail(
                RuntimeEnvironment.getApplication(), null, "3", "11", cb));
        assertEquals("Body 3", detail.getInfo().getNews());
        // The related list holds only the other two category-11 items, 1 and 5, and leaves out
        // item 3 itself.
        assertEquals(2, detail.getRelatedNews().size());
        // Item 5 is the newer of the two, so it comes first.
        assertEquals("5", detail.getRelatedNews().get(0).getId());

        // An unknown id still returns a NewsDetail, only with no info.
        NewsDetail missing = (NewsDetail) StandIn.await(cb -> ApiClient.NewsLayout.getNewsDetail(
                RuntimeEnvironment.getApplication(), null, "99", "11", cb));
        assertNull(missing.getInfo());
    }
}
