package com.seltetix.create.app.v2.kontakt.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.seltetix.create.app.v2.GenericPagerAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.wrapper.BeaconActionModel;

import java.util.ArrayList;

/**
 * Pager adapter that shows one page per BeaconActionModel, as either an image or a web page.
 */
public class BeaconPagerAdapter extends GenericPagerAdapter {


    //this is an array list which holds the object of beacon action list.
    private ArrayList<BeaconActionModel> actionList;


    public BeaconPagerAdapter(Context context, ArrayList<BeaconActionModel> list) {
        super(context);
        this.actionList = list;
    }

    /**
     * get the count of the list
     */
    @Override
    public int getCount() {
        return actionList.size();
    }

    /**
     * Pages are the inflated beacon_action_item roots, so that layout's root must be a FrameLayout
     * or this cast throws.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        //Check whether the page view belongs to the given object.
        return view == ((FrameLayout) o);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without attaching it, because it is added to the container further
        // down.
        View viewItem = layoutInflater.inflate(R.layout.beacon_action_item, container, false);
        final WebView webView = (WebView) viewItem.findViewById(R.id.content);
        final ImageView imageView = (ImageView) viewItem.findViewById(R.id.imageView);
        final ProgressBar progressBar = (ProgressBar) viewItem.findViewById(R.id.default_loader);

        //for particular position fetch the object from the arraylist
        BeaconActionModel beaconActionModel;
        // Fetching the object from arraylist
        beaconActionModel = actionList.get(position);

        //Now set the chrome and the web client to the webView to load the page.
        webView.setWebChromeClient(new CustomWebChromeClient(progressBar));
        // A plain WebViewClient makes links open inside this WebView and not in an external
        // browser.
        webView.setWebViewClient(new WebViewClient());

        //Getting the action url from the object.
        String actionURL = beaconActionModel.getActionURL();

        //Fetching if the url is valid and then start loading it.
        if (actionURL != null && !TextUtils.isEmpty(actionURL)) {
            // Image types other than GIF are shown in the ImageView; GIFs and every other type are
            // loaded in the WebView.
            if (beaconActionModel.getActionType().contains("image") && !beaconActionModel.getActionType().contains("gif")) {
                webView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                setImageOnImageView(imageView, actionURL);
            } else {
                // The loader is shown only on the WebView path, and CustomWebChromeClient hides it
                // again.
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                webView.loadUrl(actionURL);
                webView.getSettings().setDisplayZoomControls(true);
                webView.getSettings().setJavaScriptEnabled(true);
            }

        }
        //Add the view to the viewpager container.
        container.addView((viewItem));
        return viewItem;

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object o) {
        // This must remove the same root view that instantiateItem added and returned.
        container.removeView((FrameLayout) o);
    }

    /**
     * Hides the page loader once loading is far enough along.
     */
    private class CustomWebChromeClient extends WebChromeClient {

        private ProgressBar mProgressBar;

        public CustomWebChromeClient(ProgressBar progressBar) {
            mProgressBar = progressBar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The loader is hidden at half progress and not at 100, and it stays hidden after
            // that.
            if (newProgress >= 50) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }


}
