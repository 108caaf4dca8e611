/*
 * Renders a list of SeparateDataModel entries as rows with a thumbnail, title, description and
 * time, and lets callers replace or extend the list. The constructor stores the given list itself
 * rather than a copy, so updateCompleteVideoList changes that same list object. getView reuses
 * recycled row views through a ViewHolder kept in the view's tag.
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

public class YouTubeCompleteVideoListAdapter extends GenericBaseAdapter {

    private ArrayList<SeparateDataModel> mCompleteVideoList;

    public YouTubeCompleteVideoListAdapter(Context context, ArrayList<SeparateDataModel> mCompleteVideoList) {
        super(context);
        this.mCompleteVideoList = mCompleteVideoList;
    }

    @Override
    public int getCount() {
        // The count and the items below come straight from the backing list, so they reflect the
        // list's changes as soon as it is modified.
        return mCompleteVideoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCompleteVideoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is whatever GenericBaseAdapter returns for the position.
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Inflation and child lookups happen only for new rows. A recycled row brings its holder
        // back through the tag.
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

        SeparateDataModel completeVideoModel = mCompleteVideoList.get(position);

        // Only the description has an else branch that resets its view. Title, time and thumbnail
        // are left as they are when the value is empty, which on a recycled row means they keep
        // whatever they last showed.
        if (!TextUtils.isEmpty(completeVideoModel.getTitle())) {
            holder.mVideotitleTV.setText(completeVideoModel.getTitle());
        }

        if (!TextUtils.isEmpty(completeVideoModel.getDescription())) {
            holder.mVideoDesTV.setVisibility(View.VISIBLE);
            holder.mVideoDesTV.setText(completeVideoModel.getDescription());
        } else {
            holder.mVideoDesTV.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(completeVideoModel.getTime())) {
            // The raw time string passes through Utility.convertDateToServerFormat before it is
            // displayed.
            holder.mVideoTimeTV.setText(Utility.convertDateToServerFormat(completeVideoModel.getTime()));
        }

        if (!TextUtils.isEmpty(completeVideoModel.getThumbUrl())) {
            setImageOnImageView(holder.mThumbImageView, completeVideoModel.getThumbUrl());
        }

        return convertView;
    }

    /**
     * When isSwipe is true the contents are replaced; when false the new items are appended. For
     * example, with 10 rows and 5 received, a swipe gives 5 rows and a non-swipe gives 15. A null
     * list leaves the rows unchanged and triggers no refresh.
     */
    public void updateCompleteVideoList(ArrayList<SeparateDataModel> completeVideoList, boolean isSwipe) {
        if (completeVideoList != null) {
            if (isSwipe) {
                mCompleteVideoList.clear();
                mCompleteVideoList.addAll(completeVideoList);
            } else {
                mCompleteVideoList.addAll(completeVideoList);
            }
            notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        ImageView mThumbImageView;
        TextView mVideotitleTV, mVideoDesTV, mVideoTimeTV;
    }
}
