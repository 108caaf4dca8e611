/*
 * Renders live video entries, held as SeparateDataModel objects, into rows with a thumbnail,
 * title, description and time, using the same row layout as the completed-video adapter. The list
 * passed to the constructor is kept by reference, and updateLiveVideoList edits that same list
 * before asking the list view to redraw. getView recycles row views through a ViewHolder stored in
 * each view's tag.
 */
package com.seltetix.create.app.v2.yt_live_streaming.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.yt_live_streaming.models.SeparateDataModel;

import java.util.ArrayList;

public class YouTubeLiveVideoListAdapter extends GenericBaseAdapter {

    private ArrayList<SeparateDataModel> mLiveVideoList;

    public YouTubeLiveVideoListAdapter(Context context, ArrayList<SeparateDataModel> mLiveVideoList) {
        super(context);
        this.mLiveVideoList = mLiveVideoList;
    }

    @Override
    public int getCount() {
        // The count always equals the backing list's size, so any change to the list shows up here
        // immediately.
        return mLiveVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLiveVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is whatever GenericBaseAdapter returns for the position.
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Child views are looked up once per inflated row and cached in the holder, so rows
        // scrolled back into view skip the findViewById calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.channel_video_list_item, null);
            holder = new ViewHolder();
            holder.mThumbImageView = convertView.findViewById(R.id.img_thumbnail);
            holder.mVideotitleTV = convertView.findViewById(R.id.tv_video_title);
            holder.mVideoDesTV = convertView.findViewById(R.id.tv_video_description);
            holder.mVideoTimeTV = convertView.findViewById(R.id.tv_video_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SeparateDataModel liveVideoModel = mLiveVideoList.get(position);

        // When the title, time or thumbnail is empty, its view is not touched, so a reused row
        // keeps its earlier content there. The description alone is hidden when empty and shown
        // again when present.
        if (!TextUtils.isEmpty(liveVideoModel.getTitle())) {
            holder.mVideotitleTV.setText(liveVideoModel.getTitle());
        }

        if (!TextUtils.isEmpty(liveVideoModel.getDescription())) {
            holder.mVideoDesTV.setVisibility(View.VISIBLE);
            holder.mVideoDesTV.setText(liveVideoModel.getDescription());
        } else {
            holder.mVideoDesTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(liveVideoModel.getTime())) {
            // The item's time string is converted by Utility.convertDateToServerFormat before
            // display.
            holder.mVideoTimeTV.setText(Utility.convertDateToServerFormat(liveVideoModel.getTime()));
        }

        if (!TextUtils.isEmpty(liveVideoModel.getThumbUrl())) {
            setImageOnImageView(holder.mThumbImageView, liveVideoModel.getThumbUrl());
        }

        return convertView;
    }

    /**
     * A true isSwipe clears the list and refills it, while false adds the new items after the
     * existing ones. For example, 8 rows plus 4 received becomes 4 rows on a swipe and 12 rows
     * otherwise. Passing null does nothing, and no redraw is requested.
     */
    public void updateLiveVideoList(ArrayList<SeparateDataModel> liveVideoList, boolean isSwipe) {
        if (liveVideoList != null) {
            if (isSwipe) {
                mLiveVideoList.clear();
                mLiveVideoList.addAll(liveVideoList);
            } else {
                mLiveVideoList.addAll(liveVideoList);
            }
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        ImageView mThumbImageView;
        TextView mVideotitleTV, mVideoDesTV, mVideoTimeTV;
    }
}
