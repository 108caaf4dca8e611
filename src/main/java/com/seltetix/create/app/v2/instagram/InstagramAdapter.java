/*
 * Holds the pictures read so far in one list that the grid shows. Rows are a third of the screen
 * width tall, and each row reuses its ImageView through the row's tag.
 */
package com.seltetix.create.app.v2.instagram;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

/**
 * The grid of Instagram pictures, filled as they are read.
 */
public class InstagramAdapter extends GenericBaseAdapter {

    private final ArrayList<ZoomImageModel> images = new ArrayList<>();

    public InstagramAdapter(Context context) {
        super(context);
    }

    public void addObject(ZoomImageModel image) {
        // Adding does not notify the adapter; the grid shows new pictures only after
        // notifyDataSetChanged is called.
        images.add(image);
    }

    public ArrayList<ZoomImageModel> getAllList() {
        // Returns the adapter's own list, so changes made through it change what the grid shows.
        return images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.instagram_grid_item, null);
            imageView = (ImageView) convertView.findViewById(R.id.instagram_image);
            // Row height is deviceWidth / 3 with integer division, e.g. 1080 px gives 360 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, deviceWidth / 3));
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        setImageOnImageView(imageView, images.get(position).getImage());
        return convertView;
    }
}
