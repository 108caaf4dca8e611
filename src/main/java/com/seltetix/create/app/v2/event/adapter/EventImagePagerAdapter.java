/*
 * Supplies ViewPager pages for an event's image gallery, inflating one page for each
 * EventImageModel in the list it was given. Each page shows its image through setImageOnImageView,
 * inherited from GenericPagerAdapter, plus an optional caption strip. The returned page view
 * doubles as the page key, and no pager state is saved or restored.
 */
package com.seltetix.create.app.v2.event.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.event.model.EventImageModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;

import java.util.ArrayList;

public class EventImagePagerAdapter extends GenericPagerAdapter {

    // Collection of images
    private ArrayList<EventImageModel> imageList;

    // Create new EventImagePagerAdapter
    public EventImagePagerAdapter(Context context, ArrayList<EventImageModel> imageList) {
        super(context);
        // Held by reference; getCount and instantiateItem read it directly.
        this.imageList = imageList;
    }

    // Handle destroy item request
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly as a
        // view.
        container.removeView((View) object);
    }

    // Get the list item count
    @Override
    public int getCount() {
        return imageList.size();
    }

    // Handle instantiate item request, returns the page view
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = layoutInflater.inflate(R.layout.image_detail_fragment, container, false);

        // Find the image and caption views
        ImageView imageView = (ImageView)itemView.findViewById(R.id.imageView);
        TextView captionText=(TextView)itemView.findViewById(R.id.captiontext);

        // A null or empty caption leaves the text empty. A caption made only of spaces passes this
        // check and shows blank after trim.
        if(imageList.get(position).getCaption()!=null && !imageList.get(position).getCaption().equals("")) {
            captionText.setText(imageList.get(position).getCaption().trim());
            captionText.setBackgroundColor(context.getResources().getColor(R.color.gray));
            // The alpha comes from an integer resource and is applied to the gray background
            // drawable; setAlpha takes 0 (transparent) to 255 (opaque).
            captionText.getBackground().setAlpha(context.getResources().getInteger(R.integer.alpha_value));
            try {
                captionText.setTextColor(context.getResources().getColor(R.color.white));
            } catch (Exception e) {
            }
            captionText.setSelected(true);
            captionText.setEnabled(true);
            captionText.setFocusable(false);
            captionText.setTypeface(TypefaceUtil.getTypeFace());
        }
        else {
            captionText.setText("");
        }
        setImageOnImageView(imageView, imageList.get(position).getEventImage());

        // Add the page to the container
        container.addView(itemView, 0);

        // Returned as the page key; isViewFromObject depends on it being the inflated view itself.
        return itemView;
    }

    // Check if view is from object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    // State is not restored
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    // No state is saved
    @Override
    public Parcelable saveState() {
        // Null tells the pager there is no adapter state to keep.
        return null;
    }
}
