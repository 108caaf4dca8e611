/*
 * Fetches the gallery categories when the screen opens and chooses what to show from the reply.
 * onCreate builds the shared adapter first. Then getGalleryCategories sends the request with this
 * activity as the callback, so the answer arrives in onSuccess or onError. With exactly one
 * category its images are shown at once; otherwise a category list fragment is added and the
 * adapter receives the categories.
 */
package com.seltetix.create.app.v2.gallery;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.gallery.adapter.GalleryCategoryAdapter;
import com.seltetix.create.app.v2.gallery.fragments.GalleryImagesListFragment;
import com.seltetix.create.app.v2.gallery.fragments.GalleyCategoryListFragment;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryListModel;
import com.seltetix.create.app.v2.gallery.model.GalleryCategoryModel;
import com.seltetix.create.app.v2.staging.R;

import java.util.HashMap;

public class GalleryCategoryListActivity extends ModuleBaseActivity implements
        ApiInterface.OnComplete {

    /**
     * Created in onCreate before the request goes out, so it already exists when any fragment asks
     * for it through getCategoryAdapter.
     */
    private GalleryCategoryAdapter adapter;
    private String categoryID, categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(true, R.layout.activity_gallery_category_listing, "");
        adapter = new GalleryCategoryAdapter(this);
        getGalleryCategories();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition has to follow finish directly so that it replaces the default
        // exit animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public GalleryCategoryAdapter getCategoryAdapter() {
        return adapter;
    }

    private void getGalleryCategories() {
        final HashMap<String, String> args = ApiParameters.getImageCategoriesMap(this);
        ApiClient.ModuleManagement.getImageGalleryCategories(this, genericProgressDialog, args, this);
    }

    @Override
    public void onSuccess(Object response) {
        // A null reply or a reply of any other type is handled the same way as a network error.
        if (response != null && response instanceof GalleryCategoryListModel) {
            try {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                GalleryCategoryListModel model = (GalleryCategoryListModel) response;
                // A null status or info throws here and lands in the catch below, which shows the
                // error dialog.
                if (model.getStatus().equals("1")) {
                    // A single category skips the list and opens its images directly; zero or
                    // several categories take the else branch, so an empty reply still gets the
                    // list fragment.
                    if (model.getInfo().getCategory().size() == 1) {
                        GalleryCategoryModel modelObject = model.getInfo().getCategory().get(0);
                        categoryID = modelObject.getCategoryId().toString();
                        categoryName = modelObject.getName();
                        // An id of 0 keeps the empty title given to setActionBar in onCreate; any
                        // other id, such as 12, shows the category name.
                        if (!modelObject.getCategoryId().toString().equals("0")) {
                            setScreenTitle(categoryName);
                        }
                        addFragment(R.id.fragment_container, GalleryImagesListFragment.newInstance(this, categoryID));
                    } else {
                        addFragment(R.id.fragment_container, GalleyCategoryListFragment.newInstance(this));
                        adapter.addObject(model.getInfo().getCategory());
                    }
                } else {
                    // A status other than "1" still shows the list fragment, with the adapter left
                    // empty.
                    addFragment(R.id.fragment_container, GalleyCategoryListFragment.newInstance(this));
                }
            } catch (Exception e) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(this);
            }
        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(this);
        }
    }

    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(this);
    }
}
