package com.seltetix.create.app.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.ImageLoadingSingleton;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;

/**
 * Base of the module screens' fragments, hosted by a {@link ModuleBaseActivity}: the configuration,
 * the screen size, the image loader and the progress dialog, and helpers that act on the host.
 */
public class BaseFragment extends Fragment {

    protected GlobalSingleton globalSingleton = GlobalSingleton.getInstance();
    protected int deviceWidth;
    protected int deviceHeight;
    protected ImageLoader imageLoader = ImageLoadingSingleton.getInstance();
    protected DisplayImageOptions options = ImageLoadingSingleton.getDefaultImageDisplayOptions();
    protected GenericProgressDialog progressBar1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        deviceWidth = displayMetrics.widthPixels;
        deviceHeight = displayMetrics.heightPixels;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            setScreenTitle(title);
        }
    }

    /**
     * Title of the screen, set on the host when the fragment shows; null keeps the host's title.
     */
    public String getTitle() {
        return null;
    }

    /**
     * Sets the title of the host activity (an empty title: the current module's).
     */
    protected void setScreenTitle(String title) {
        if (getActivity() instanceof ModuleBaseActivity) {
            ((ModuleBaseActivity) getActivity()).setScreenTitle(title);
        }
    }

    /**
     * Makes {@link #progressBar1}: a loading dialog that the calls to the server show and dismiss.
     */
    protected void setProgressDialog() {
        progressBar1 = new GenericProgressDialog(getActivity());
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        progressBar1.setProgressVisibility(View.VISIBLE);
    }

    /**
     * Puts the background image of the current module (or the app's) behind the view with
     * {@code viewId} in {@code view} (behind {@code view} itself when it has no such view).
     */
    protected void setBackground(View view, int viewId) {
        View target = view.findViewById(viewId);
        final View backgroundView = target != null ? target : view;
        String backgroundImage = "";
        AppModuleModel module = globalSingleton.getAppModuleConfigList().get(GlobalSingleton.currentlyRelationId);
        if (module != null && !TextUtils.isEmpty(module.getBackgroundAndroidImage())) {
            backgroundImage = module.getBackgroundAndroidImage();
        } else if (globalSingleton.getAppConfigModel() != null) {
            backgroundImage = globalSingleton.getAppConfigModel().getGlobalBackgroundAndroidImage();
        }
        if (TextUtils.isEmpty(backgroundImage)) {
            return;
        }
        imageLoader.loadImage(backgroundImage, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    backgroundView.setBackground(new BitmapDrawable(backgroundView.getResources(), loadedImage));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Gives the button the tab colours of the configuration, as the host activity does.
     */
    protected void setButtonColor(Button button) {
        ((ModuleBaseActivity) getActivity()).setButtonColor(button);
    }

    /**
     * Shows an image of a pager page: the image at {@code url}, with the loader animation meanwhile.
     */
    protected void setImageOnPagerImageView(ImageView imageView, String url) {
        Utility.displayImage(imageView, url, imageLoader, options);
    }

    /**
     * Opens a screen, sliding in from the right.
     */
    protected void startNewActivity(Intent intent) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens a screen growing out of {@code view} (e.g. a picture opened full screen).
     */
    protected void startNewActivity(Intent intent, View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }
}
