/*
 * Pages through the gallery images held in the global singleton, one inflated pager_item per page.
 * Each image view is tagged with an AppModuleModel built from the gallery entry's linked-module
 * fields. A tap either opens the entry's external link in ContactWebsiteActivity or passes the
 * tagged view to the hosting BaseActivity's moduleItemClick. The adapter keeps no list of its own,
 * so the page count and every bind read the global gallery list.
 */
package com.seltetix.create.app.v2.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.contactus.ContactWebsiteActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;

public class HomeImagePagerAdapter extends GenericPagerAdapter {

	public HomeImagePagerAdapter(Context context) {
        super(context);
    }
 
    @Override
    public int getCount() {
        // The page count follows the global gallery list directly, so changes there are picked up
        // only after notifyDataSetChanged.
        return  globalSingleton.getGalleryList().size();
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is matched by identity with the root view that instantiateItem returned.
        return view == ((LinearLayout) object);
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = layoutInflater.inflate(R.layout.pager_item, container, false);
        
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        // An image size of "Fill", in any case, stretches the image to the view with FIT_XY; any
        // other value keeps the layout's scale type.
        if(globalSingleton.getAppHomeModel().getImageSize().equalsIgnoreCase("Fill")){
        	imageView.setScaleType(ImageView.ScaleType.FIT_XY);	
		}

        setImageOnImageView(imageView,((GalleryWrapper) globalSingleton.getGalleryList().get(position)).getImage());
        
        AppModuleModel imageModuleModel = new AppModuleModel();
		// The tag carries identifier, relation id and app access for moduleItemClick; the child
		// view id is set, trimmed, only when it is non-empty.
		imageModuleModel.setIdentifier(((GalleryWrapper) globalSingleton.getGalleryList().get(position)).getImageLinkedModuleIdentifier());
		imageModuleModel.setRelationId(((GalleryWrapper) globalSingleton.getGalleryList().get(position)).getImageLinkedModuleRelationId());
		imageModuleModel.setAppAccess(((GalleryWrapper) globalSingleton.getGalleryList().get(position)).getImageLinkedModuleIdentifierAppAccess());
		
		if(!TextUtils.isEmpty(((GalleryWrapper) globalSingleton.getGalleryList().get(position)).getImageLinkedModuleChildId())){
			imageModuleModel.setChildViewId(((GalleryWrapper) globalSingleton.getGalleryList().get(position)).getImageLinkedModuleChildId().trim());
		}
		
		imageView.setTag(imageModuleModel);
		imageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The "external_link" identifier is matched ignoring case, and the link is read
				// from the global list at tap time.
				if(((GalleryWrapper) globalSingleton.getGalleryList().get(position)).getImageLinkedModuleIdentifier().equalsIgnoreCase("external_link")) {
					String linkURL = ((GalleryWrapper) globalSingleton.getGalleryList().get(position)).getImageExternalLink();
					if (!linkURL.startsWith("http://") && !linkURL.startsWith("https://")) {
						linkURL = "http://" + linkURL;
					}
					Intent obj_intent = new Intent(context, ContactWebsiteActivity.class);
					obj_intent.putExtra(ContactWebsiteActivity.URL_KEY, linkURL);
					obj_intent.putExtra(ContactWebsiteActivity.TITLE_KEY, linkURL);
					// The context must be an AppCompatActivity for the transition override and a
					// BaseActivity for the other branch, or the cast throws.
					context.startActivity(obj_intent);
					((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{
		        	((BaseActivity)context).moduleItemClick(v);
		        }
			}
		});
		
        // The page is added to the container before it is returned, as the pager requires.
        container.addView(itemView);
 
        return itemView;
    }
 
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
