/*
 * Mirrors the nested JSON for Gson as Item, then Id with videoId, and Snippet with publish time,
 * title, description and Thumbnails, of which only the medium size is mapped. Every class is
 * read-only with getters alone. Any level can be null when the JSON lacks its key, so a caller
 * walking item.getSnippet().getThumbnails().getMedium().getUrl() must check each step.
 */
package com.seltetix.create.app.v2.yt_live_streaming.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of a channel's videos of one event type (live, upcoming, completed), in the shape of a
 * YouTube search answer (hence YouTube's field names), and the token of the next page (none on the last).
 */
public class ChannelVideoListModel {

    /**
     * Null when the key is absent, which is how the last page is recognised.
     */
    @SerializedName("nextPageToken")
    @Expose
    private String nextPageToken;

    /**
     * Null rather than empty when the answer has no items key.
     */
    @SerializedName("items")
    @Expose
    private ArrayList<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    /**
     * Static nested classes so Gson can construct them without an enclosing ChannelVideoListModel
     * instance.
     */
    public static class Item {

        @SerializedName("id")
        @Expose
        private Id id;

        @SerializedName("snippet")
        @Expose
        private Snippet snippet;

        public Id getId() {
            return id;
        }

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Id {

        @SerializedName("videoId")
        @Expose
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Snippet {

        /**
         * Kept as the raw timestamp text; nothing here parses it into a date.
         */
        @SerializedName("publishedAt")
        @Expose
        private String publishedAt;

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("thumbnails")
        @Expose
        private Thumbnails thumbnails;

        public String getPublishedAt() {
            return publishedAt;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    /**
     * Only the medium key is mapped; Gson skips the other thumbnail sizes in the JSON.
     */
    public static class Thumbnails {

        @SerializedName("medium")
        @Expose
        private Medium medium;

        public Medium getMedium() {
            return medium;
        }
    }

    public static class Medium {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
