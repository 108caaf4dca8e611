/*
 * Turns a channel video list response into SeparateDataModel rows for display. getVideoList walks
 * the response items in order and passes each item's snippet and id to getSeparateDataModel, which
 * copies the title, description, publish time, video id and medium thumbnail URL.
 */
package com.seltetix.create.app.v2.yt_live_streaming.yt_live_utils;

import com.seltetix.create.app.v2.yt_live_streaming.models.ChannelVideoListModel;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;

import java.util.ArrayList;

public class LiveStreamUtility {

    /**
     * Returns an empty list, never null, when the response has no items; otherwise one entry per
     * item in the same order.
     */
    public static ArrayList<SeparateDataModel> getVideoList(ChannelVideoListModel channelVideoListModel) {
        ArrayList<SeparateDataModel> mVideosList = new ArrayList<>();
        ArrayList<ChannelVideoListModel.Item> items = channelVideoListModel.getItems();
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                mVideosList.add(getSeparateDataModel(items.get(i).getSnippet(), items.get(i).getId()));
            }
        }
        return mVideosList;
    }


    /**
     * method to get list model & reset data here
     *
     * @param mSnippet is video info
     * @param idObj    holds the video id
     */
    public static SeparateDataModel getSeparateDataModel(ChannelVideoListModel.Snippet mSnippet, ChannelVideoListModel.Id idObj ) {
        // Expects the snippet, its thumbnails and the medium thumbnail to be present; a null
        // anywhere in this chain throws NullPointerException and stops the whole getVideoList
        // call.
        ChannelVideoListModel.Medium mMediumModel = mSnippet.getThumbnails().getMedium();
        SeparateDataModel dataModel = new SeparateDataModel();
        dataModel.setTitle(mSnippet.getTitle());
        dataModel.setDescription(mSnippet.getDescription());
        // publishedAt is stored as it is, with no parsing or formatting.
        dataModel.setTime(mSnippet.getPublishedAt());
        dataModel.setVideoId(idObj.getVideoId());
        dataModel.setThumbUrl(mMediumModel.getUrl());
        return dataModel;
    }
}
