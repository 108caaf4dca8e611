/*
 * Builds one page of the layout-6 home screen as a grid of module buttons. newInstance keeps the
 * page's ButtonWrapper in a field and its position in the arguments. When the system recreates the
 * fragment, that field is lost, so onCreateView looks the page up by position in
 * HomeLayoutPagerAdapter's static list. A tap hands the tapped module to the host activity.
 */
package com.seltetix.create.app.v2.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.seltetix.create.app.v2.BaseActivity;
import com.seltetix.create.app.v2.home.adapter.HomeLayoutPagerAdapter;
import com.seltetix.create.app.v2.home.adapter.HomeScreenSixAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.wrapper.AppModuleModel;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;

/**
 * One page of the home screen of layout 6: a grid of the page's module buttons (at most nine);
 * a button opens its module through the hosting activity.
 */
public class HomeLayout6Fragment extends Fragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_POSITION = "position";

    private ButtonWrapper buttonWrapper;

    /**
     * Only the title and position survive recreation, because only they go into the arguments
     * bundle; the wrapper is a plain field.
     */
    public static Fragment newInstance(String title, ButtonWrapper buttonWrapper, int position) {
        HomeLayout6Fragment fragment = new HomeLayout6Fragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        fragment.buttonWrapper = buttonWrapper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout_six_fragment, container, false);
        if (buttonWrapper == null && HomeLayoutPagerAdapter._objViewPagerList != null) {
            // recreated by the fragment manager: the page's modules are still held by the pager's adapter
            int position = getArguments().getInt(KEY_POSITION);
            // The bounds check keeps an old position from reading past a shorter list; in that
            // case the wrapper stays null.
            if (position < HomeLayoutPagerAdapter._objViewPagerList.size())
                buttonWrapper = HomeLayoutPagerAdapter._objViewPagerList.get(position);
        }
        // With no wrapper or no module list, the page shows the empty layout.
        if (buttonWrapper == null || buttonWrapper.getModuleList() == null)
            return view;

        GridView gridView = (GridView) view.findViewById(R.id.home_six_grid_view);
        final HomeScreenSixAdapter adapter = new HomeScreenSixAdapter(getActivity(), buttonWrapper.getModuleList());
        gridView.setAdapter(adapter);
        // The tapped position indexes the same adapter, and the cast requires the host activity to
        // be a BaseActivity.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((BaseActivity) getActivity()).myListener((AppModuleModel) adapter.getItem(position));
            }
        });
        return view;
    }
}
