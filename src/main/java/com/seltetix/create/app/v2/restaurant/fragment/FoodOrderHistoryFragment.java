/*
 * Loads and lists the device's past food orders. onCreateView binds the list and empty-state
 * views, then requests the history with an anonymous OnComplete callback. A reply holding at least
 * one order is bound through OrderHistoryAdapter, and tapping a row opens
 * OrderHistoryDetailFragment for that entry; an empty reply shows the empty text instead.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.OrderHistoryAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class FoodOrderHistoryFragment extends BaseFragment
{
	private ListView orderHistoryList;
	private TextView emptyTextView;
	private FoodOrderHistoryModel orderHistory;
	private String deviceId;
	private GenericProgressDialog progressBar1;

	public static Fragment newInstance()
	{
		return new FoodOrderHistoryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_food_order_history, container, false);
		// The views must be bound before the request, because the callback writes to emptyTextView
		// and orderHistoryList.
		initViews(view);
		getHistoryList();
		return view;
	}

	/**
	 * send api request for orderhistory
	 */
	private void getHistoryList()
	{
		progressBar1 = new GenericProgressDialog(getActivity());
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));
		ApiClient.RestaurantManagement.getOrderHistory(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, FoodOrderUtil.getInstance().getDeviceId(getActivity()), new ApiInterface.OnComplete()
		{
			@Override
			public void onSuccess(Object object)
			{
				// Any other object, null included, is ignored: the fragment sets no adapter and
				// shows no empty text.
				if (object instanceof FoodOrderHistoryModel)
				{
					orderHistory = (FoodOrderHistoryModel) object;
					// Zero orders show the empty-state text and leave the list without an adapter.
					if (orderHistory.getInfo().size()>0)
					   setData();
					else
						emptyTextView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(RestError restError)
			{
				// A failure only raises ApiClient's shared error dialog.
				ApiClient.showErrorDialogOnFragment(getActivity(), true);
			}
		});
	}

	private void setData()
	{
		OrderHistoryAdapter orderHistoryAdpaterObject = new OrderHistoryAdapter(getActivity(), orderHistory);
		orderHistoryList.setAdapter(orderHistoryAdpaterObject);
		// The listener is attached only once data exists; position is used directly as an index
		// into orderHistory.getInfo(), so the rows must follow that list's order.
		orderHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				 ((FoodCategoryActivity)getActivity()).addFragment(R.id.fragment_container, OrderHistoryDetailFragment.newInstance(orderHistory.getInfo().get(position)));
			}
		});
	}

	@Override
	public String getTitle()
	{
		return getResources().getString(R.string.order_history);
	}

	private void initViews(View view)
	{
		orderHistoryList = (ListView) view.findViewById(R.id.order_history_list);
		emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
	}
}
