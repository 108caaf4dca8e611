/*
 * Product detail screen that shows a title, a price, an HTML description in a WebView and a
 * swipeable image gallery fetched from the server. onCreateView reads the product fields from the
 * fragment arguments, fills the text views, loads the description and starts the gallery request.
 * Through ApiInterface.OnComplete, onSuccess or onError later either builds the pager or shows an
 * error dialog. Links tapped in the description are sent to other apps by the nested
 * WebViewClient, and the last tapped URL is kept so a call can go ahead after the CALL_PHONE
 * prompt, which uses request code 100.
 */
package com.seltetix.create.app.v2.menu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.car.adapter.CarFragmentAdapter;
import com.seltetix.create.app.v2.menu.model.MenuProductImageListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuDescriptionFragment extends BaseFragment implements ApiInterface.OnComplete {

    /**
     * Set by newInstance and read again from the arguments in onCreateView.
     */
    private String productId, productImage, productPrice, productTitle, productDesc;
    private CirclePageIndicator indicator;
    private ViewPager mPager;
    private GenericProgressDialog progressBar1;
    /**
     * Pager data: replaced by the server list in onSuccess, and it has at least one entry by the
     * time setData runs.
     */
    private ArrayList<ZoomImageModel> menuImageUrls;
    private WebView descriptionWebView;
    /**
     * The last URL given to shouldOverrideUrlLoading; onRequestPermissionsResult dials it once the
     * call permission is granted.
     */
    private String url;
    /**
     * Written in onPageStarted with each URL that starts loading; nothing in this class reads it.
     */
    public String starturl = null;

    /**
     * The values go both into fields and into the arguments Bundle; Android restores the Bundle
     * when it recreates the fragment, but not the fields.
     */
    public static Fragment newInstance(Activity context, String productId, String productImage,
                                       String productPrice, String productTitle, String productdesc) {
        Bundle args = new Bundle();
        MenuDescriptionFragment fragment = new MenuDescriptionFragment();

        fragment.productId = productId;
        fragment.productImage = productImage;
        fragment.productPrice = productPrice;
        fragment.productTitle = productTitle;
        System.out.println("productDesc"+productdesc);
        fragment.productDesc = productdesc;
        args.putString("productId", productId);
        args.putString("productImage", productImage);
        args.putString("productPrice", productPrice);
        args.putString("productTitle", productTitle);
        args.putString("productDesc", productdesc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view  = inflater.inflate(R.layout.activity_menu_product_desc, container, false);

        // The arguments overwrite the fields, so a recreated fragment, whose fields start out
        // null, still gets its product data.
        Bundle args = getArguments();
        if (args != null) {
            productId = args.getString("productId");
            productImage = args.getString("productImage");
            productPrice = args.getString("productPrice");
            productTitle = args.getString("productTitle");
            productDesc = args.getString("productDesc");
        }

        LinearLayout descLayoutLinear = (LinearLayout) view.findViewById(R.id.relative_layout_one);
        TextView descriptionTitleTextView = (TextView) view.findViewById(R.id.product_desc_title_text_view);
        TextView descriptionPriceTextView = (TextView) view.findViewById(R.id.product_desc_price_text_view);
        descriptionWebView = (WebView) view.findViewById(R.id.product_desc_detail_text_view);

        descriptionTitleTextView.setText(productTitle);
        // Currency and price are joined with a space, for example "$ 12"; productPrice must not be
        // null, since isEmpty is called on it next.
        descriptionPriceTextView.setText(globalSingleton.getCurrency() + " " + productPrice);
        // An empty price hides the price view and sets the container's weight sum to 1.0 for the
        // children that remain.
        if(productPrice.isEmpty()){
            descriptionPriceTextView.setVisibility(View.GONE);
            descLayoutLinear.setWeightSum(1.0f);
            descriptionPriceTextView.setGravity(Gravity.LEFT);
        }

        descriptionWebView.getSettings().setJavaScriptEnabled(true);
        // The nested client below catches link taps from the description before the WebView
        // navigates.
        descriptionWebView.setWebViewClient(new WebViewClient());
        // The description is loaded as an HTML string with no base URL, in UTF-8.
        descriptionWebView.loadDataWithBaseURL(null,productDesc,"text/html; charset=utf-8", "UTF-8", null);
        descriptionWebView.setBackgroundColor(Color.TRANSPARENT);

        //viewPager
        indicator = (CirclePageIndicator)view.findViewById(R.id.indicator);
        mPager = (ViewPager)view.findViewById(R.id.pager);
        RelativeLayout.LayoutParams pagerlayoutparams = (RelativeLayout.LayoutParams) mPager.getLayoutParams();
        // The pager height follows the screen width: 0.65 × 1080 gives 702 px.
        pagerlayoutparams.height = (int) (deviceWidth * 0.65f);
        mPager.setLayoutParams(pagerlayoutparams);

        RelativeLayout pagerRootLayout = (RelativeLayout) view.findViewById(R.id.pager_relative_layout_root);
        RelativeLayout pagerLayout = (RelativeLayout) view.findViewById(R.id.pager_relative_layout);

        ParallaxScrollView parallaxScrollView = (ParallaxScrollView) view.findViewById(R.id.menuDescParallaxScrollView);
        // pagerLayout is removed from its parent before it goes to the ParallaxScrollView, because
        // an Android view can have only one parent.
        pagerRootLayout.removeView(pagerLayout);
        parallaxScrollView.setParallaxView(pagerLayout);

        menuImageUrls = new ArrayList<>();
        // The request is asynchronous, and the pager stays empty until onSuccess calls setData.
        getMenuGalleryImages();

        return view;
    }

    private void getMenuGalleryImages() {

        // The dialog cannot be cancelled and is passed to ApiClient; every result path in
        // onSuccess and onError hides its progress indicator.
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));


        HashMap<String, String> dataMap = ApiParameters.getMenuGalleryListMap(getActivity(), productId);
        ApiClient.ModuleManagement.getMenuGalleryList(getActivity(), progressBar1, dataMap, this);

    }

    @Override
    public void onSuccess(Object result) {
        // Only a MenuProductImageListModel with status "1" counts as success. A null result,
        // another type, another status or any exception thrown while handling it, such as a null
        // status or info list, ends in the same error dialog.
        if (result != null && result instanceof MenuProductImageListModel) {
            MenuProductImageListModel model;
            try {
                model = (MenuProductImageListModel) result;
                if (model.getStatus().equalsIgnoreCase("1")) {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    menuImageUrls = model.getInfo();
                    // An empty gallery gets one entry with the product's main image and a blank
                    // caption, so the pager always has at least one page.
                    if(menuImageUrls.size() == 0){
                        ZoomImageModel zoomImageModel = new ZoomImageModel();
                        zoomImageModel.setCaption("");
                        zoomImageModel.setImage(productImage);
                        menuImageUrls.add(zoomImageModel);
                    }
                    setData();
                } else {
                    progressBar1.setProgressVisibility(View.INVISIBLE);
                    ApiClient.showErrorDialog(getActivity());
                }
            } catch (Exception e) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }
        } else {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }
    }

    @Override
    public void onError(RestError e) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }

    private void setData() {

        // CarFragmentAdapter.CONTENT is a static array shared with that class; it is resized to
        // hold one blank string per image before the adapter is built, so three images give three
        // empty strings.
        CarFragmentAdapter.CONTENT = new String[menuImageUrls.size()];
        for(int i=0;i<menuImageUrls.size();i++){
            CarFragmentAdapter.CONTENT[i]="";
        }
        CarFragmentAdapter mAdapter = new CarFragmentAdapter(getChildFragmentManager(), menuImageUrls);
        mPager.setAdapter(mAdapter);

        // The indicator is attached after the pager has its adapter; with a single image it is
        // hidden, since there is no other page to swipe to.
        indicator.setViewPager(mPager);
        if(menuImageUrls.size() == 1){
            indicator.setVisibility(View.GONE);
        }

        indicator.setFillColor(0x90006699);
        indicator.setStrokeColor(0x88000000);
        indicator.setUnselectedColor(0xFFFFFFFF);
    }

    //web view
    @Override
    public void onStop() {
        super.onStop();
        // onStop and onPause both pause the WebView; the null check covers lifecycle calls that
        // arrive before onCreateView has set it.
        if (descriptionWebView != null) {
            descriptionWebView.onPause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (descriptionWebView != null) {
            descriptionWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView that was paused in onPause or onStop.
        if (descriptionWebView != null) {
            descriptionWebView.onResume();
        }
    }

    //web view
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Stored before dispatch so a tel: link can still be dialed from
            // onRequestPermissionsResult if a permission prompt interrupts it.
            MenuDescriptionFragment.this.url = url;

            if (url.startsWith("tel:")) {
                // If CALL_PHONE is not granted, checkPermissions starts the prompt and returns
                // false, and dialing waits for the permission result.
                if (checkPermissions()) {
                    callNumber(url);
                }
            } else if (url.startsWith("mailto:")) {
                openEmail(url);
            } else if (url.startsWith("ftp:")) {
                // ftp links go to the first installed app from openView's fixed list of packages.
                openView(url);
            } else {
                try {
                    // Any other scheme, including http and https, goes to a system chooser; if no
                    // app can handle it, a short toast appears.
                    showPdf(url);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
                }
            }
            // Returning true for every URL keeps the WebView itself from leaving the description.
            return true;
        }

        /**
         * Builds an ACTION_VIEW intent for the URL, wraps it in a chooser and sets
         * FLAG_ACTIVITY_NEW_TASK on the chooser.
         */
        public void showPdf(String url) {
            String pdfurl = url;

            Intent intent1 = new Intent();
            intent1.setAction(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(pdfurl));

            Intent target = Intent.createChooser(intent1, "Open with...");
            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(target);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            starturl = url;
            // tel and mailto URLs skip the superclass call; every other URL is passed on to it.
            if (url.startsWith("tel:")) {

            } else if (url.startsWith("mailto:")) {

            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private void callNumber(String url) {
        // ACTION_DIAL opens the dialer with the number already filled in; the user still has to
        // place the call.
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Reports whether a package with the given name is installed: getPackageInfo throws
     * NameNotFoundException when it is not, which gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }

    private void openView(String url) {
        // Package names are tried in a fixed order, and the first one installed is launched with
        // the URL as data; if none is found, a toast is shown.
        if (appInstalledOrNot("com.android.chrome")) {
            Intent intent = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (appInstalledOrNot("org.mozilla.firefox")) {
            Intent intent = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (appInstalledOrNot("com.UCMobile.intl")) {
            Intent intent = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (appInstalledOrNot("com.opera.mini.native")) {
            Intent intent = new Intent(getActivity().getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    //For Call
    public boolean checkPermissions() {
        // Collects every listed permission not yet granted and requests them together under code
        // 100; false tells the caller to wait for onRequestPermissionsResult.
        final String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        List<String> permissionsNeeded = new ArrayList<>();

        for (final String permission : permissions) {
            final int result = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }
        if (!permissionsNeeded.isEmpty()) {
            requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }

    //For Mail
    private void openEmail(String url) {
        // The mailto URI is opened with ACTION_VIEW, so the system picks the mail app.
        Intent mailIntent = new Intent(Intent.ACTION_VIEW);
        mailIntent.setData(Uri.parse(url));
        startActivity(mailIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 100 matches the request made in checkPermissions; the stored url is dialed only
            // if no entry in grantResults is PERMISSION_DENIED.
            case 100: {
                boolean allSuccess = true;
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        allSuccess = false;
                        break;
                    }
                }
                if (allSuccess) {
                    callNumber(url);
                }
            }
        }
    }

    @Override
    public String getTitle() {
        return null;
    }
}
