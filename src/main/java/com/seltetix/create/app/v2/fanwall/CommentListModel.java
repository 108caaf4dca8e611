/*
 * Binds a fan wall answer: a status string and a list of nested Comment records. Comment is a
 * static nested class, so Gson can create it without an enclosing CommentListModel.
 * CommentsAdapter renders each Comment as one list row, using its name, message, date and image
 * link as given.
 */
package com.seltetix.create.app.v2.fanwall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The posts on a fan wall, newest first.
 */
public class CommentListModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Null when the key is absent; CommentsAdapter calls size() on the list it is given, so it
     * needs a non-null list.
     */
    @Expose
    @SerializedName("info")
    private List<Comment> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Comment> getInfo() {
        return info;
    }

    public void setInfo(List<Comment> info) {
        this.info = info;
    }

    /**
     * One post: who wrote it (Facebook name and picture), what and when.
     */
    public static class Comment {

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("message")
        private String message;

        /**
         * Shown as-is by CommentsAdapter; no date parsing happens anywhere here.
         */
        @Expose
        @SerializedName("date")
        private String date;

        /**
         * A null or empty link makes CommentsAdapter show the default_image drawable instead.
         */
        @Expose
        @SerializedName("image_link")
        private String imageLink;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getImageLink() {
            return imageLink;
        }

        public void setImageLink(String imageLink) {
            this.imageLink = imageLink;
        }
    }
}
