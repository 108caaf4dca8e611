/*
 * Base screen for the app's activities. It records the display size, sends a tapped module to its
 * screen, opens the home layout chosen in saved preferences, and runs a repeating full-page ad
 * timer. A click goes from moduleItemClick to myListener, which saves the module and relation ids
 * in GlobalSingleton, checks configuration and login, and then calls one of the
 * navigateToNextScreen variants. Two local broadcasts are handled: one finishes the activity and
 * is registered from onCreate to onDestroy, and one opens a beacon detail screen and is registered
 * only between onStart and onStop. A fragment and listener set before the activity starts are
 * handed over once in onStart and then cleared.
 */
package com.seltetix.create.app.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.accuware.FloorPlanListActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.appointment.AppointmentActivity;
import com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity;
import com.seltetix.create.app.v2.audio.Mp3AudioRecorder;
import com.seltetix.create.app.v2.calculator.CalculatorActivity;
import com.seltetix.create.app.v2.cameratab.CameraActivity;
import com.seltetix.create.app.v2.car.CarCategoryListActivity;
import com.seltetix.create.app.v2.checkin.CheckInDetailActivity;
import com.seltetix.create.app.v2.checkin.CheckInListActivity;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.contactus.ContactCategoryListActivity;
import com.seltetix.create.app.v2.dpex.activity.TrackingActivity;
import com.seltetix.create.app.v2.essential_numbers.EssentialNumberActivity;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.fanwall.FanWallActivity;
import com.seltetix.create.app.v2.feedback.FeedbackActivity;
import com.seltetix.create.app.v2.formwizard.FormsListActivity;
import com.seltetix.create.app.v2.gallery.GalleryCategoryListActivity;
import com.seltetix.create.app.v2.get_a_quote.GetAQuoteActivity;
import com.seltetix.create.app.v2.googleplus.GooglePlusActivity;
import com.seltetix.create.app.v2.home.HomeActivityType1Activity;
import com.seltetix.create.app.v2.home.HomeActivityType2Activity;
import com.seltetix.create.app.v2.home.HomeActivityType3Activity;
import com.seltetix.create.app.v2.home.HomeActivityType4Activity;
import com.seltetix.create.app.v2.home.HomeActivityType5Activity;
import com.seltetix.create.app.v2.home.HomeActivityType6Activity;
import com.seltetix.create.app.v2.home.HomeActivityType7Activity;
import com.seltetix.create.app.v2.home.HomeNewsActivity;
import com.seltetix.create.app.v2.home.HomeType8Activity;
import com.seltetix.create.app.v2.instagram.InstagramActivity;
import com.seltetix.create.app.v2.kontakt.BeaconDetailActivity;
import com.seltetix.create.app.v2.kontakt.BeaconHistoryListActivity;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardActivity;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardListActivity;
import com.seltetix.create.app.v2.menu.MenuCategoryListActivity;
import com.seltetix.create.app.v2.message.MessageActivity;
import com.seltetix.create.app.v2.more.MoreActivity;
import com.seltetix.create.app.v2.news.NewsModuleActivity;
import com.seltetix.create.app.v2.newsletter.NewsLetterActivity;
import com.seltetix.create.app.v2.note.NoteListActivity;
import com.seltetix.create.app.v2.pdf.PDFListActivity;
import com.seltetix.create.app.v2.qr.QRListActivity;
import com.seltetix.create.app.v2.qr.QrLoyaltyRewardActivity;
import com.seltetix.create.app.v2.realestate.PropertyCategoryListing;
import com.seltetix.create.app.v2.reservation.ReservationActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.scoreboard.ScoreBoardActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.social_web_link.SocialWebLinkActivity;
import com.seltetix.create.app.v2.splitbill.SplittBillActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.website_link.WebSiteActivity;
import com.seltetix.create.app.v2.website_link.WebSiteLinkListActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.youtube.YouTubeCategoryListActivity;
import com.seltetix.create.app.v2.yt_live_streaming.activity.YouTubeTabsActivity;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BaseActivity extends AppCompatActivity {

    /**
     * Handle on resume callback
     */
    public interface AppResumeCallbackListener {
        /**
         * Called from onStart with the fragment and container id saved by setFragment; the
         * listener is cleared right after, so each registration fires at most once.
         */
        void addNewFragment(Fragment fragment, int containerId);
    }

    /**
     * Boolean extra key added by navigateToNextScreen(Class, boolean); navigateToHome passes true
     * when it sends a logged-out user to login, and myListener passes false.
     */
    public static final String HOME_TAG = "IS_FROM_HOME_TAG";
    /**
     * Pending fragment hand-off state: filled through setAppResumeCallbackListener and
     * setFragment, and used and reset in onStart.
     */
    private AppResumeCallbackListener appResumeCallbackListener;
    private Fragment fragment;
    private int container;
    /**
     * True from onStart until onStop and read through isActivityShowed; it starts as true, so a
     * check made before the first onStart also reports true.
     */
    private boolean isShowed = true;
    /**
     * Holds at most one repeating ad timer per activity. showFullPageAd cancels the old one before
     * making a new one, and onDestroy cancels it so its task stops posting work to a finished
     * activity.
     */
    private Timer adTimer;


    protected GlobalSingleton globalSingleton;
    /**
     * Full display size in pixels. onCreate is the only place that sets these, so they hold zero
     * before it runs.
     */
    public int deviceWidth;
    public int deviceHeight;
    public static final int COUPON_REQ_CODE = 1010;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
        globalSingleton = GlobalSingleton.getInstance();
        // Registered here and removed only in onDestroy, so every live instance finishes when
        // FINISH_ALL_ACTIVITY is broadcast locally, even one that is stopped in the back stack.
        IntentFilter intentFilter = new IntentFilter("FINISH_ALL_ACTIVITY");
        LocalBroadcastManager.getInstance(BaseActivity.this).registerReceiver(finishAllActivityReceiver, intentFilter);

    }


    public void moduleItemClick(View view) {
        // The module comes from the view's tag. A view with no tag is ignored, and a tag of
        // another type throws ClassCastException at this cast.
        AppModuleModel appModuleModel = (AppModuleModel) view.getTag();
        if (appModuleModel != null)
            myListener(appModuleModel);
    }


    /**
     * Order matters here. The ids are saved globally first, home is handled before the
     * configuration check, and the configuration and private-access checks both run before
     * analytics, so only modules that pass both are counted. An identifier that matches no case is
     * still counted and then opens nothing.
     */
    public void myListener(AppModuleModel appModuleModel) {

        String moduleId = appModuleModel.getIdentifier();
        String appAccess = appModuleModel.getAppAccess();
        GlobalSingleton.currentlyClicked = moduleId;

        // Only a non-empty relation id replaces the saved one. Otherwise the value left from an
        // earlier click stays and is used by the configuration lookup and the privacy policy link
        // below.
        if (appModuleModel.getRelationId() != null && !TextUtils.isEmpty(appModuleModel.getRelationId())) {
            GlobalSingleton.currentlyRelationId = appModuleModel.getRelationId();
        }

        Bundle args = null;
        // A child view id other than empty or "0" means a single item was chosen, so it travels as
        // module_view_id. Several cases below open a detail screen when args exists and a list
        // screen when args is null.
        if (!TextUtils.isEmpty(appModuleModel.getChildViewId()) && !appModuleModel.getChildViewId().equals("0")) {
            args = new Bundle();
            args.putString("module_view_id", appModuleModel.getChildViewId());
        }

        // Home skips the configuration and access checks. moduleId must not be null, since it is
        // dereferenced here.
        if (moduleId.equalsIgnoreCase("home")) {
            navigateToHome();
            return;
        }
        /*ignore modules missing from the configuration, except "more" and "setting"*/
        if (globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId) == null && !moduleId.equalsIgnoreCase("more") && !moduleId.equalsIgnoreCase("setting")) {
            // Reached when no configuration entry exists for the saved relation id. More and
            // setting are the only exceptions. Nothing is opened and no analytics is recorded.
            return;
        }

        // A private module needs a logged-in user. appAccess must not be null. With an empty user
        // id, routing stops after the user is sent to LoginActivity.
        if (appAccess.equalsIgnoreCase("Private")) {
            if (TextUtils.isEmpty(ApiParameters.getAppUserId(BaseActivity.this))) {
                // When a child item was chosen, the login screen gets module_view_id but no
                // HOME_TAG. Without one, loginIntent(false) sets HOME_TAG to false.
                if (args != null)
                    navigateToNextScreenWithData(LoginActivity.class, args);
                else
                    loginIntent(false);
                return;
            }
        }
        Intent intent;

        // Runs only after the configuration and access checks have passed.
        Utility.updateAnalytics(moduleId);
        switch (moduleId) {
            case "gallery":
                navigateToNextScreen(GalleryCategoryListActivity.class);
                break;
            case "link_website":
                if (args != null) {
                    navigateToNextScreenWithData(WebSiteActivity.class, args);
                } else {
                    navigateToNextScreen(WebSiteLinkListActivity.class);
                }
                break;
            case "googlePlus":
                navigateToNextScreen(GooglePlusActivity.class);

                break;
            case "sss":
                // If the package is installed, its launch intent is started; otherwise an
                // ACTION_VIEW intent opens a store page in whatever app handles it.
                if (Utility.appInstalledOrNot("com.shopscanshare")) {
                    intent = getPackageManager().getLaunchIntentForPackage("com.shopscanshare");
                    startActivity(intent);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store?hl=en"));
                    startActivity(intent);

                }
                break;
            case "facebook":
            // All six social ids open the same screen with no extras, so only the global ids saved
            // above differ between them.
            case "twitter":
            case "linkedIn":
            case "QQ":
            case "wechat":
            case "sina-weibo":
                navigateToNextScreen(SocialWebLinkActivity.class);

                break;
            case "more":
                navigateToNextScreen(MoreActivity.class);
                break;
            case "fanwall":
                navigateToNextScreen(FanWallActivity.class);
                break;
            case "newsletter":
                navigateToNextScreen(NewsLetterActivity.class);
                break;
            case "location":
                navigateToNextScreen(AroundUsCategoryListActivity.class);
                break;
            case "score":
                navigateToNextScreen(ScoreBoardActivity.class);
                break;
            case "youtube":
                navigateToNextScreen(YouTubeCategoryListActivity.class);
                break;
            case "youtube_live":
                navigateToNextScreen(YouTubeTabsActivity.class);
                break;
            case "instagram":
                navigateToNextScreen(InstagramActivity.class);
                break;
            case "feedback":
                navigateToNextScreen(FeedbackActivity.class);
                break;
            case "messages":
                navigateToNextScreen(MessageActivity.class);
                break;
            case "tellfriend":
            case "tellafriend":
                navigateToNextScreen(TellaFriendActivity.class);
                break;
            case "camera":
                navigateToNextScreen(CameraActivity.class);
                break;
            case "voiceRecord":
                navigateToNextScreen(Mp3AudioRecorder.class);
                break;
            case "notepad":
                navigateToNextScreen(NoteListActivity.class);
                break;
            case "pdfDownload":
                // pdfDownload, events, aboutus and essentialNumbers always go through
                // navigateToNextScreenWithData, which accepts a null args and then starts the
                // screen with no extras.
                navigateToNextScreenWithData(PDFListActivity.class, args);
                break;

            case "loanCalc":
                navigateToNextScreen(CalculatorActivity.class);
                break;
            case "menu":
                navigateToNextScreen(MenuCategoryListActivity.class);
                break;
            case "events":
                navigateToNextScreenWithData(EventsListActivity.class, args);
                break;
            case "contactus":
                navigateToNextScreen(ContactCategoryListActivity.class);
                break;
            case "aboutus":
                navigateToNextScreenWithData(AboutUsListActivity.class, args);
                break;
            case "estore":
                // Resets the shared EstoreUtils.productDetail to null before the store list opens.
                EstoreUtils.productDetail = null;
                navigateToNextScreen(EstoreCategoryListActivity.class);
                break;
            case "appointment":
                navigateToNextScreen(AppointmentActivity.class);
                break;
            case "checkin": {

                if (args != null) {
                    navigateToNextScreenWithData(CheckInDetailActivity.class, args);
                } else {
                    navigateToNextScreen(CheckInListActivity.class);
                }
            }
            break;
            case "rewards":
                if (args != null) {
                    navigateToNextScreenWithData(LoyaltyRewardActivity.class, args);
                } else {
                    navigateToNextScreen(LoyaltyRewardListActivity.class);
                }

                break;
            case "qrcodeview":

                if (args != null) {
                    navigateToNextScreenWithData(QrLoyaltyRewardActivity.class, args);
                } else {
                    navigateToNextScreen(QRListActivity.class);
                }
                break;

            case "getaquote":
                navigateToNextScreen(GetAQuoteActivity.class);
                break;

            case "splitBill":
                navigateToNextScreen(SplittBillActivity.class);
                break;

            case "realEstate":
                navigateToNextScreen(PropertyCategoryListing.class);
                break;
            case "cars":
                navigateToNextScreen(CarCategoryListActivity.class);
                break;
            case "reservation":
                navigateToNextScreen(ReservationActivity.class);
                break;

            case "essentialNumbers":
                navigateToNextScreenWithData(EssentialNumberActivity.class, args);

                break;

            case "formwizard":
                navigateToNextScreen(FormsListActivity.class);
                break;

            case "setting":
                navigateToNextScreen(SettingsActivity.class);
                break;
            case "privacyPolicy":
                // The link is built from the current locale, the app id, and the saved relation id
                // encoded as UTF-8 Base64. The "v2/api" part of ApiClient.BASE_URL is then
                // replaced with that path and query. For example, a base ending in v2/api becomes
                // the same base ending in users/appPrivacyPolicy?lang=... If encoding throws, the
                // raw relation id is kept. A null saved relation id throws at getBytes.
                Bundle bundle = new Bundle();
                String strRefferalCode = GlobalSingleton.currentlyRelationId;
                try {
                    strRefferalCode = Base64.encodeToString(strRefferalCode.getBytes("UTF-8"), Base64.DEFAULT);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String link = "users/appPrivacyPolicy?lang=" + Common.getCurrentLocale() + "&application_id=" + ApiParameters.getAppId(BaseActivity.this) + "&relation_id=" + strRefferalCode;
                link = ApiClient.BASE_URL.replace("v2/api", link);
                bundle.putString("Url", link);

                navigateToNextScreenWithData(WebSiteActivity.class, bundle);
                break;
            case "beacons":
                navigateToNextScreen(BeaconHistoryListActivity.class);
                break;
            case "accuware":
                navigateToNextScreen(FloorPlanListActivity.class);
                break;
            case "news":
                navigateToNextScreen(NewsModuleActivity.class);
                break;
            case "foodOrder":
                navigateToNextScreen(FoodCategoryActivity.class);
                break;
            case "dpexTracking":
                // dpexTracking and volumetricConverter both open TrackingActivity. The only
                // difference is which boolean extra is set: tracking or volumetric.
                Bundle trackingbundle = new Bundle();
                trackingbundle.putBoolean("tracking", true);
                navigateToNextScreenWithData(TrackingActivity.class, trackingbundle);
                break;
            case "volumetricConverter":
                Bundle volumentricBundle = new Bundle();
                volumentricBundle.putBoolean("volumetric", true);
                navigateToNextScreenWithData(TrackingActivity.class, volumentricBundle);
                break;

        }
    }


    /**
     * This overload adds the HOME_TAG extra; the no-argument overload starts LoginActivity without
     * it.
     */
    public void loginIntent(boolean comingFromHome) {
        navigateToNextScreen(LoginActivity.class, comingFromHome);
    }

    public void loginIntent() {
        navigateToNextScreen(LoginActivity.class);
    }


    /**
     * Each navigate variant starts the target on top of this activity, leaving this one in the
     * back stack, and then plays the slide-right-to-left transition. navigateToHome uses the
     * opposite direction.
     */
    public void navigateToNextScreen(final Class<?> targetActivity,
                                     boolean comingFromHome) {
        Intent i = new Intent(BaseActivity.this, targetActivity);
        i.putExtra(HOME_TAG, comingFromHome);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    public void navigateToNextScreen(final Class<?> targetActivity) {
        Intent i = new Intent(BaseActivity.this, targetActivity);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * A null bundle starts the target with no extras; this is the case when myListener built no
     * args.
     */
    public void navigateToNextScreenWithData(final Class<?> targetActivity, Bundle bundle) {
        Intent i = new Intent(BaseActivity.this, targetActivity);
        if (bundle != null)
            i.putExtras(bundle);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }


    /**
     * Schedules a task that runs at once and then every 300000 ms, which is five minutes. Each run
     * moves to the UI thread. If the advertising flag is "1", it shows an interstitial through the
     * Utility helper that matches the ad service value "1", "2" or "3"; any other value shows
     * nothing. Calling this again replaces the earlier timer.
     */
    public void showFullPageAd() {

        if (adTimer != null)
            adTimer.cancel();
        adTimer = new Timer();
        adTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (globalSingleton.getIsEnabledAdvertize().equals("1")) {


                            switch (globalSingleton.getAdService()) {
                                case "1":
                                    Utility.showInterstitialAd(BaseActivity.this, globalSingleton);

                                    break;
                                case "2":
                                    Utility.showStartAppInterstitial(BaseActivity.this);
                                    break;
                                case "3":
                                    Utility.showInMobiInterstitialAd(BaseActivity.this, globalSingleton);

                                    break;
                            }
                        }
                    }
                });
            }
        }, 0, 300000);

    }


    protected void navigateToHome() {
        Utility.hideSoftKeypad(BaseActivity.this);
        SavedPreferences savedPreferences = SavedPreferences.getInstance();
        Intent intent = null;
        // When home is private and no user is logged in, login opens with HOME_TAG true. This
        // activity then finishes, unless the app_id string resource is empty, in which case it
        // stays open.
        if (globalSingleton.isHomePrivate() && TextUtils.isEmpty(ApiParameters.getAppUserId(BaseActivity.this))) {
            loginIntent(true);
            if (TextUtils.isEmpty(getString(R.string.app_id)))
                return;
            else {
                finish();
                return;
            }
        }

        // layout_id chooses the home screen. Values 1 to 8 map to their own home types, 9 reuses
        // type 1, and 11 opens the news home. Any other value, such as 10, leaves intent null, so
        // the method returns without finishing.
        switch (savedPreferences.getIntValue("layout_id")) {
            case 1:
                intent = new Intent(BaseActivity.this, HomeActivityType1Activity.class);
                break;
            case 2:
                intent = new Intent(BaseActivity.this, HomeActivityType2Activity.class);
                break;
            case 3:
                intent = new Intent(BaseActivity.this, HomeActivityType3Activity.class);
                break;
            case 4:
                intent = new Intent(BaseActivity.this, HomeActivityType4Activity.class);
                break;
            case 5:
                intent = new Intent(BaseActivity.this, HomeActivityType5Activity.class);
                break;
            case 6:
                intent = new Intent(BaseActivity.this, HomeActivityType6Activity.class);
                break;
            case 7:
                intent = new Intent(BaseActivity.this, HomeActivityType7Activity.class);
                break;
            case 8:
                intent = new Intent(BaseActivity.this, HomeType8Activity.class);
                break;
            case 9:
                intent = new Intent(BaseActivity.this, HomeActivityType1Activity.class);
                break;
            case 11:
                intent = new Intent(BaseActivity.this, HomeNewsActivity.class);
                break;
        }

        if (intent == null)
            return;
        // CLEAR_TOP together with SINGLE_TOP reuses an existing home instance and removes the
        // screens above it instead of stacking a new one. startActivityIfNeeded starts nothing
        // when this activity itself would handle the intent. This activity then finishes and
        // slides out to the right.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityIfNeeded(intent, 0);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    /**
     * On receive_beacon, it saves the beacon id and marks the beacon popup as open in
     * CreateAppApplication, then opens BeaconDetailActivity with the same beacon_id. The broadcast
     * must carry extras, because getExtras is dereferenced directly.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("receive_beacon")) {
                CreateAppApplication.isBeaconPopupOpened = true;
                CreateAppApplication.popUpBeaconId = intent.getExtras().getString("beacon_id");
                Intent i = new Intent(context, BeaconDetailActivity.class);
                i.putExtra("beacon_id", intent.getExtras().getString("beacon_id"));
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Coming to the foreground resets the saved badge count and the launcher badge to zero.
        SavedPreferences.getInstance().saveStringValue("0", "badge_icon_count");
        ShortcutBadger.applyCount(BaseActivity.this, 0);
        isShowed = true;
        // A pending fragment is delivered only when both the listener and the fragment are set.
        // Both are then cleared, so the fragment is added once; the container id is left
        // unchanged.
        if (appResumeCallbackListener != null && fragment != null) {
            appResumeCallbackListener.addNewFragment(fragment, container);
            setAppResumeCallbackListener(null);
            fragment = null;
        }
        // Paired with the unregister in onStop, so beacon detail screens open only while this
        // activity is started.
        IntentFilter filter = new IntentFilter("receive_beacon");
        LocalBroadcastManager.getInstance(BaseActivity.this).registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the beacon receiver; the finish-all receiver stays registered until onDestroy.
        isShowed = false;
        LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(mReceiver);
    }

    /**
     * Finishes this activity when the FINISH_ALL_ACTIVITY local broadcast arrives; it is
     * registered in onCreate.
     */
    private BroadcastReceiver finishAllActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FINISH_ALL_ACTIVITY")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adTimer != null)
            adTimer.cancel();
        // Cancelling the timer here stops any further ad runs after destruction.
        LocalBroadcastManager.getInstance(BaseActivity.this).unregisterReceiver(finishAllActivityReceiver);
    }


    /**
     * Removes the first module whose title equals the settings title string, ignoring case. The
     * loop stops after one removal, so a second match stays. Every title it checks must be
     * non-null.
     */
    protected void removeSettingModule() {
        for (int i = 0; i < globalSingleton.getAppModuleList().size(); i++) {
            if (globalSingleton.getAppModuleList().get(i).getTitle().equalsIgnoreCase(getString(R.string.settingsTitle))) {
                globalSingleton.getAppModuleList().remove(i);
                break;
            }
        }
    }

    public void setAppResumeCallbackListener(AppResumeCallbackListener appResumeCallbackListener) {
        this.appResumeCallbackListener = appResumeCallbackListener;
    }

    /**
     * Saves the fragment for onStart to pass to the listener. It takes effect only if
     * setAppResumeCallbackListener is also called before the next onStart.
     */
    public void setFragment(Fragment fragment, int container) {
        this.fragment = fragment;
        this.container = container;
    }

    /**
     * Reports whether the activity is between onStart and onStop.
     */
    public boolean isActivityShowed() {
        return isShowed;
    }

    public int getDeviceWidth() {
        return deviceWidth;
    }

    public int getDeviceHeight() {
        return deviceHeight;
    }
}
