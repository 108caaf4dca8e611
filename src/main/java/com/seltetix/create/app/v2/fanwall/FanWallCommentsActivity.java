/*
 * Fetches the app's fan-wall messages and shows them in a list, with pull-to-refresh to reload.
 * The load starts in onCreate and runs again on each swipe. Each reply reaches onSuccess or
 * onError, which stop the refresh spinner and hide the progress indicator before updating the
 * views.
 */
package com.seltetix.create.app.v2.fanwall;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.HashMap;

public class FanWallCommentsActivity extends ModuleBaseActivity implements ApiInterface.OnComplete, SwipeRefreshLayout.OnRefreshListener {
	
	private ListView commentListView;
	private TextView emptyTextView;
	private SwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_see_comments, "");

		emptyTextView = (TextView) findViewById(R.id.empty_text_view);
		commentListView = (ListView) findViewById(R.id.listView1);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(this);

		// The first load starts when the screen opens, so a swipe is not needed to see messages.
		getFanWallMessage();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	private void getFanWallMessage()
	{
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("application_id", ApiParameters.getAppId(this));

		// The relation id is passed as its own argument, apart from the parameter map that holds
		// only the application id.
		ApiClient.ModuleManagement.getFanWallMessage(this,
				super.genericProgressDialog, hashMap, 
				GlobalSingleton.currentlyRelationId,
				FanWallCommentsActivity.this);
	}
	
	@Override
	public void onSuccess(Object data) {
		// Stopped before the reply is checked, so the spinner ends even when an error dialog
		// follows.
		setSwipeRefreshing(false);
		super.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		if(data != null && data instanceof CommentListModel)
		{
			try
			{
				CommentListModel model = (CommentListModel) data;
				
				if(model.getStatus().equalsIgnoreCase("1"))
				{
					// A fresh adapter is created on every successful load, replacing the list's
					// contents instead of adding to them.
					if(model.getInfo().size() > 0)
					{
						CommentsAdapter adapter = new CommentsAdapter(this, model.getInfo());
						commentListView.setAdapter(adapter);
						commentListView.setVisibility(View.VISIBLE);
						emptyTextView.setVisibility(View.GONE);
					}
					else
					{
						commentListView.setVisibility(View.GONE);
						emptyTextView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// A status other than "1" shows the same empty view as an empty list, not an
					// error dialog.
					commentListView.setVisibility(View.GONE);
					emptyTextView.setVisibility(View.VISIBLE);
				}
			}
			catch(Exception e)
			{
				ApiClient.showErrorDialog(this);
			}
		}
		else
		{
			ApiClient.showErrorDialog(this);
		}
	}

	@Override
	public void onError(RestError error) {
		setSwipeRefreshing(false);
		super.genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}

	@Override
	public void onRefresh() 
	{
		getFanWallMessage();
	}

	private void setSwipeRefreshing(boolean value) 
	{
		// Changes the state only while a refresh is running, so the reply to the first load in
		// onCreate leaves it alone; the null check covers calls made before the layout is bound.
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
			swipeRefreshLayout.setRefreshing(value);
	}
}
