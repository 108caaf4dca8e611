/*
 * Base activity that module screens extend to get a themed header, a fragment helper, a
 * phone-state permission flow and tab colouring helpers. onCreate tints the status bar, fetches
 * the shared preferences and image loader, reads the module view id from the intent extras and
 * keeps a copy of the global current relation id, which onStart writes back each time the screen
 * returns. A subclass calls one of the header setup methods (plain, estore, notepad, food order or
 * news). Each one inflates a custom toolbar view, then sets the content layout, then looks up
 * title, header image, back and home views by id, so those ids must exist in the window. Colours,
 * opacities and images come from the global app config model. Most bad values are caught and
 * either ignored or replaced by black text.
 */
package com.seltetix.create.app.v2;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.handlerexploit.prime.utils.ImageManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.estore.EstoreOrderHistoryActivity;
import com.seltetix.create.app.v2.estore.ShoppingCartActivity;
import com.seltetix.create.app.v2.news.NewsCallback;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.fragment.FoodOrderHistoryFragment;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.PermissionChecker;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * All Module will have Extend this class
 */
public class ModuleBaseActivity extends BaseActivity {

    /**
     * use for ImageLoading puropse *
     */
    protected ImageLoader imageLoader;
    /**
     * Display options from ImageLoadingSingleton, passed with imageLoader whenever
     * setTitleBackground or setBackground loads a header or background image.
     */
    protected DisplayImageOptions options;

    /**
     * Progress dialog *
     */
    protected GenericProgressDialog genericProgressDialog;

    /**
     * titleTextView acionbar page title *
     */
    private TextView titleTextView;

    /**
     * using save multiple data *
     */
    public SavedPreferences sp;

    /**
     * Stored by checkPhoneStatePermissions and read again in onRequestPermissionsResult for
     * request code 103, so the later callback reaches the checker passed earlier.
     */
    private PermissionChecker permissionChecker;

    /**
     * used for save current moduleRelation ID
     */
    private String currentlyRelationId = "";
    /**
     * Data comming from Intent *
     */
    protected String moduleViewId;

    /**
     * For estore action bar
     */
    public static FrameLayout cartBadgeIconLayout;

    /**
     * Cart count badge, looked up only by the estore header setup. It stays null for the other
     * header styles.
     */
    protected TextView badgeIconText;
    /**
     * Looked up only by the notepad header setup, from the Btn3 id. Subclasses attach their own
     * click behaviour.
     */
    protected TextView notePadButton;

    /**
     * Header background image and colour overlay views, found by id after the content layout is
     * set and sized by setTitleBackground.
     */
    protected ImageView actionBarImageView;
    protected ImageView actionBarColorView;
    /**
     * Public so subclasses and callers can hide or recolour the header buttons. Each header setup
     * assigns them from the window.
     */
    public TextView homeButton;
    public TextView backButton;
    /**
     * Registered through setFoodOrderHistoryVisibility. When it is null, the food order popup
     * drops its order history item, and orderHistoryBtnClickcListener adds its fragment to this
     * activity's container.
     */
    private static FoodCategoryActivity foodCategoryActivity;

