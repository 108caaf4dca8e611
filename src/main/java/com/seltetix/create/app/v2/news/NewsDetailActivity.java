/*
 * Shows one news article. It reads a news id and category id from the launching intent, titles the
 * screen with the category name, and requests the article through ApiClient with itself as the
 * callback. onSuccess passes the NewsDetail to setData, which fills the title, date and header
 * image and loads the HTML body into a WebView. Related stories are attached once the page
 * finishes loading. Tapping a related story requests it and refills the same screen, and links in
 * the body are routed by scheme to a dialer, email, an installed browser or a chooser.
 */
package com.seltetix.create.app.v2.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;
import com.seltetix.create.app.v2.news.adapter.LatestTredingNewsListAdapter;
import com.seltetix.create.app.v2.news.model.LatestNews;
import com.seltetix.create.app.v2.news.model.NewsCategory;
import com.seltetix.create.app.v2.news.model.NewsDetail;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.startapp.android.publish.ads.banner.Banner;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.util.ArrayList;

public class NewsDetailActivity extends ModuleBaseActivity implements
        ApiInterface.OnComplete {
    private WebView newsdescription;
    private String newsId;
    private String categoryId;
    private NewsDetail model;
    private ImageView newsImage;
    private LatestTredingNewsListAdapter latestTrendingNewsListAdapter;
    private ListView relatedNewsList;
    private TextView relatedNewsText, newsTimeing, newsTitle;
    private ParallaxScrollView mParallaxScrollView;
    private String mCategoryName;
    private FrameLayout newsImagelayout;
    private AVLoadingIndicatorView imageViewLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        globalSingleton = GlobalSingleton.getInstance();
        Intent intent = getIntent();
        this.newsId = intent.getStringExtra("news_id");
        this.categoryId = intent.getStringExtra("category_id");
        // The category id must be stored before this call because getCategoryName reads the field,
        // and the name is needed next as the screen title.
        mCategoryName = getCategoryName();
        setActionBar(false, R.layout.activity_news_detail, mCategoryName);
        init();
        getDetailNews(newsId, categoryId);
        // An ad service value of "1" or "3" picks one of two banner helpers, and any other value
        // shows neither; the call after this block runs for every value.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInActivity(globalSingleton,
                    findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInActivity(globalSingleton,
                    (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }
        Utility.showHideStartAdBannerInActivity(globalSingleton,
                (Banner) findViewById(R.id.startAppBanner));
    }

    @Override
    public void onError(RestError e) {
        // The error dialog leaves the activity open, so the user stays on the screen.
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    @Override
    public void onSuccess(Object result) {
        // The progress indicator is hidden on every success, even when the result is not a
        // NewsDetail and nothing is displayed.
        genericProgressDialog.setProgressVisibility(View.GONE);
        if (result != null && result instanceof NewsDetail) {
            model = (NewsDetail) result;
            setData(model);
        }
    }


    // A child category resolves to its parent's name
    private String getCategoryName() {
        // Top-level categories are scanned in order, and each one's id is tested before its
        // children, case-insensitively, so the first match in list order wins. For example, an id
        // found among the children of "Sports" yields "Sports".
        int catCount = GlobalSingleton.getInstance().getNewsModel().getNewsCategory().size();
        for (int i = 0; i < catCount; i++) {
            if (GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(i).getId()
                    .equalsIgnoreCase(categoryId)) {
                return GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(i)
                        .getName();
            } else if (GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(i)
                    .getChildren().size() > 0) {
                for (int j = 0; j < GlobalSingleton.getInstance().getNewsModel().getNewsCategory()
                        .get(i)
                        .getChildren().size(); j++) {
                    if (GlobalSingleton.getInstance().getNewsModel().getNewsCategory().get(i)
                            .getChildren().get(j).getId()
                            .equalsIgnoreCase(categoryId)) {
                        return GlobalSingleton.getInstance().getNewsModel().getNewsCategory()
                                .get(i)
                                .getName();
                    }
                }
            }
        }
        // With no match the title becomes the empty string.
        return "";
    }

    private void init() {
        newsImage = (ImageView) findViewById(R.id.newsImage);
        newsTimeing = (TextView) findViewById(R.id.timeText);
        newsTitle = (TextView) findViewById(R.id.newsTitleText);
        newsTitle.setTypeface(TypefaceUtil.getTypeFace(), Typeface.BOLD);
        newsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewUtility.determineTextSize(newsTitle.getTypeface(),
                        (int) (0.055f * HomeSelectorActivity.deviceHeight)));
        newsdescription = (WebView) findViewById(R.id.newsDetailText);
        relatedNewsList = (ListView) findViewById(R.id.relatedNewsList);
        relatedNewsText = (TextView) findViewById(R.id.relatedNewsText);
        mParallaxScrollView = (ParallaxScrollView) findViewById(R.id.carDetailParallaxScrollView);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLayout);
        newsImagelayout = (FrameLayout)
                findViewById(R.id.newsImagelayout);
        // The header is detached first because an Android view can have only one parent, and it is
        // then given to the scroll view as its parallax header.
        rootLayout.removeView(newsImagelayout);
        mParallaxScrollView.setParallaxView(newsImagelayout);
        imageViewLoader = (AVLoadingIndicatorView) findViewById(R.id.avi);
    }

    private void getDetailNews(String mNewsId, String mCategoryId) {
        // The progress shown here is hidden in onSuccess and again in onPageFinished.
        setProgressDialog(true);
        // Passing this activity as OnComplete means the result comes back through onSuccess or
        // onError.
        ApiClient.NewsLayout.getNewsDetail(this, genericProgressDialog, mNewsId, mCategoryId, this);
    }

    private void setData(NewsDetail model) {
        String updatedDate = model.getInfo().getUpdatedDate();
        newsTitle.setText(model.getInfo().getNewsTitle());
        newsdescription.getSettings().setJavaScriptEnabled(true);
        // A fully transparent background lets the layout behind the article show through.
        newsdescription.setBackgroundColor(0x00000000);
        // The adapter is built now but attached only in onPageFinished, so related stories appear
        // after the body has rendered.
        latestTrendingNewsListAdapter = new LatestTredingNewsListAdapter(
                NewsDetailActivity.this, (ArrayList<LatestNews>) model.getRelatedNews());
        // A null body is loaded as an empty page rather than being passed as null.
        newsdescription.loadDataWithBaseURL(null, model.getInfo().getNews() == null ? "" : model.getInfo().getNews().trim(),
                "text/html", "UTF-8", null);
        newsdescription.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is handled here and true is returned, so the WebView itself never
                // navigates away from the article.
                if (url.startsWith("tel:")) {
                    callNumber(url);
                } else if (url.startsWith("mailto:")) {
                    openEmail(url);
                } else if (url.startsWith("ftp:") || url.startsWith("sftp:")) {
                    openView(url);
                } else {
                    // Links with any other scheme, such as http, open through a chooser, and a
                    // toast is shown if no app can take them.
                    try {
                        showPdf(url);
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(NewsDetailActivity.this, getResources()
                                        .getString(R.string.app_is_not_installed),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                genericProgressDialog.setProgressVisibility(View.GONE);
                // With no related stories the heading is hidden and the list gets no adapter.
                if (latestTrendingNewsListAdapter.getCount() > 0) {
                    relatedNewsText.setVisibility(View.VISIBLE);
                    relatedNewsList.setAdapter(latestTrendingNewsListAdapter);
                    Utility.setListViewHeightBasedOnChildren(relatedNewsList);
                } else {
                    relatedNewsText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });

        // If the date cannot be parsed the failure is only logged and the time text keeps its
        // previous value.
        try {
            String newsUpdatedDate = Utility.getNewsUpdateDate(updatedDate);
            newsTimeing.setText(newsUpdatedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null or empty image URL hides the whole header frame.
        if (!TextUtils.isEmpty(model.getInfo().getImage())) {
            newsImagelayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(model.getInfo().getImage(), newsImage, options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // The spinner is hidden on failure, cancel and completion, so it never
                            // remains after loading ends.
                            imageViewLoader.hide();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The height is scaled to keep the aspect ratio at full device width;
                            // an 800x600 image on a 1080 px wide device becomes 1080x810.
                            FrameLayout.LayoutParams layoutParams =
                                    new FrameLayout.LayoutParams(deviceWidth, deviceWidth *
                                    loadedImage.getHeight() / loadedImage.getWidth());
                            newsImage.setLayoutParams(layoutParams);
                            newsImage.setImageBitmap(loadedImage);
                            imageViewLoader.hide();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            imageViewLoader.hide();
                        }
                    });
        } else {
            newsImagelayout.setVisibility(View.GONE);
        }

        relatedNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row's ids are fed to getDetailNews, which reloads this same activity;
                // the title keeps the category computed in onCreate.
                String mNewsId = ((LatestNews) latestTrendingNewsListAdapter.getItem(position)).getId();
                String mCategoryId = ((LatestNews) latestTrendingNewsListAdapter.getItem(position)).getCategoryId();
                getDetailNews(mNewsId, mCategoryId);
            }
        });
    }

    private void callNumber(String telNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(telNumber));
        startActivity(intent);
    }

    public void showPdf(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The chooser is always shown, even when a default handler exists, and it starts with
        // FLAG_ACTIVITY_NEW_TASK.
        Intent j = Intent.createChooser(intent, "Open with...");
        j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(j);
    }

    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the return means the package exists.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    private void openView(String url) {
        // Four browser packages are tried in a fixed order, and the first one installed gets its
        // launch intent with this URL set as data. If none is installed, a toast is shown.
        if (appInstalledOrNot("com.android.chrome")) {
            Intent intent = new Intent(
                    getPackageManager().getLaunchIntentForPackage("com.android.chrome"));
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else if (appInstalledOrNot("org.mozilla.firefox")) {
            Intent firefoxIntent = new Intent(
                    getPackageManager().getLaunchIntentForPackage("org.mozilla.firefox"));
            firefoxIntent.setData(Uri.parse(url));
            startActivity(firefoxIntent);
        } else if (appInstalledOrNot("com.UCMobile.intl")) {
            Intent ucIntent = new Intent(
                    getPackageManager().getLaunchIntentForPackage("com.UCMobile.intl"));
            ucIntent.setData(Uri.parse(url));
            startActivity(ucIntent);
        } else if (appInstalledOrNot("com.opera.mini.native")) {
            Intent operaIntent = new Intent(
                    getPackageManager().getLaunchIntentForPackage("com.opera.mini.native"));
            operaIntent.setData(Uri.parse(url));
            startActivity(operaIntent);
        } else {
            Toast.makeText(NewsDetailActivity.this,
                    getResources().getString(R.string.app_is_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    private void openEmail(String emailAddress) {
        // The whole mailto URI is passed as data, so any address and parameters in it reach the
        // email app unchanged.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(emailAddress));
        startActivity(intent);
    }
}
