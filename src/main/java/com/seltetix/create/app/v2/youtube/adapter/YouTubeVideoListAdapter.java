/*
 * Feeds video rows to a list view: each row shows a thumbnail, a title and a play button that
 * opens the video in PlayerViewDemoActivity. Row sizes scale with the device dimensions, and
 * colors alternate from the app configuration in the same way as the category adapter. The
 * thumbnail address is built from the video id parsed out of each link. Items come in through
 * addObjects and leave through clearList, and both refresh the view.
 */
package com.seltetix.create.app.v2.youtube.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.youtube.PlayerViewDemoActivity;
import com.seltetix.create.app.v2.youtube.model.VideoModel;

import java.util.ArrayList;


public class YouTubeVideoListAdapter extends GenericBaseAdapter {

    /**
     * Static, so every adapter instance reads and writes one shared list, and each new adapter
     * replaces it with an empty one.
     */
    public static ArrayList<VideoModel> videoList;

    public YouTubeVideoListAdapter(Context context) {
        super(context);
        videoList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int position) {

        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.adapter_you_tube, null);
            holder = new ViewHolder();

            holder.mVideoTitleTextView = (ListingTitleTextView) convertView.findViewById(R.id.mVideoTitleTextView);
            holder.mThumbImageView = (ImageView) convertView.findViewById(R.id.mThumbImageView);
            holder.imageView = (ImageView) convertView.findViewById(R.id.tv_play);
            // Thumbnail size is set once per inflated view and kept when the view is recycled. On
            // a 1920 by 1080 screen it is 259 wide and 230 high, with 19-pixel margins above and
            // below.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.mThumbImageView.getLayoutParams();
            params.height = (int) (deviceHeight * 0.12f);
            params.topMargin = (int) (deviceHeight * 0.01f);
            params.bottomMargin = (int) (deviceHeight * 0.01f);
            params.width = (int) (deviceWidth * 0.24f);
            holder.mThumbImageView.setLayoutParams(params);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Minimum row height is 15% of the device height, for example 288 pixels on a 1920-pixel
        // screen.
        convertView.setMinimumHeight((int) (deviceHeight * 0.15f));
        if (position % 2 != 0) {
            convertView.setBackgroundColor((Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim())));
            holder.mVideoTitleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));
        } else if (position % 2 == 0) {
            convertView.setBackgroundColor((Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim())));
            holder.mVideoTitleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));
        }


        ((ImageView) convertView.findViewById(R.id.tv_play)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on every bind, so a recycled view opens the video for
                // its current position, captured as final.
                try {
                    String videoLink = videoList.get(position).getVideoLink();
                    Intent showInList = new Intent(context, PlayerViewDemoActivity.class);
                    showInList.putExtra("video_link", videoLink);
                    context.startActivity(showInList);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // A failure while building this row is only printed, and the row keeps whatever title and
        // image it showed before.
        try {
            VideoModel videoModel = videoList.get(position);
            String videoTitle = videoModel.getTitle();
            String videoLink = videoModel.getVideoLink();
            String videoId;
            // The id is the text after "v=", up to the next "&" if any. For example
            // "watch?v=abc&t=5" gives "abc", which becomes the image address YOU_TUBE_IMG_URL
            // followed by "abc/1.jpg".
            if (videoLink.contains("v=") && videoLink.indexOf("&", videoLink.indexOf("v=")) != -1) {
                videoId = videoLink.substring(videoLink.indexOf("v=") + 2, videoLink.indexOf("&", videoLink.indexOf("v=")));

            } else {
                videoId = videoLink.substring(videoLink.indexOf("v=") + 2);
            }
            String imageUrl = ApiClient.YOU_TUBE_IMG_URL + videoId + "/1.jpg";
            setImageOnImageView(holder.mThumbImageView, imageUrl);

            holder.mVideoTitleTextView.setText(videoTitle);
        } catch (Exception e) {

            e.printStackTrace();
        }


        return convertView;
    }

    public void clearList() {
        videoList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the shared list; only clearList empties it.
     */
    public void addObjects(ArrayList<VideoModel> videos) {
        videoList.addAll(videos);
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView mThumbImageView;
        ListingTitleTextView mVideoTitleTextView;
    }
}
