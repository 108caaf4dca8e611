/*
 * Builds the third home screen layout. After the ad banners and the inherited setup calls, it adds
 * one button per configured home button to a bottom row and wires each button to a call,
 * directions or tell-a-friend listener according to its button number. Each listener records the
 * chosen module, updates analytics, and sends the user to login when the module is Private and no
 * app user id is stored. The call listener starts an asynchronous chain: categories are fetched,
 * then possibly one category's contacts, and onSuccess decides between a call dialog and the
 * contact list screen. The title and value fields carry the clicked button's data from the
 * listener to the screen opened later.
 */
package com.seltetix.create.app.v2.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.contactus.Home3CallUsActivity;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryListModel;
import com.seltetix.create.app.v2.contactus.model.ContactCategoryModel;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.contactus.model.ContactListModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.utility.ViewUtility;
import com.seltetix.create.app.v2.wrapper.AppHomeButtonConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.startapp.android.publish.ads.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the ApiInterface callback for both contact requests, so onSuccess tells the two apart
 * by the response type.
 */
public class HomeActivityType3Activity extends HomeBaseActivity implements ApiInterface.OnComplete {

    /**
     * Created anew for each call-button request and handed to both the category request and the
     * follow-up contact request; onSuccess and onError hide its progress indicator.
     */
    private GenericProgressDialog progressBar1;
    /**
     * Title and screen kind ("callus" or "direction") of the last clicked button. They are set
     * before any request so that a later asynchronous response can open Home3CallUsActivity with
     * them.
     */
    private String title;
    private String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_3);

        // The ad service code picks which banner helper fills which container; codes other than
        // "1" and "3" show neither of these two banners.
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInHomeActivity(globalSingleton, findViewById(R.id.adMobView), this);
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInHomeActivity(globalSingleton, (RelativeLayout) findViewById(R.id.containerForAdView), this);
        }

        // This banner view is shown or hidden by its helper whatever the ad service code is.
        Utility.showHideStartAdBannerForHomeActivity(globalSingleton, (Banner) findViewById(R.id.startAppBanner));
        showFullPageAd();

        // Top bar, bottom bar and image animations come from inherited setup and run before the
        // button row is built.
        settingTopBar();
        settingBottomBar();
        settingHomeImagesAnimations();
        settingBottomButton();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler and runnable are inherited and may be absent. Posting on resume and removing
        // on pause keeps the runnable from firing while the activity is in the background; its
        // first run comes two seconds after resume.
        if (handler != null) {
            handler.postDelayed(runnable, 2000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void settingBottomButton() {

        // The row is built only when at least one home button is configured. Its margins above and
        // below are 1% and 3% of device height, for example 20 and 60 px on a 2000 px screen.
        if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() > 0) {
            System.out.println("Inside three buttons if");
            final LinearLayout linearLayout = findViewById(R.id.button_layout);
            RelativeLayout.LayoutParams linear_params_layout = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            linear_params_layout.topMargin = (int) (deviceHeight * 0.01f);
            linear_params_layout.bottomMargin = (int) (deviceHeight * 0.03f);
            linearLayout.setLayoutParams(linear_params_layout);

            // Button width and side margin depend on how many buttons share the row
            int width = 0;
            int margin = 0;
            // Widths and side margins are fractions of device width. On a 1080 px screen one
            // button is 972 px wide with 54 px on each side, filling the row exactly; three
            // buttons are each 302 px with 27 px on each side. Any other count leaves both values
            // at 0.
            if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 1) {
                width = (int) (deviceWidth * 0.9f);
                margin = (int) (deviceWidth * 0.05f);
            } else if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 2) {
                width = (int) (deviceWidth * 0.45f);
                margin = (int) (deviceWidth * 0.033f);
            } else if (globalSingleton.getAppConfigModel().getAppHomeButtonConfig().size() == 3) {
                width = (int) (deviceWidth * 0.28f);
                margin = (int) (deviceWidth * 0.025f);
            }

            for (final AppHomeButtonConfigWrapper appHomeButtonConfigWrapper : globalSingleton.getAppConfigModel().getAppHomeButtonConfig()) {
                // Each button is inflated without a parent, given the computed width and a height
                // of 10% of device height, and then added to the row.
                View view = this.getLayoutInflater().inflate(R.layout.home_third_layout_button, null, false);
                View background_view = view.findViewById(R.id.background_view);
                TextView iconTextView = view.findViewById(R.id.tv_icon);
                TextView titleTextView = view.findViewById(R.id.tv_title);
                LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(width, (int) (deviceHeight * 0.10f));
                linear_params.leftMargin = margin;
                linear_params.rightMargin = margin;
                view.setLayoutParams(linear_params);
                // Color.parseColor throws IllegalArgumentException for an unparseable color
                // string, and nothing here catches it.
                titleTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
                background_view.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarBackgroundColor()));

                // Opacity is optional. An empty value keeps the view's current alpha, a value such
                // as "0.8" sets alpha 0.8, and a non-numeric value is logged and ignored.
                if (!TextUtils.isEmpty(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity())) {
                    try {
                        float alpha = Float.parseFloat(globalSingleton.getAppConfigModel().getPromotionBackgroundOpacity());
                        background_view.setAlpha(alpha);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                iconTextView.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                // The icon's base size is 4.2% of device height (84 px on a 2000 px screen). It
                // passes through determineTextSize with the title's typeface and is then applied
                // in pixels.
                int iconSize = (int) (deviceHeight * 0.042f);
                iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(titleTextView.getTypeface(), iconSize));
                iconTextView.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalSectionBarTextColor()));
                titleTextView.setTypeface(TypefaceUtil.getTypeFace());
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(titleTextView.getTypeface(), ViewUtility.determineTextSize(titleTextView.getTypeface(), (int) (deviceHeight * 0.038f))));

                // The tag carries the button's identifier, access level and title to the shared
                // click listeners, which read it back with getTag.
                AppModuleModel appModuleModel = new AppModuleModel();
                appModuleModel.setAppAccess(appHomeButtonConfigWrapper.getAppAccess());
                appModuleModel.setIdentifier(appHomeButtonConfigWrapper.getIdentifier());
                appModuleModel.setTitle(appHomeButtonConfigWrapper.getTitle());

                view.setTag(appModuleModel);
                linearLayout.addView(view);

                // The button number chooses the listener, icon and title. A number other than "1",
                // "2" or "3" leaves the button in the row with no listener, icon or title.
                if (appHomeButtonConfigWrapper.getHomeButtonNumber().equals("1")) {
                    view.setOnClickListener(call_us_listener);
                    iconTextView.setText(getString(R.string.icon_phone_wo_border));
                    titleTextView.setText(appHomeButtonConfigWrapper.getTitle());
                } else if (appHomeButtonConfigWrapper.getHomeButtonNumber().equals("2")) {
                    view.setOnClickListener(direction_listener);
                    iconTextView.setText(getString(R.string.icon_map));
                    titleTextView.setText(appHomeButtonConfigWrapper.getTitle());
                } else if (appHomeButtonConfigWrapper.getHomeButtonNumber().equals("3")) {
                    view.setOnClickListener(tell_friend_listener);
                    iconTextView.setText(getString(R.string.icon_share));
                    titleTextView.setText(appHomeButtonConfigWrapper.getTitle());
                }
            }
        }
    }

    /**
     * Tell-a-friend opens TellaFriendActivity with the button title. Public modules open it
     * directly; Private ones open it only when an app user id is stored.
     */
    View.OnClickListener tell_friend_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // All three listeners begin with the same bookkeeping: record the clicked kind, save
            // the identifier in preferences, copy the relation id of the first module with the
            // same identifier into global state (left unchanged if none matches), then update
            // analytics.
            GlobalSingleton.currentlyClicked = "tellfriend";
            AppModuleModel appModuleModel = (AppModuleModel) v.getTag();
            String identifier = appModuleModel.getIdentifier();
            String appAccess = appModuleModel.getAppAccess();

            SavedPreferences.getInstance().saveStringValue(identifier, "identifier");

            for (AppModuleModel appModuleModelAnalytic : globalSingleton.getAppModuleList()) {
                if (appModuleModelAnalytic.getIdentifier().equals(identifier)) {
                    GlobalSingleton.currentlyRelationId = appModuleModelAnalytic.getRelationId();
                    break;
                }
            }

            Utility.updateAnalytics(identifier);

            // Access is compared ignoring case, so "private" and "PRIVATE" also require login; any
            // other value is treated as public.
            if (appAccess.equalsIgnoreCase("Private")) {
                if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
                    Intent intent = new Intent(getApplicationContext(), TellaFriendActivity.class);
                    intent.putExtra("title", appModuleModel.getTitle());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    loginIntent();
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), TellaFriendActivity.class);
                intent.putExtra("title", appModuleModel.getTitle());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        }
    };

    /**
     * Directions sets value to "direction" and opens the contact screen at once, with no network
     * request.
     */
    private View.OnClickListener direction_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            GlobalSingleton.currentlyClicked = "contactus";
            AppModuleModel appModuleModel = (AppModuleModel) v.getTag();
            String identifier = appModuleModel.getIdentifier();
            String appAccess = appModuleModel.getAppAccess();

            SavedPreferences.getInstance().saveStringValue(identifier, "identifier");

            for (AppModuleModel appModuleModelAnalytic : globalSingleton.getAppModuleList()) {
                if (appModuleModelAnalytic.getIdentifier().equals(identifier)) {
                    GlobalSingleton.currentlyRelationId = appModuleModelAnalytic.getRelationId();
                    break;
                }
            }

            Utility.updateAnalytics(identifier);

            if (appAccess.equalsIgnoreCase("Private")) {
                if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
                    title = appModuleModel.getTitle();
                    value = "direction";
                    navigateToDirectionList();
                } else {
                    loginIntent();
                }
            } else {
                title = appModuleModel.getTitle();
                value = "direction";
                navigateToDirectionList();
            }

        }
    };

    /**
     * Opens Home3CallUsActivity with whatever title and value were stored last, so callers must
     * set both fields before calling it.
     */
    private void navigateToDirectionList() {
        Intent intent = new Intent(getApplicationContext(), Home3CallUsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("value", value);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Call us sets value to "callus" and starts the category request; which screen opens is
     * decided later in onSuccess.
     */
    private View.OnClickListener call_us_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            GlobalSingleton.currentlyClicked = "contactus";
            AppModuleModel appModuleModel = (AppModuleModel) v.getTag();
            String identifier = appModuleModel.getIdentifier();
            String appAccess = appModuleModel.getAppAccess();

            SavedPreferences.getInstance().saveStringValue(identifier, "identifier");

            for (AppModuleModel appModuleModelAnalytic : globalSingleton.getAppModuleList()) {
                if (appModuleModelAnalytic.getIdentifier().equals(identifier)) {
                    GlobalSingleton.currentlyRelationId = appModuleModelAnalytic.getRelationId();
                    break;
                }
            }

            Utility.updateAnalytics(identifier);

            if (appAccess.equalsIgnoreCase("Private")) {
                if (!TextUtils.isEmpty(ApiParameters.getAppUserId(HomeActivityType3Activity.this))) {
                    title = appModuleModel.getTitle();
                    value = "callus";
                    getContactUsCategoryListing();
                } else {
                    loginIntent();
                }
            } else {
                title = appModuleModel.getTitle();
                value = "callus";
                getContactUsCategoryListing();
            }

        }
    };

    private void getContactUsCategoryListing() {
        // The loading dialog cannot be cancelled by an outside touch or by back. It is passed to
        // ApiClient with the request, and this activity is the callback.
        progressBar1 = new GenericProgressDialog(HomeActivityType3Activity.this);
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        progressBar1.setProgressVisibility(View.VISIBLE);
        HashMap<String, String> contactCategoryMap = ApiParameters.getContactCategoryMap(HomeActivityType3Activity.this);
        ApiClient.ModuleManagement.getContactUsCategoryListing(HomeActivityType3Activity.this, progressBar1, contactCategoryMap, this);
    }

    /**
     * Second step of the call chain: it requests all contacts of one category, reusing the same
     * dialog and callback.
     */
    private void getContactUsListing(String categoryId) {
        HashMap<String, String> contactUsMap = ApiParameters.getContactUsMap(HomeActivityType3Activity.this, "all", categoryId + "");
        ApiClient.ModuleManagement.getContactListing(HomeActivityType3Activity.this, progressBar1, contactUsMap, this);
    }

    @Override
    public void onSuccess(Object response) {

        // Both response types and any unrecognised object arrive here, so the indicator is hidden
        // before the type is checked.
        progressBar1.setProgressVisibility(View.INVISIBLE);

        if (response != null && response instanceof ContactCategoryListModel) {
            try {
                ContactCategoryListModel contactCategoryListModel = (ContactCategoryListModel) response;
                // Status "1" marks a usable response. A single category skips the category list
                // and fetches its contacts. Zero or several categories, or a null list, open the
                // contact screen with the stored title and value "callus".
                if (contactCategoryListModel.getStatus().equalsIgnoreCase("1")) {
                    ArrayList<ContactCategoryModel> contactList = contactCategoryListModel.getInfo();
                    if (contactList != null && contactList.size() == 1) {
                        getContactUsListing(contactList.get(0).getCategoryId());
                    } else {
                        navigateToDirectionList();
                    }
                } else {
                    Toast.makeText(HomeActivityType3Activity.this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                ApiClient.showErrorDialog(this);
            }
        } else if (response != null && response instanceof ContactListModel) {
            try {
                ContactListModel contactListModel = (ContactListModel) response;
                if (contactListModel.getStatus().equalsIgnoreCase("1")) {
                    final ArrayList<ContactDetailModel> contactList = contactListModel.getInfo();
                    if (contactList != null && contactList.size() > 0) {

                        // Exactly one contact gets a dialog titled with its trimmed number, whose
                        // Call button passes that contact to Utility.call. Two or more contacts
                        // open the contact screen, and none shows the no-data toast.
                        if (contactList.size() == 1) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(HomeActivityType3Activity.this);
                            alertDialog.setTitle(contactList.get(0).getPContactNo().toString().trim());
                            alertDialog.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Utility.call(HomeActivityType3Activity.this, contactList.get(0));
                                }
                            });
                            alertDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            alertDialog.create();
                            alertDialog.show();
                        } else {
                            navigateToDirectionList();
                        }
                    } else {
                        Toast.makeText(HomeActivityType3Activity.this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(HomeActivityType3Activity.this, getString(R.string.noDataAvailable), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                ApiClient.showErrorDialogWithoutFinish(this);
            }
        } else {
            // A null or unrecognised response type shows the error dialog.
            ApiClient.showErrorDialogWithoutFinish(this);
        }
    }

    @Override
    public void onError(RestError ex) {
        // A failure in either request step hides the indicator and shows the same error dialog
        // used for an unrecognised response.
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialogWithoutFinish(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The inherited image loader's memory cache is cleared when this home screen is left with
        // back.
        imageLoader.clearMemoryCache();
        finish();
    }

}
