/*
 * Fetches the videos of one category from the server and lists them, opening a player screen when
 * a row is tapped. newInstance packs the category id and name into the fragment arguments.
 * onCreateView reads the id back, attaches an empty adapter and starts the request, and the
 * fragment itself receives the outcome as the OnComplete listener. Both outcomes hide the progress
 * indicator that getYouTubeListing shows. Only a YouTubeVideoListModel response fills the adapter;
 * anything else shows the shared error dialog.
 */
package com.seltetix.create.app.v2.youtube.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.youtube.PlayerViewDemoActivity;
import com.seltetix.create.app.v2.youtube.adapter.YouTubeVideoListAdapter;
import com.seltetix.create.app.v2.youtube.model.VideoModel;
import com.seltetix.create.app.v2.youtube.model.YouTubeVideoListModel;

import java.util.HashMap;

public class YouTubeVideoListFragment extends BaseFragment implements ApiInterface.OnComplete {

    private YouTubeVideoListAdapter youTubeListAdapter;
    private ListView youTubeListView;
    /**
     * These argument keys must match between newInstance, which writes them, and onCreateView,
     * which reads them.
     */
    private static final String CATEGORY_ID_KEY = "category_id";
    private static final String CATEGORY_NAME_KEY = "category_name";
    private String categoryId;
    private TextView empty_text_view;


    @Override
    public String getTitle() {
        return null;
    }

    public static Fragment newInstance(Context context, String categoryId, String categoryName) {
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID_KEY, categoryId);
        bundle.putString(CATEGORY_NAME_KEY, categoryName);
        return Fragment.instantiate(context, YouTubeVideoListFragment.class.getName(), bundle);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_video_listing, null, false);

        // Without arguments, categoryId stays null and is passed unchanged into the request
        // parameters.
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY);
        }
        empty_text_view = view.findViewById(R.id.empty_text_view);

        youTubeListView = (ListView) view.findViewById(R.id.youTubeSubCategoryListView);
        // The adapter starts empty and is attached before the request starts, so onSuccess only
        // has to add rows to it.
        youTubeListAdapter = new YouTubeVideoListAdapter(getActivity());
        youTubeListView.setAdapter(youTubeListAdapter);
        youTubeListView.setOnItemClickListener(youTubeListener);
        youTubeListView.setFadingEdgeLength(0);
        youTubeListView.setCacheColorHint(0);
        youTubeListView.setDividerHeight((getResources().getInteger(R.integer.divider_height_value)));

        // This runs on every view creation, so a recreated view sends a new request into a fresh,
        // empty adapter.
        getYouTubeListing();

        return view;
    }

    AdapterView.OnItemClickListener youTubeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
            VideoModel model = (VideoModel) youTubeListAdapter.getItem(position);
            // Any exception while reading the link or starting the player is printed, and the tap
            // then has no effect.
            try {
                String videoLink = model.getVideoLink();
                Intent youTubeVideoInent = new Intent(getActivity(), PlayerViewDemoActivity.class);
                youTubeVideoInent.putExtra("video_link", videoLink);
                startActivity(youTubeVideoInent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void getYouTubeListing() {
        // setProgressDialog and progressBar1 come from BaseFragment. The same progress bar is
        // handed to the API client for the duration of the call.
        setProgressDialog();
        HashMap<String, String> youTubeListParams = ApiParameters.getYouTubeListingMap(getActivity(), categoryId);
        ApiClient.ModuleManagement.getYouTubeListing(getActivity(), progressBar1, youTubeListParams, this);
    }

    @Override
    public void onSuccess(Object response) {
        try {
            // The instanceof test is false for null as well. Rows are appended, not replaced, and
            // the empty message appears only if the adapter still has no rows afterwards. For
            // example, an info list with 0 entries leaves the count at 0 and shows the message.
            if (response != null && response instanceof YouTubeVideoListModel) {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                YouTubeVideoListModel youTubeListModel = (YouTubeVideoListModel) response;
                youTubeListAdapter.addObjects(youTubeListModel.getInfo());
                if (youTubeListAdapter.getCount() == 0) {
                    empty_text_view.setVisibility(View.VISIBLE);
                }
            } else {
                progressBar1.setProgressVisibility(View.INVISIBLE);
                ApiClient.showErrorDialog(getActivity());
            }
        } catch (Exception e) {
            progressBar1.setProgressVisibility(View.INVISIBLE);
            ApiClient.showErrorDialog(getActivity());
        }

    }

    @Override
    public void onError(RestError error) {
        progressBar1.setProgressVisibility(View.INVISIBLE);
        ApiClient.showErrorDialog(getActivity());
    }
}
