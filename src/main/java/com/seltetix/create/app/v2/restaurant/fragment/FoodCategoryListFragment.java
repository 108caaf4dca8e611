/*
 * Shows the restaurant's food categories as a list. onCreateView inflates the layout and sends the
 * category request, and the fragment acts as its own OnComplete callback, so the reply arrives in
 * onSuccess or onError. A reply with categories is kept in model and bound through
 * FoodCategoryListAdapter, while an empty or unusable one shows the empty-state text. Tapping a
 * row opens ProductListFragment with the same model and the tapped position, so the chosen
 * category becomes its starting tab.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.GenericProgressDialog;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.adapter.FoodCategoryListAdapter;
import com.seltetix.create.app.v2.restaurant.model.FoodCategoryModel;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

public class FoodCategoryListFragment extends BaseFragment implements ApiInterface.OnComplete
{

	private ListView hotelBookingListView;
	private FoodCategoryListAdapter foodCategoryListAdapter;
	/**
	 * Holds the last category response so the click listener can hand the whole model, not just
	 * one row, to ProductListFragment.
	 */
	private FoodCategoryModel model;
	private TextView emptyTextView;
	private GenericProgressDialog progressBar1;

	public static BaseFragment newInstance(Activity activity)
	{
		Bundle args = new Bundle();
		FoodCategoryListFragment fragment = new FoodCategoryListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_hotel_booking_listing, container, false);
		getFoodCategory();
		setBackground(view, com.gc.materialdesign.R.id.content);
		hotelBookingListView = (ListView) view.findViewById(R.id.hotelBookingListView);
		hotelBookingListView.setOnItemClickListener(itemClickListener);
		emptyTextView = (TextView)view.findViewById(R.id.empty_text_view);
		return view;
	}

	/**
	 * send api request for food category listing
	 */
	private void getFoodCategory()
	{
		// A new non-cancellable dialog is made for each request and handed to ApiClient with the
		// relation id and device id; onSuccess hides its progress indicator.
		progressBar1 = new GenericProgressDialog(getActivity());
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);
		progressBar1.setMessage(getString(R.string.loading));
		ApiClient.RestaurantManagement.getFoodCategory(getActivity(), progressBar1, GlobalSingleton.currentlyRelationId, FoodOrderUtil.getInstance().getDeviceId(getActivity()), this);
	}

	@Override
	public String getTitle()
	{
		return null;
	}

	/**
	 * CallBack method on successful response
	 * @param object
	 */
	@Override
	public void onSuccess(Object object)
	{
		// A response that arrives after the fragment is detached is dropped, so no view update or
		// getActivity() cast runs without an activity.
		if (isAdded())
		{
			progressBar1.setProgressVisibility(View.GONE);
			if (object != null && object instanceof FoodCategoryModel)
			{
				model = (FoodCategoryModel) object;
				// Only a model with at least one category is bound; a null info, a null category
				// list or zero categories all fall through to the empty-state text.
				if (model != null && model.getInfo()!=null && model.getInfo().getCategory()!= null && model.getInfo().getCategory().size()>0)
					setData(model);
				else
				{
					progressBar1.setProgressVisibility(View.GONE);
					emptyTextView.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// For a null or non-model response, show the empty text and still refresh the
				// order-history shortcut on the activity.
				progressBar1.setProgressVisibility(View.GONE);
				emptyTextView.setVisibility(View.VISIBLE);
				ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity)getActivity());
			}
		}
	}

	private void setData(FoodCategoryModel model)
	{
		foodCategoryListAdapter = new FoodCategoryListAdapter(getActivity(), model);
		hotelBookingListView.setAdapter(foodCategoryListAdapter);
		ModuleBaseActivity.setFoodOrderHistoryVisibility((FoodCategoryActivity)getActivity());
	}

	/**
	 * The position is passed on as the initial tab of ProductListFragment; both casts require the
	 * host to be a FoodCategoryActivity.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			((FoodCategoryActivity)getActivity()).addFragment(R.id.fragment_container, ProductListFragment.newInstance((FoodCategoryActivity)getActivity(), model, position));
		}
	};

	/**
	 * CallBack method to show error
	 * @param restError
	 */
	@Override
	public void onError(RestError restError)
	{
		// A failure only raises ApiClient's shared error dialog; no adapter is set, so the list
		// stays empty.
		ApiClient.showErrorDialogOnFragment(getActivity(), true);
	}

}
