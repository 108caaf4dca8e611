/*
 * Loads the YouTube categories for this module from the server and picks which fragment fills the
 * container. The request runs with the shared progress dialog and reports back to this activity,
 * which acts as its own completion callback. A single category skips the list and opens that
 * category's videos directly. Otherwise the categories go into the adapter, which the list
 * fragment obtains through getCategoryAdapter. Every outcome, errors included, hides the progress
 * indicator.
 */
package com.seltetix.create.app.v2.youtube;

import android.os.Bundle;
import android.view.View;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeCategoryListAdapter;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeCategoryListFragment;
import com.seltetix.create.app.v2.youtube.fragment.YouTubeVideoListFragment;
import com.seltetix.create.app.v2.youtube.model.CategoryModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeCategoryListModel;

import java.util.ArrayList;
import java.util.HashMap;



public class YouTubeCategoryListActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

    /**
     * Created empty in onCreate and filled only when the response holds more than one category.
     */
    private YouTubeCategoryListAdapter youTubeListingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar(false, R.layout.activity_you_tube, "");
        // The adapter must exist before the request starts, because onSuccess adds to it.
        youTubeListingAdapter = new YouTubeCategoryListAdapter(this, new ArrayList<CategoryModel>());

        getYouTubeCategories();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public YouTubeCategoryListAdapter getCategoryAdapter() {
        return youTubeListingAdapter;
    }

    private void getYouTubeCategories() {
        HashMap<String, String> youtubeCategoryMap = ApiParameters.getYouTubeCategoryMap(this);
        ApiClient.ModuleManagement.getYouTubeCategories(this, genericProgressDialog, youtubeCategoryMap, this);
    }


    @Override
    public void onSuccess(Object result) {

        if (result != null && result instanceof YouTubeCategoryListModel) {
            try {
                YouTubeCategoryListModel youTubeCatologyResponseModel = (YouTubeCategoryListModel) result;
                // Only status "1" counts as success; any other status still shows the category
                // list fragment, but with the adapter left empty.
                if (youTubeCatologyResponseModel.getStatus().equalsIgnoreCase("1")) {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    ArrayList<CategoryModel> countriesList = youTubeCatologyResponseModel.getInfo();
                    int position = 0 ;
                    // With exactly one category the list step is skipped. Id 0 leaves the screen
                    // title unchanged, matching the adapter, which labels id 0 with the generic
                    // others string instead of its name. An empty list falls to the else branch
                    // and shows an empty category list.
                    if(countriesList.size() == 1) {
                        CategoryModel Category = countriesList.get(position);
                        String categoryId = String.valueOf(Category.getCategoryId());
                        String categoryName = Category.getCategoryName();

                        if(!categoryId.equals("0")){
                            setScreenTitle(countriesList.get(position).getCategoryName());
                        }
                        addFragment(R.id.fragment_container, YouTubeVideoListFragment.newInstance(YouTubeCategoryListActivity.this,categoryId,categoryName));
                    } else {
                        youTubeListingAdapter.addObjects(countriesList);
                        addFragment(R.id.fragment_container, YouTubeCategoryListFragment.newInstance(this));
                    }
                } else {
                    genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                    addFragment(R.id.fragment_container, YouTubeCategoryListFragment.newInstance(this));
                }
            } catch (Exception ex) {
                genericProgressDialog.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(YouTubeCategoryListActivity.this);
            }
        } else {
            genericProgressDialog.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(YouTubeCategoryListActivity.this);
        }
    }


    @Override
    public void onError(RestError error) {
        genericProgressDialog.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(YouTubeCategoryListActivity.this);
    }
}
