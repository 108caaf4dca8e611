/*
 * Fetches the user's store orders each time the view is created, splits them into current and past
 * lists, and shows one list at a time in an ExpandableListView switched by two tab labels.
 * onCreateView clears both lists and calls getHistoryList. Its success callback fills the lists,
 * renders the current tab and colours the tabs. The tab click handler later re-renders from the
 * already-filled lists without another request. setData builds a new adapter on each switch and
 * toggles between the list and an empty message.
 */
package com.seltetix.create.app.v2.estore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.estore.adapter.EstoreOrderHistoryAdapter;
import com.seltetix.create.app.v2.estore.model.EstoreOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;

public class EstoreOrderHistoryFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Last successful response, kept after it has been split into the two lists below.
     */
    private EstoreOrderHistoryModel orderHistory;
    private TextView emptyTextView;
    private ExpandableListView orderHistoryList;
    private String deviceId;
    /**
     * Orders whose status is neither completed nor cancelled. Like pastHistory, the field lives as
     * long as the fragment instance, not its view.
     */
    private ArrayList<EstoreOrderHistoryModel.Info> currentHistory = new ArrayList<EstoreOrderHistoryModel.Info>();
    private ArrayList<EstoreOrderHistoryModel.Info> pastHistory = new ArrayList<EstoreOrderHistoryModel.Info>();
    private GenericProgressDialog progressBar1;
    private View rootView;

    public EstoreOrderHistoryFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new EstoreOrderHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_estore_order_history, container, false);
        if (globalSingleton.getAdService().equals("1")) {
            Utility.showAdmobBannerAdInFragment(globalSingleton, rootView, getActivity());
        } else if (globalSingleton.getAdService().equals("3")) {
            Utility.showInMobiBannerAdInFragment(globalSingleton, rootView, getActivity());
        }

        Utility.showHideStartAdBanner(globalSingleton, rootView);
        // Runs before the request so that emptyTextView and orderHistoryList are set when the
        // callback uses them.
        initViews(rootView);
        // Both lists survive view recreation on the same instance, and the success callback only
        // appends. They are emptied here before each fetch so orders are not listed twice.
        if(currentHistory.size()>0){
            currentHistory.clear();
        }
        if(pastHistory.size()>0){
            pastHistory.clear();
        }
        getHistoryList();

        return rootView;
    }

    private void getHistoryList() {
        // A new dialog is created per request and made uncancellable by outside touch or back. It
        // is handed to the API call together with the stored app_user_id, the current relation id
        // and the device id.
        progressBar1 = new GenericProgressDialog(getActivity());
        ((TextView)rootView.findViewById(R.id.tv_current_view)).setTypeface(TypefaceUtil.getTypeFace());
        ((TextView)rootView.findViewById(R.id.tv_past_view)).setTypeface(TypefaceUtil.getTypeFace());
        ((LinearLayout)rootView.findViewById(R.id.ll_tabview)).setBackgroundColor(getActivity().getResources().getColor(R.color.tab_color));
        ((TextView)rootView.findViewById(R.id.tv_current_view)).setTextColor(getResources().getColor(R.color.black));
        ((TextView)rootView.findViewById(R.id.tv_past_view)).setTextColor(getResources().getColor(R.color.black));
        // Both tab labels are routed to onClick in this fragment.
        rootView.findViewById(R.id.tv_current_view).setOnClickListener(this);
        rootView.findViewById(R.id.tv_past_view).setOnClickListener(this);
        progressBar1.setCanceledOnTouchOutside(false);
        progressBar1.setCancelable(false);
        progressBar1.setMessage(getString(R.string.loading));
        ApiClient.ModuleManagement.getEstoreOrderHistory(getActivity(), progressBar1, SavedPreferences.getInstance().getStringValue("app_user_id"), GlobalSingleton.currentlyRelationId, FoodOrderUtil.getInstance().getDeviceId(getActivity()),new ApiInterface.OnComplete() {

            @Override
            public void onSuccess(Object object) {
                // A result of any other type is ignored, leaving the lists empty and the tabs in
                // their initial colours.
                if (object instanceof EstoreOrderHistoryModel) {
                    orderHistory = (EstoreOrderHistoryModel) object;
                    if (orderHistory.getInfo().size() > 0) {
                        for (EstoreOrderHistoryModel.Info info : orderHistory.getInfo()) {
                            // Status is matched case-insensitively, so "Completed" and "CANCELLED"
                            // go to past and anything else goes to current. For example, three
                            // orders with statuses pending, completed and cancelled give one
                            // current and two past, and the current one is shown.
                            if(info.getStatus().equalsIgnoreCase("completed") || info.getStatus().equalsIgnoreCase("cancelled") ){
                                pastHistory.add(info);
                            }else {
                                currentHistory.add(info);
                            }
                        }
                        // Only the current tab is rendered after loading. Past orders are shown
                        // when their tab is tapped.
                        setData(currentHistory);
                    }else {
                        // With no orders at all, the empty message shows and no adapter is set.
                        emptyTextView.setVisibility(View.VISIBLE);
                    }
                    // Runs for both outcomes, so the current tab looks selected even when there
                    // are no orders.
                    setTabBackgroundColor(0);
                }
            }

            @Override
            public void onError(RestError error) {
                // On failure an error dialog is shown and both lists stay empty, so a tab tap only
                // shows the empty message.
                ApiClient.showErrorDialogOnFragment(getActivity(),true);
            }
        });
    }

    /**
     * Creates a fresh adapter over the given list on each call and passes the list view to it as
     * well. An empty list hides the list and shows the message instead.
     */
    private void setData(ArrayList<EstoreOrderHistoryModel.Info> list){
        if(list.size()>0) {
            emptyTextView.setVisibility(View.GONE);
            orderHistoryList.setVisibility(View.VISIBLE);
            EstoreOrderHistoryAdapter estoreOrderHistoryAdapter = new EstoreOrderHistoryAdapter(getActivity(), list, orderHistoryList);
            orderHistoryList.setAdapter(estoreOrderHistoryAdapter);
        }else {
            orderHistoryList.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }
    private void initViews(View rootView) {

        orderHistoryList = (ExpandableListView) rootView.findViewById(R.id.estore_order_history_list);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view_estore_order_history);
        emptyTextView.setTypeface(TypefaceUtil.getTypeFace());
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.order_history);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two tabs change nothing.
        switch (view.getId()){
            case R.id.tv_current_view:
                setTabBackgroundColor(0);
                setData(currentHistory);
                break;
            case R.id.tv_past_view:
                setTabBackgroundColor(1);
                setData(pastHistory);
                break;
        }
    }

    private void setTabBackgroundColor(int position){
        if(globalSingleton.getAppConfigModel().getNavigationBarColor().trim()==null){
            globalSingleton.getAppConfigModel().getNavigationBarColor().trim().equalsIgnoreCase("");
        }
        // Position 0 marks the current tab as selected (white background, black text) and dims the
        // past tab (tab_color, player_gray). Position 1 swaps the two. Any other value leaves the
        // colours as they are.
        switch (position){
            case 0:
                ((TextView) rootView.findViewById(R.id.tv_current_view)).setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ((TextView)rootView.findViewById(R.id.tv_current_view)).setTextColor(getActivity().getResources().getColor(R.color.black));
                ((TextView)rootView.findViewById(R.id.tv_past_view)).setBackgroundColor(getActivity().getResources().getColor(R.color.tab_color));
                ((TextView)rootView.findViewById(R.id.tv_past_view)).setTextColor(getActivity().getResources().getColor(R.color.player_gray));
                break;
            case 1:
                ((TextView) rootView.findViewById(R.id.tv_current_view)).setBackgroundColor(getActivity().getResources().getColor(R.color.tab_color));
                ((TextView)rootView.findViewById(R.id.tv_current_view)).setTextColor(getActivity().getResources().getColor(R.color.player_gray));
                ((TextView)rootView.findViewById(R.id.tv_past_view)).setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                ((TextView)rootView.findViewById(R.id.tv_past_view)).setTextColor(getActivity().getResources().getColor(R.color.black));
                break;
                default:
        }
    }
}
