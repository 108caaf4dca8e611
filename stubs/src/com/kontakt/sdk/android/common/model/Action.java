package com.kontakt.sdk.android.common.model;

/** Stand-in for the Kontakt.io SDK (beacon scanning device and cloud, not served here): an action attached to a beacon in the cloud (a link or a piece of content). */
public class Action {

    public enum Type {
        BROWSER, CONTENT
    }

    public static class Content {
        private final String contentUrl;
        private final String type;

        public Content(String contentUrl, String type) {
            this.contentUrl = contentUrl;
            this.type = type;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getType() {
            return type;
        }
    }

    private final Type type;
    private final String url;
    private final Content content;

    public Action(Type type, String url, Content content) {
        this.type = type;
        this.url = url;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Content getContent() {
        return content;
    }
}