    /**
     * Registered through setFoodOrderHomeVisibility. When it is non-null, the food order popup
     * keeps its home item even if listTasks reports too few activities in the task.
     */
    private static FoodCategoryActivity foodCategoryActivityHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs first, so globalSingleton and the other BaseActivity members used
        // below are in place.
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21. Older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag must be cleared and system bar drawing enabled, or the colour
            // set below has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            try {
                // Color.parseColor throws on a malformed or null string. The exception is
                // swallowed and the default status bar colour stays.
                window.setStatusBarColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            } catch (Exception e) {
            }
        }
        sp = SavedPreferences.getInstance();

        imageLoader = ImageLoadingSingleton.getInstance();
        options = ImageLoadingSingleton.getNewOption();

        // Runs before the subclass's own onCreate body continues after super, so moduleViewId is
        // ready for it.
        getChildViewId();
        // Copies the global id at creation. onStart puts it back, so returning to this screen
        // after another module changed the global restores this module's id.
        currentlyRelationId = GlobalSingleton.currentlyRelationId;
    }

    /**
     * Stores the checker before asking Utility with request code 103. When Utility returns true,
     * accept is called at once; otherwise the answer arrives through onRequestPermissionsResult.
     */
    public void checkPhoneStatePermissions(PermissionChecker permissionChecker) {
        this.permissionChecker = permissionChecker;
        if (Utility.checkPermissionsInActivity(103, this))
            this.permissionChecker.accept();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single denied entry marks the whole request as denied. An empty grantResults array
        // leaves the flag false, so the accept branch runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permissionDenied = false;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                permissionDenied = true;
                break;
            }
        }
        // Only request code 103 is handled. Other codes pass through to the superclass alone.
        switch (requestCode) {
            case 103:
                if (!permissionDenied) {
                    this.permissionChecker.accept();
                } else {
                    // After a denial, a false rationale answer usually means the user chose not to
                    // be asked again. In that case the only way forward is the app's settings
                    // page, so a dialog offers it instead of calling deny.
                    if (!ModuleBaseActivity.this.shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                        DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(ModuleBaseActivity.this,
                                "Phone state permission is required", new DialogUtils.SuccessAndCancelCallBack() {
                                    @Override
                                    public void onClickOk() {
                                        // open this app's system settings page
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A "package" URI with this app's package name makes the
                                        // settings intent open this app's details page.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                        // The activity finishes in both dialog branches, so it
                                        // does not stay open while the permission is still
                                        // missing.
                                        finish();
                                    }

                                    @Override
                                    public void onClickCancel() {
                                        ModuleBaseActivity.this.finish();
                                    }
                                });
                    } else
                        this.permissionChecker.deny();
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores this screen's relation id into the global whenever it becomes visible again,
        // because code reading GlobalSingleton.currentlyRelationId, such as setScreenTitle and
        // setBackground, relies on it.
        GlobalSingleton.currentlyRelationId = currentlyRelationId;
    }

    /**
     * call for intent parameter
     */
    public void getChildViewId() {
        // With no extras at all, moduleViewId becomes an empty string. If extras exist without the
        // key, Bundle.getString yields null instead.
        Bundle b = getIntent().getExtras();
        if (b != null)
            moduleViewId = b.getString("module_view_id");
        else
            moduleViewId = "";
    }


    /**
     * Utility api for add Fragment
     *
     * @param containerId     is container id where fragment will add
     * @param displayFragment fragment which will display
     */
    public void addFragment(int containerId, Fragment displayFragment) {
        // The commit happens only while the activity is showing. Otherwise the request is deferred
        // so it is not committed while the activity is not showing.
        if (isActivityShowed()) {
            // A null fragment or a container id of zero or below is ignored without any message.
            if (displayFragment != null && containerId > 0) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // replace removes whatever fragment the container held. The back stack entry named
                // after the fragment class lets a back stack pop bring the previous one back.
                transaction.replace(containerId, displayFragment);
                transaction.addToBackStack(displayFragment.getClass().getName());
                transaction.commit();
                // Clears any pending deferred add once a real commit has happened, so it is not
                // replayed later.
                setAppResumeCallbackListener(null);
            }
        } else {
            // Registers a listener whose addNewFragment re-enters this method. It also passes the
            // fragment and container to setFragment, so the add can run once the activity is
            // showing again.
            setAppResumeCallbackListener(new AppResumeCallbackListener() {
                @Override
                public void addNewFragment(Fragment fragment, int containerId) {
                    ModuleBaseActivity.this.addFragment(containerId, fragment);
                }
            });
            setFragment(displayFragment, containerId);
        }
    }


    /**
     * Standard header: back button plus a visible home button, or a hidden one on the web view
     * layout.
     */
    protected void setActionBar(boolean action, int parentContentView, String title) {
        setBaseActionBar(action, parentContentView, title, R.layout.action_bar_layout);
    }

    /**
     * Estore header: a menu button, a cart badge and a home button.
     */
    protected void setActionBarEstore(boolean action, int parentContentView, String title) {
        setBaseActionBar(action,
                parentContentView,
                title,
                R.layout.estore_action_bar_layout);
    }

    /**
     * Notepad header: exposes Btn3 as notePadButton for the subclass.
     */
    protected void setActionBarNotepad(boolean action, int parentContentView, String title) {
        setBaseActionBar(action,
                parentContentView,
                title,
                R.layout.notepad_action_bar_layout);
    }

    /**
     * Steps must run in this order. First the custom bar is installed, then setContentView, then
     * views are found by id across the whole window, then colours and images are applied. A
     * missing id yields null and a NullPointerException further down.
     */
    private void setBaseActionBar(boolean action, int parentContentView, String title, int actionBarView) {
        // setup the action bar
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View mCustomView = null;
        // Only the estore style wires the popup menu here. The other styles inflate their layout
        // with no extra handlers.
        if (actionBarView == R.layout.estore_action_bar_layout) {
            mCustomView = getLayoutInflater().inflate(R.layout.estore_action_bar_layout, null);
            final TextView button3 = (TextView) mCustomView.findViewById(R.id.Btn3);
            button3.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            try {
                // A malformed navigation colour is logged and the menu button keeps its layout
                // colour.
                button3.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            button3.setVisibility(View.VISIBLE);
            //menu click listener

            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard first so it does not cover the popup.
                    imm.hideSoftInputFromWindow(button3.getWindowToken(), 0);
                    //Creating the instance of PopupMenu
                    PopupMenu popup = new PopupMenu(getApplicationContext(), button3);
                    //Inflating the Popup using xml file
                    MenuInflater menuInflater = popup.getMenuInflater();
                    Menu menu2 = popup.getMenu();
                    menuInflater.inflate(R.menu.food_order_menu, menu2);
                    try {
                        // The return value is ignored in this branch; only the checked exception
                        // is caught.
                        listTasks();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The order history entry is removed when the current screen already is the
                    // order history, so it cannot open itself again.
                    if (ModuleBaseActivity.this instanceof EstoreOrderHistoryActivity) {
                        menu2.removeItem(R.id.order_history);
                    }
                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.order_history:
                                    estoreOrderHistoryBtnClickcListener();
                                    return true;
                                // The popup's home entry is matched through the appcompat home id,
                                // the same id the header's home button uses.
                                case androidx.appcompat.R.id.home:
                                    navigateToHome();
                                    return true;
                                case R.id.my_account:
                                    Intent intent = new Intent(ModuleBaseActivity.this, SettingsActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                    return true;
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        } else if (actionBarView == R.layout.notepad_action_bar_layout) {
            mCustomView = getLayoutInflater().inflate(R.layout.notepad_action_bar_layout, null);
        } else {
            mCustomView = getLayoutInflater().inflate(R.layout.action_bar_layout, null);
        }
        getSupportActionBar().setCustomView(mCustomView);
        // The cast assumes AppCompat hosts the custom view directly in a Toolbar. Zero padding and
        // zero content insets let the custom view fill the full bar width.
        Toolbar parent = (Toolbar) mCustomView.getParent();
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        //seting layout for activity
        setContentView(parentContentView);

        titleTextView = (TextView) findViewById(R.id.mytext);
        // A marquee scrolls only when the view is selected and single-line. A repeat limit of -1
        // makes it scroll forever.
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setSelected(true);
        titleTextView.setSingleLine(true);
        titleTextView.setMarqueeRepeatLimit(-1);


        backButton = (TextView) findViewById(R.id.back_button);

        //**** Header Stuff Up
        actionBarImageView = (ImageView) findViewById(R.id.ActionBarImage);
        actionBarColorView = (ImageView) findViewById(R.id.ActionBarColor);

        // The estore badge mirrors CreateAppApplication.selected_cart_list. For example, 3 items
        // show "3", and an empty list hides the badge.
        if (actionBarView == R.layout.estore_action_bar_layout) {
            badgeIconText = (TextView) findViewById(R.id.badge_icon_text);
            // Assigned to the static field, so it points at the layout of the most recently built
            // estore header.
            cartBadgeIconLayout = (FrameLayout) findViewById(R.id.add_to_cart_layout);
            backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            homeButton = (TextView) findViewById(androidx.appcompat.R.id.home);
            homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            //关联购物车
            if (CreateAppApplication.selected_cart_list.size() <= 0) {
                badgeIconText.setVisibility(View.GONE);
            } else {
                badgeIconText.setVisibility(View.VISIBLE);
                badgeIconText.setText("" + CreateAppApplication.selected_cart_list.size());
            }
            cartBadgeIconLayout.setVisibility(View.VISIBLE);
            cartBadgeIconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), ShoppingCartActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });
        } else if (actionBarView == R.layout.notepad_action_bar_layout) {
            notePadButton = (TextView) findViewById(R.id.Btn3);
            notePadButton.setVisibility(View.VISIBLE);
            notePadButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

        } else {
            // On the web view layout, the home button is wired but starts hidden, so the subclass
            // can reveal it later.
            if (parentContentView == R.layout.sss_webview_layout) {
                homeButton = (TextView) findViewById(androidx.appcompat.R.id.home);
                homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateToHome();
                    }
                });
                homeButton.setVisibility(View.GONE);
            } else {
                homeButton = (TextView) findViewById(androidx.appcompat.R.id.home);
                homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
                homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateToHome();
                    }
                });
                homeButton.setVisibility(View.VISIBLE);
            }

        }


        // Both buttons share one try, so if the first colour fails, the second button keeps its
        // layout colour too.
        try {
            homeButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            backButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {
        }
        // Builds a fresh non-cancellable dialog. Its spinner shows only when action is true.
        setProgressDialog(action);

        // setTitleParams and setTitleBackground dereference titleTextView and the header image
        // views found above, so they must run after those lookups.
        setBackground();
        setTitleParams();
        setScreenTitle(title);
        setTitleBackground();

        backButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        // Hides the keypad, then calls this class's onBackPressed, which finishes the activity
        // with a reverse slide.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.hideSoftKeypad(ModuleBaseActivity.this);
                ModuleBaseActivity.this.onBackPressed();
            }
        });
    }


    public void setFoodOrderModuleActionBar(boolean action, int parentContentView, String title) {
        // setup the action bar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // setDisplayOptions with a single flag replaces every display option. Only the custom view
        // stays enabled, overriding the home setting just above.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        View mCustomView = null;

        mCustomView = getLayoutInflater().inflate(R.layout.food_order_action_bar_layout, null);
        getSupportActionBar().setCustomView(mCustomView);
        Toolbar parent = (Toolbar) mCustomView.getParent();
        // action controls both the back button's visibility and whether the progress dialog shows
        // a spinner.
        if (action) {
            final TextView button2 = (TextView) mCustomView.findViewById(R.id.back_button);
            button2.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            button2.setVisibility(View.VISIBLE);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModuleBaseActivity.this.onBackPressed();
                }
            });
        }


        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        //seting layout for activity
        setContentView(parentContentView);
        TextView textView = (TextView) findViewById(R.id.mytext);
        // Btn3 is the menu button here. It is always shown, whatever the value of action.
        final TextView button3 = (TextView) findViewById(R.id.Btn3);
        button3.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        button3.setVisibility(View.VISIBLE);

        //menu click listener
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(button3.getWindowToken(), 0);
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(getApplicationContext(), button3);
                //Inflating the Popup using xml file
                MenuInflater menuInflater = popup.getMenuInflater();
                Menu menu2 = popup.getMenu();

                menuInflater.inflate(R.menu.food_order_menu, menu2);
                try {
                    // The home entry stays when the task holds enough activities or a home screen
                    // was registered. For example, with a non-empty app_id and one activity,
                    // listTasks returns false, so the entry is removed unless
                    // foodCategoryActivityHome is set.
                    boolean result = listTasks();
                    if (result || foodCategoryActivityHome != null) {
                    } else {
                        menu2.removeItem(androidx.appcompat.R.id.home);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Without a registered food category activity there is no container to show
                // history in, so the entry is dropped. The click handler checks for null as well.
                if (foodCategoryActivity == null)
                    menu2.removeItem(R.id.order_history);
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.order_history:
                                if (foodCategoryActivity != null)
                                    orderHistoryBtnClickcListener();
                                return true;
                            case androidx.appcompat.R.id.home:
                                navigateToHome();
                                return true;
                            case R.id.my_account:
                                Intent intent = new Intent(ModuleBaseActivity.this, SettingsActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                return true;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });


        // A non-empty title is parsed as HTML, so tags and entities render. Otherwise the module
        // config title for the current relation id is used, and if that lookup throws, the saved
        // identifier is shown.
        if (!TextUtils.isEmpty(title)) {
            textView.setText(Html.fromHtml(title));
        } else {
            try {
                textView.setText(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getTitle());
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    textView.setText(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getTitle());
                } catch (Exception e1) {
                    textView.setText(sp.getStringValue("identifier"));
                }

            }
        }
        textView.setTypeface(TypefaceUtil.getTypeFace());

        genericProgressDialog = new GenericProgressDialog(this);
        genericProgressDialog.setCanceledOnTouchOutside(false);
        genericProgressDialog.setCancelable(false);
        genericProgressDialog.setMessage(getString(R.string.loading));
        if (action)
            genericProgressDialog.setProgressVisibility(View.VISIBLE);
        else
            genericProgressDialog.setProgressVisibility(View.GONE);


        try {
            String headerTextColor = globalSingleton.getAppConfigModel().getGlobalHeaderTextColor();
            // Color.parseColor accepts #RRGGBB or #AARRGGBB but not shorthand. A 4-character value
            // such as "#abc" is expanded to "#aabbcc" by doubling each digit after the hash.
            if(headerTextColor.length() == 4){
                headerTextColor = String.valueOf(headerTextColor.charAt(0)) +
                        String.valueOf(headerTextColor.charAt(1)) +
                        String.valueOf(headerTextColor.charAt(1)) +
                        String.valueOf(headerTextColor.charAt(2)) +
                        String.valueOf(headerTextColor.charAt(2)) +
                        String.valueOf(headerTextColor.charAt(3)) +
                        String.valueOf(headerTextColor.charAt(3));
            }
            textView.setTextColor(Color.parseColor(headerTextColor));
        } catch (Exception e) {
            // Any failure here, including a null config value, falls back to black title text.
            textView.setTextColor(Color.BLACK);
            e.printStackTrace();
        }
        final ImageView ActionBarImage = (ImageView) findViewById(R.id.ActionBarImage);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ActionBarImage.getLayoutParams();
        // The header is 10 percent of deviceHeight. For example, a height of 1920 gives (int)
        // 192.0, which is 192 pixels.
        params.height = (int) (deviceHeight * .1F);
        ActionBarImage.setLayoutParams(params);
        // set the image for action bar
        ImageManager.getInstance(this).get(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundImage(), new ImageManager.OnImageReceivedListener() {
            @Override
            public void onImageReceived(String url, Bitmap bitmap) {
                ActionBarImage.setImageBitmap(bitmap);
                ActionBarImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
        try {
            ImageView ActionBarColor = (ImageView) findViewById(R.id.ActionBarColor);
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ActionBarColor.getLayoutParams();
            params2.height = (int) (deviceHeight * .1F);
            ActionBarColor.setLayoutParams(params2);
            // set the color for action bar
            ActionBarColor.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            // The opacity string is read as a view alpha from 0 to 1; for example, "0.5" gives
            // half transparency. A parse failure prints its message and skips the remaining colour
            // steps.
            ActionBarColor.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getGlobalHeaderColorOpacity()));
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Applies the module or global window background asynchronously, after the content view
        // exists.
        setBackground();
        final TextView back_button = (TextView) findViewById(R.id.back_button);
        // Hides the keyboard before going back, as the standard header does through
        // Utility.hideSoftKeypad.
        back_button.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(back_button.getWindowToken(), 0);
                ModuleBaseActivity.this.onBackPressed();
            }
        });
        try {
            // Both colours share one try, so if the back button colour fails, Btn3 keeps its
            // layout colour too.
            back_button.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
            button3.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {
        }

    }

    public void estoreOrderHistoryBtnClickcListener() {
        // Opens the estore order history as a new activity on top of the current one.
        startActivity(new Intent(ModuleBaseActivity.this, EstoreOrderHistoryActivity.class));
    }

    protected void setActionBarGetAQuote(boolean b, int parentContentView, String title) {

    }

    protected void setActionBarNewsMenu(boolean b, int parentContentView, String title, final NewsCallback newsCallback) {
        // setup the action bar
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View mCustomView = null;
        // The news header's title view is looked up before setContentView, so titletxt must live
        // in this custom bar rather than in the content layout.
        mCustomView = getLayoutInflater().inflate(R.layout.newsmenuactionbar, null);
        getSupportActionBar().setCustomView(mCustomView);
        Toolbar parent = (Toolbar) mCustomView.getParent();
        titleTextView = (TextView) findViewById(R.id.titletxt);

        //**** Header Stuff Up
        actionBarImageView = (ImageView) findViewById(R.id.ActionBarImage);
        actionBarColorView = (ImageView) findViewById(R.id.ActionBarColor);

        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setSelected(true);
        titleTextView.setSingleLine(true);
        titleTextView.setMarqueeRepeatLimit(-1);

        final TextView button2 = (TextView) mCustomView.findViewById(R.id.back_button);
        button2.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        button2.setVisibility(View.VISIBLE);
        // This colour parse is not wrapped in a try, so a malformed navigation colour throws out
        // of this setup.
        button2.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModuleBaseActivity.this.onBackPressed();
            }
        });
        // b adds a search button that forwards clicks to newsCallback.searchCallback. A null
        // callback makes the click do nothing.
        if (b) {
            final TextView button3 = (TextView) findViewById(R.id.search);
            button3.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
            button3.setVisibility(View.VISIBLE);
            button3.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));

            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (newsCallback != null)
                        newsCallback.searchCallback();
                }
            });
        }

        // The toolbar padding and content insets are cleared here only after the title and buttons
        // were set up, but the effect is the same as in the other styles.
        parent.setPadding(0, 0, 0, 0);
        parent.setContentInsetsAbsolute(0, 0);
        //seting layout for activity
        setContentView(parentContentView);

        // Unlike setBaseActionBar, this style does not call setProgressDialog, so
        // genericProgressDialog is not created here.
        setTitleParams();
        setScreenTitle(title);
        setTitleBackground();
        setBackground();
        // The home button is found after the content view is set and always navigates home. Its
        // colour failures are ignored.
        homeButton = (TextView) findViewById(androidx.appcompat.R.id.home);
        homeButton.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
        try {
            homeButton.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
        } catch (Exception e) {
        }
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToHome();
            }
        });
    }

    /**
     * Order History button clicklistener **
     */
    public void orderHistoryBtnClickcListener() {
        // Adds the history fragment to the registered food category activity's fragment_container,
        // not to this activity. It needs foodCategoryActivity to be non-null, as the popup checks.
        FoodOrderHistoryFragment orderHistoryFragment = (FoodOrderHistoryFragment) FoodOrderHistoryFragment.newInstance();
        foodCategoryActivity.addFragment(R.id.fragment_container, orderHistoryFragment);
    }

    /**
     * 利用ActivityManager.RunningTaskInfo判断当前任务中的activity数量是否超过阈值
     *
     * @throws PackageManager.NameNotFoundException
     */
    private boolean listTasks() throws PackageManager.NameNotFoundException {
        // getRunningTasks(1) returns only the top task, and numActivities is the size of its back
        // stack. An empty list would make next() throw NoSuchElementException.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(1);
        int num = list.iterator().next().numActivities;
        // The threshold depends on app_id: with a non-empty app_id, more than one activity is
        // required, otherwise more than two. For example, 2 activities with an empty app_id return
        // false.
        if (!TextUtils.isEmpty(getString(R.string.app_id))) {
            return num > 1;
        } else {
            return num > 2;
        }
    }

    /**
     * button color settings
     **/
    public void setButtonColor(Button button) {
        // Uses the regular typeface and the tab text colour, with the same 4-character shorthand
        // expansion as the header title.
        button.setTypeface(TypefaceUtil.getTypeFace());
        globalSingleton.getAppConfigModel().getTabColorOpacity();
        try {
            String headerTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
            if(headerTextColor.length() == 4){
                headerTextColor = String.valueOf(headerTextColor.charAt(0)) +
                        String.valueOf(headerTextColor.charAt(1)) +
                        String.valueOf(headerTextColor.charAt(1)) +
                        String.valueOf(headerTextColor.charAt(2)) +
                        String.valueOf(headerTextColor.charAt(2)) +
                        String.valueOf(headerTextColor.charAt(3)) +
                        String.valueOf(headerTextColor.charAt(3));
            }
            System.out.println("tab text text:"+headerTextColor);
            button.setTextColor(Color.parseColor(headerTextColor));
        } catch (Exception e) {
            button.setTextColor(Color.BLACK);
            e.printStackTrace();
        }

        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            // The button is 6 percent of deviceHeight; 1920 gives 115 after truncating 115.2.
            // RelativeLayout params are tried first, and a ClassCastException falls back to the
            // generic ViewGroup params below.
            params.height = (int) (deviceHeight * .06F);
            button.setLayoutParams(params);
            button.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
        } catch (Exception e) {
            ViewGroup.LayoutParams params = button.getLayoutParams();
            params.height = (int) (deviceHeight * .06F);
            button.setLayoutParams(params);
            try {
                button.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * set Screen Title
     *
     * @param title *
     */
    protected void setScreenTitle(String title) {
        // Does nothing until a header setup has assigned titleTextView.
        if (titleTextView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleTextView.setText(title);
            } else {
                // Fallback order: the config title for the current relation id, then the config
                // entry keyed by the trimmed saved identifier, then that identifier upper-cased.
                // If all fail, the title stays as it was.
                try {
                    titleTextView.setText(globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        titleTextView.setText(globalSingleton.getAppModuleConfigList().get(sp.getStringValue("identifier").trim()).getTitle());
                    } catch (Exception ex) {
                        if (!TextUtils.isEmpty(sp.getStringValue("identifier")))
                            titleTextView.setText(sp.getStringValue("identifier").trim().toUpperCase());
                    }
                }
            }

        }
    }

    /**
     * show Progress Dialog
     *
     * @param action *
     */
    protected void setProgressDialog(boolean action) {
        // Each call replaces genericProgressDialog with a new dialog. It cannot be dismissed by
        // touching outside or pressing back, so callers must dismiss it themselves.
        genericProgressDialog = new GenericProgressDialog(this);
        genericProgressDialog.setCanceledOnTouchOutside(false);
        genericProgressDialog.setCancelable(false);
        genericProgressDialog.setMessage(getString(R.string.loading));
        if (action) {
            genericProgressDialog.setProgressVisibility(View.VISIBLE);
        } else {
            genericProgressDialog.setProgressVisibility(View.GONE);
        }
    }

    /**
     * set title typeface and text color
     */
    private void setTitleParams() {
        // Requires titleTextView to be set by a header setup first; there is no null check here.
        titleTextView.setTypeface(TypefaceUtil.getTypeFace());

        try {
            String headerTextColor = globalSingleton.getAppConfigModel().getGlobalHeaderTextColor();
            if(headerTextColor.length() == 4){
                headerTextColor = String.valueOf(headerTextColor.charAt(0)) +
                        String.valueOf(headerTextColor.charAt(1)) +
                        String.valueOf(headerTextColor.charAt(1)) +
                        String.valueOf(headerTextColor.charAt(2)) +
                        String.valueOf(headerTextColor.charAt(2)) +
                        String.valueOf(headerTextColor.charAt(3)) +
                        String.valueOf(headerTextColor.charAt(3));
            }
            titleTextView.setTextColor(Color.parseColor(headerTextColor));
        } catch (Exception e) {
            titleTextView.setTextColor(Color.BLACK);
            e.printStackTrace();
        }
    }

    /**
     * Set Title Background color/background image from wrapper
     */
    private void setTitleBackground() {

        // Header image height is 10 percent of deviceHeight. The image loads asynchronously
        // through the shared universal image loader with the module icon listener.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionBarImageView.getLayoutParams();
        params.height = (int) (deviceHeight * .1F);
        actionBarImageView.setLayoutParams(params);
        imageLoader.displayImage(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundImage(), actionBarImageView, options, ImageLoadingSingleton.moduleIconLoadingListener);
        try {
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) actionBarColorView.getLayoutParams();
            params2.height = (int) (deviceHeight * .1F);
            // The colour overlay sits over the image. Its alpha comes from the opacity string, so
            // a partly transparent overlay lets the image show through.
            actionBarColorView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalHeaderBackgroundColor()));
            actionBarColorView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getGlobalHeaderColorOpacity()));
        } catch (Exception e) {
        }
    }

    /**
     * for activity screen set Background *
     */
    private void setBackground() {
        // A module-specific background for the current relation id wins. An empty value, or a
        // lookup that throws, falls back to the global Android background image.
        String backgroundAndroidImage = "";
        try {
            backgroundAndroidImage = globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId).getBackgroundAndroidImage();
        } catch (Exception e) {
        }
        String imageToShow = TextUtils.isEmpty(backgroundAndroidImage) ? globalSingleton.getAppConfigModel().getGlobalBackgroundAndroidImage() : backgroundAndroidImage;
        // loadImage returns at once. The bitmap arrives later in onLoadingComplete, and a failed
        // or cancelled load leaves the existing background untouched.
        imageLoader.loadImage(imageToShow, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                BitmapDrawable dr = new BitmapDrawable(loadedImage);
                // The bitmap is applied to the window's android.R.id.content view, so it sits
                // behind the whole layout set by setContentView.
                getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundDrawable(dr);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * reuse of parse Color on TextView widget
     * use for textview
     */
    public void setTextViewColor(TextView colorView) {
        // Read once up front and compared with "0" below. A null opacity makes equals throw inside
        // the try.
        String colorOpacity = globalSingleton.getAppConfigModel().getTabColorOpacity();
        try {
            String headerTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
            if(headerTextColor.length() == 4){
                headerTextColor = String.valueOf(headerTextColor.charAt(0)) +
                        String.valueOf(headerTextColor.charAt(1)) +
                        String.valueOf(headerTextColor.charAt(1)) +
                        String.valueOf(headerTextColor.charAt(2)) +
                        String.valueOf(headerTextColor.charAt(2)) +
                        String.valueOf(headerTextColor.charAt(3)) +
                        String.valueOf(headerTextColor.charAt(3));
            }
            // Same shorthand expansion as the header. A bad or missing tab text colour gives black
            // text.
            colorView.setTextColor(Color.parseColor(headerTextColor));
        } catch (Exception e) {
            colorView.setTextColor(Color.BLACK);
        }

        try {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) colorView.getLayoutParams();
            params.height = (int) (deviceHeight * .1F);
            colorView.setLayoutParams(params);
            colorView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            // When the opacity is "0", the background drawable alpha is set from the
            // default_alpha_value resource, on the drawable's 0 to 255 scale. Any other value is
            // parsed as a 0 to 1 view alpha for the whole view.
            if (colorOpacity.equals("0")) {
                colorView.getBackground().setAlpha(getResources().getInteger(R.integer.default_alpha_value));
            } else {
                colorView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()));
            }
        } catch (Exception e) {
            // Reached when the params are not RelativeLayout params, or a colour or opacity step
            // fails. It re-applies the 10 percent height through the generic params and retries
            // the colours.
            ViewGroup.LayoutParams params = colorView.getLayoutParams();
            params.height = (int) (deviceHeight * .1F);
            colorView.setLayoutParams(params);
            try {
                colorView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
                if (colorOpacity.equals("0")) {
                    colorView.getBackground().setAlpha(getResources().getInteger(R.integer.default_alpha_value));
                } else {
                    colorView.setAlpha(Float.parseFloat(globalSingleton.getAppConfigModel().getTabColorOpacity()));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * apply tab colors to a view group and the text views inside it
     * use for tab
     */
    public void setViewColor(View colorView) {

        globalSingleton.getAppConfigModel().getTabColorOpacity();
        // Only view groups are coloured. A plain view passed here is left unchanged.
        if (colorView instanceof ViewGroup) {
            try {
                // LinearLayout params are tried first. A ClassCastException or colour failure
                // falls back to the generic ViewGroup params and a second colour attempt.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorView.getLayoutParams();
                params.height = (int) (deviceHeight * .1F);
                colorView.setLayoutParams(params);
                colorView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
            } catch (Exception e) {
                ViewGroup.LayoutParams params = colorView.getLayoutParams();
                params.height = (int) (deviceHeight * .1F);
                colorView.setLayoutParams(params);
                try {
                    colorView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabColorCode()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            List<View> allChild = getAllChildren(colorView);
            for (View view : allChild) {
                // Every TextView among the collected views, Buttons included since they extend
                // TextView, gets the tab text colour, with shorthand expanded as in
                // setButtonColor.
                if (view instanceof TextView) {
                    TextView textView = ((TextView) view);
                    try {

                        String headerTextColor = globalSingleton.getAppConfigModel().getTabTextColorCode();
                        if(headerTextColor.length() == 4){
                            headerTextColor = String.valueOf(headerTextColor.charAt(0)) +
                                    String.valueOf(headerTextColor.charAt(1)) +
                                    String.valueOf(headerTextColor.charAt(1)) +
                                    String.valueOf(headerTextColor.charAt(2)) +
                                    String.valueOf(headerTextColor.charAt(2)) +
                                    String.valueOf(headerTextColor.charAt(3)) +
                                    String.valueOf(headerTextColor.charAt(3));
                        }
                        System.out.println("tab text text:"+headerTextColor);
                        textView.setTextColor(Color.parseColor(headerTextColor));
                    } catch (Exception e) {
                        textView.setTextColor(Color.BLACK);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * collects the view and its descendants
     */
    private List<View> getAllChildren(View v) {

        // A view that is not a group contributes a one-element list holding only itself.
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            View child = vg.getChildAt(i);

            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            viewArrayList.addAll(getAllChildren(child));

            result.addAll(viewArrayList);
        }
        return result;
    }

    /**
     * The static reference outlives the activity that set it and is visible to every screen.
     * Passing null disables the food order history entry.
     */
    public static void setFoodOrderHistoryVisibility(FoodCategoryActivity foodOrderHistoryVisibility) {
        foodCategoryActivity = foodOrderHistoryVisibility;
    }

    /**
     * A non-null value keeps the home entry in the food order popup; null lets listTasks decide.
     */
    public static void setFoodOrderHomeVisibility(FoodCategoryActivity foodCategoryActivity) {
        foodCategoryActivityHome = foodCategoryActivity;
    }

    @Override
    public void onBackPressed() {
        // Calls finish instead of the superclass, so back always closes the activity, even when
        // addFragment left entries on the fragment back stack.
        finish();
        // Pairs with the right-to-left slide used when screens open, giving the reverse animation
        // on exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
