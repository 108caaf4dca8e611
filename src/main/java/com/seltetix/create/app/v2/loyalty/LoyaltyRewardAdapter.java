/*
 * Shows one star image per StarDetail, sized to 12% of the screen width, and enables only the
 * stars whose type is not 1.
 */
package com.seltetix.create.app.v2.loyalty;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.loyalty.model.StarDetail;
import com.seltetix.create.app.v2.staging.R;

import java.util.ArrayList;

/**
 * The stars of a loyalty card: a shining star for each stamp given (type 1), a dull one for each still
 * to get; only these can be tapped to enter the shop's secret code.
 */
public class LoyaltyRewardAdapter extends GenericBaseAdapter {

    /**
     * This is the caller's list itself, not a copy, so clearlist also empties the caller's list.
     */
    private final ArrayList<StarDetail> stars;

    public LoyaltyRewardAdapter(Context context, ArrayList<StarDetail> stars) {
        super(context);
        this.stars = stars;
    }

    @Override
    public int getCount() {
        return stars.size();
    }

    @Override
    public Object getItem(int position) {
        return stars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Type 1 stars report as disabled, so the list view does not treat them as clickable.
        return stars.get(position).getType() != 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView starImage;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.star_image_view, null);
            starImage = (ImageView) convertView.findViewById(R.id.star_image);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) starImage.getLayoutParams();
            // Both sides use deviceWidth * 0.12, truncated, e.g. 1080 px gives 129 px, which keeps
            // the stars square.
            params.width = (int) (deviceWidth * .12);
            params.height = (int) (deviceWidth * .12);
            starImage.setLayoutParams(params);
            convertView.setTag(starImage);
        } else {
            starImage = (ImageView) convertView.getTag();
        }
        // Set on every call, because a recycled view still shows the previous star's image.
        starImage.setImageResource(stars.get(position).getType() == 1 ? R.drawable.twinkle_star : R.drawable.dull_star);
        return convertView;
    }

    public void clearlist() {
        stars.clear();
        notifyDataSetChanged();
    }
}
