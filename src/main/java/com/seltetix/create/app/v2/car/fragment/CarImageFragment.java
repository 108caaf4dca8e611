/*
 * Shows one image from a list of zoomable image models in a full-screen centered layout, with a
 * frame animation as a placeholder while the image loader fetches the image. newInstance stores
 * the list and index on the instance and also writes them to the arguments as JSON and an int, so
 * onCreateView can rebuild them when the fields start out null. Tapping the page opens the gallery
 * activity: the whole list goes through a static setter and only the index goes in the intent.
 */
package com.seltetix.create.app.v2.car.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.util.ArrayList;

public class CarImageFragment extends BaseFragment {

    /**
     * Index into imageModelArrayList of the image this page shows; it is never bounds-checked, so
     * it must be a valid index for the list.
     */
    private int position;
    private ArrayList<ZoomImageModel> imageModelArrayList;

    public CarImageFragment() {
    }

    public static CarImageFragment newInstance(String content, ArrayList<ZoomImageModel> imageModels, int position) {
        CarImageFragment fragment = new CarImageFragment();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            builder.append(content).append(" ");
        }
        builder.deleteCharAt(builder.length() - 1);
        // The direct field values serve the first view creation, while the "images" JSON and
        // "position" int in the arguments are what remain when the framework re-creates the
        // fragment through the no-arg constructor.
        fragment.imageModelArrayList = imageModels;
        fragment.position = position;
        Bundle args = new Bundle();
        args.putString("images", new Gson().toJson(imageModels));
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null only when the instance did not come through newInstance, for example after a
        // framework re-creation, so both the list and the position are restored together from the
        // arguments.
        if (imageModelArrayList == null) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ZoomImageModel elements.
            imageModelArrayList = new Gson().fromJson(getArguments().getString("images"), new TypeToken<ArrayList<ZoomImageModel>>() {
            }.getType());
            position = getArguments().getInt("position");
        }
        LinearLayout linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setGravity(Gravity.CENTER);


        final ImageView imageView = new ImageView(getActivity());
        FrameLayout.LayoutParams lp;

        if (imageView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();

        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, 1);
        imageView.setLayoutParams(layoutParams);

        // The animation resource is set first so that the cast on the next line holds; any
        // drawable other than an AnimationDrawable here would throw ClassCastException.
        imageView.setImageResource(R.drawable.pager_loader_animation);
        final AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
        // Passing restart as true makes the animation begin from its first frame each time the
        // view is created.
        frameAnimation.setVisible(true, true);
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }

        // getImage() must not be null; an empty string skips the loader, and the default image
        // then replaces the animation as the view's drawable.
        if (!imageModelArrayList.get(position).getImage().isEmpty()) {
            imageLoader.displayImage(imageModelArrayList.get(position).getImage(), imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // On failure the animation is only stopped, so the view keeps whatever
                    // animation frame it was on.
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    System.out.println("bitmap of image:" + bitmap);
                    // The loaded bitmap replaces the animation drawable before the animation is
                    // stopped.
                    imageView.setImageBitmap(bitmap);
                    if (frameAnimation.isRunning()) {
                        frameAnimation.stop();
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            imageView.setImageResource(R.drawable.default_image);
        }

        // The listener is on the outer layout, which matches its parent, so a tap anywhere on the
        // page opens the gallery at this page's position.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToZoomImageScreen(v, position);
            }
        });
        linearLayout.addView(imageView);
        return linearLayout;
    }

    private void navigateToZoomImageScreen(View v, int position) {
        Intent imageIntent = new Intent(getActivity(), ShowGalleryImageActivity.class);
        Bundle bundle = new Bundle();
        // The list is handed to the activity through a static setter, so only the index travels in
        // the bundle, as a boxed Integer.
        ShowGalleryImageActivity.setImageList(imageModelArrayList);
        bundle.putSerializable("position", position);
        imageIntent.putExtras(bundle);
        startNewActivity(imageIntent, v);
    }


}
