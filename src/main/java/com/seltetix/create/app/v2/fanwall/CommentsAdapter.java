/*
 * Adapts a list of fan wall comments to ListView rows. getView reuses recycled rows through a
 * ViewHolder stored as the view's tag, fills the three texts, and loads the poster's picture
 * through the inherited setImageOnImageView or a default drawable. It then colours rows
 * alternately from the app configuration held in the inherited globalSingleton. The list is the
 * caller's own object, so getCount and getView follow whatever it holds.
 */
package com.seltetix.create.app.v2.fanwall;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;

import java.util.List;

/**
 * Rows of the fan wall: the poster's picture and name, the post and its date.
 */
public class CommentsAdapter extends GenericBaseAdapter {

    /**
     * The constructor stores the caller's list directly, so it must not be null.
     */
    private List<CommentListModel.Comment> comments;

    public CommentsAdapter(Context context, List<CommentListModel.Comment> comments) {
        super(context);
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is recycled; the tag saves the findViewById lookups
        // on reuse.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fan_wall_comment_item, null);
            holder = new ViewHolder();
            holder.userImageView = (ImageView) convertView.findViewById(R.id.comment_user_image);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.comment_name);
            holder.messageTextView = (TextView) convertView.findViewById(R.id.comment_message);
            holder.dateTextView = (TextView) convertView.findViewById(R.id.comment_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentListModel.Comment comment = comments.get(position);
        holder.nameTextView.setText(comment.getName());
        holder.messageTextView.setText(comment.getMessage());
        holder.dateTextView.setText(comment.getDate());
        // The image is set on every call, because a recycled row would otherwise keep the previous
        // poster's picture.
        if (TextUtils.isEmpty(comment.getImageLink())) {
            holder.userImageView.setImageResource(R.drawable.default_image);
        } else {
            setImageOnImageView(holder.userImageView, comment.getImageLink());
        }
        try {
            // Even positions take the "odd" colours: position 0, the first row, gives 0 % 2 == 0
            // and so uses the odd bar and text colours, while position 1 uses the even ones.
            String barColor = position % 2 == 0 ? globalSingleton.getAppConfigModel().getGlobalOddRowBarColor()
                    : globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor();
            String textColor = position % 2 == 0 ? globalSingleton.getAppConfigModel().getGlobalOddRowTextColor()
                    : globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor();
            // trim lets a configured value such as " #FF0000 " parse; an unknown colour string or
            // a missing config throws and is caught below, leaving whatever colours were set
            // before the failure.
            convertView.setBackgroundColor(Color.parseColor(barColor.trim()));
            holder.nameTextView.setTextColor(Color.parseColor(textColor.trim()));
            holder.messageTextView.setTextColor(Color.parseColor(textColor.trim()));
            holder.dateTextView.setTextColor(Color.parseColor(textColor.trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the four child views of one row so reuse skips the lookups.
     */
    private static class ViewHolder {
        ImageView userImageView;
        TextView nameTextView, messageTextView, dateTextView;
    }
}
