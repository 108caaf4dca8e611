/*
 * Shows a list of essential contact numbers and lets the user dial one of them. On create it
 * chooses one of two requests: a moduleViewId that is neither empty nor "0" fetches a single child
 * view, and anything else fetches the whole list for the app and the current relation. Both
 * responses arrive in onSuccess. That method fills numbersList, sorts it by sort order when it
 * came as a list, and hands it to the adapter in setData. Tapping a row reads that row's contact
 * number and shows either a call dialog or a not-supported notice, depending on the device's phone
 * type.
 */
package com.seltetix.create.app.v2.essential_numbers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.event.model.ModuleViewModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EssentialNumberActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {

	/**
	 * Backing list for the adapter, passed by reference. A list response replaces it outright,
	 * while a single-view response clears it and refills it.
	 */
	private ArrayList<EssentialNumberDetailModel> numbersList;
	private EssentialNumberAdapter esstentialNumberAdapter;
	/**
	 * After sortList runs, this points at the same list object as numbersList rather than at a
	 * copy.
	 */
	private ArrayList<EssentialNumberDetailModel> numbersSortedList;
	private TextView emptyTextView;
	/**
	 * Number of the row the user last tapped, set just before the call dialog opens.
	 */
	private String calling_number;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_essential_number, "");
		numbersList = new ArrayList<EssentialNumberDetailModel>();
		numbersSortedList = new ArrayList<EssentialNumberDetailModel>();
		emptyTextView = (TextView) findViewById(R.id.empty_text_view);
		// A moduleViewId of "0" counts the same as an empty one, so only a real id leads to the
		// single-view request.
		if (!TextUtils.isEmpty(moduleViewId) && !moduleViewId.equals("0")) {
			getDetail();
		} else {
			getEssentialNumbers();
		}
	}

	private void getDetail() {
		genericProgressDialog.setProgressVisibility(View.VISIBLE);
		ApiClient.ModuleManagement.getChildViewMap(this, genericProgressDialog,
				ApiParameters.getChildViewMap(this, moduleViewId), this);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Starts the dialer with the given string parsed as a URI exactly as passed. A null number
	 * does nothing.
	 */
	public void call(String number) {
		if (number != null) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(number));
			startActivity(intent);
		}

	}

	private void getEssentialNumbers() {
		// The activity is passed as the callback, so the result comes back through this class's
		// onSuccess or onError.
		ApiClient.ModuleManagement.getEssentialNumbers(this, genericProgressDialog, ApiParameters.getAppId(this), GlobalSingleton.currentlyRelationId, this);

	}

	@Override
	public void onSuccess(Object object) {
		// The response type decides the branch. A list model comes from the list request and a
		// module view model from the single-view request. Anything else, including null, shows the
		// error dialog.
		if (object != null && object instanceof EssentialNumberListModel) {
			try {
				final EssentialNumberListModel essentialNumberListModel = (EssentialNumberListModel) object;
				// Status is compared as text, so only "1" counts as success. Any other status
				// shows the empty message rather than an error.
				if (essentialNumberListModel.getStatus().equalsIgnoreCase("1")) {
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					numbersList = essentialNumberListModel.getInfo();
					// An empty list leaves the list view without an adapter and only reveals the
					// empty text.
					if (numbersList.size() == 0) {
						emptyTextView.setVisibility(View.VISIBLE);
					} else {
						// Sorting has to happen before setData, because the adapter is built on
						// this same list instance and shows its order.
						sortList();
						setData();
					}
				} else {
					genericProgressDialog.setProgressVisibility(View.INVISIBLE);
					emptyTextView.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				ApiClient.showErrorDialog(this);
			}
		} else if (object != null && object instanceof ModuleViewModel) {
			final ModuleViewModel moduleViewModel = (ModuleViewModel) object;
			// The info arrives as an untyped Gson map. It is turned back into a JSON tree and
			// parsed again into the typed detail model.
			LinkedTreeMap<?, ?> linkedTreeMap = (LinkedTreeMap<?, ?>) moduleViewModel.getInfo();
			Gson gson = new Gson();
			JsonElement jsonElement = gson.toJsonTree(linkedTreeMap);
			// When the map is null, jsonObject stays null and String.valueOf gives "null". Gson
			// parses that text into a null model, which leads to the error branch below.
			JsonObject jsonObject = linkedTreeMap == null ? null : jsonElement.getAsJsonObject();
			String json = String.valueOf(jsonObject);
			EssentialNumberDetailModel essentialNumberDetailModel = gson.fromJson(json, EssentialNumberDetailModel.class);
			if (essentialNumberDetailModel != null) {
				// The single detail replaces whatever the list held, so the adapter shows exactly
				// one row.
				numbersList.clear();
				numbersList.add(essentialNumberDetailModel);
				setData();
			} else {
				ApiClient.showErrorDialog(this);
			}

		} else {
			genericProgressDialog.setProgressVisibility(View.INVISIBLE);
			ApiClient.showErrorDialog(this);
		}
	}

	@Override
	public void onError(RestError restError) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(this);
	}

	/**
	 * Builds a new adapter on every call and attaches it, so a later response replaces the rows of
	 * an earlier one.
	 */
	private void setData() {
		esstentialNumberAdapter = new EssentialNumberAdapter(this, numbersList);
		ListView phoneNumberListView = (ListView) findViewById(R.id.number_list_view);
		phoneNumberListView.setAdapter(esstentialNumberAdapter);
		phoneNumberListView.setFadingEdgeLength(0);
		phoneNumberListView.setCacheColorHint(0);
		// Uses the configured odd-row color, trimmed, as the list background. The adapter also
		// colors position 0 with it, so the first row blends with the list.
		phoneNumberListView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
		phoneNumberListView.setDividerHeight(getResources().getInteger(R.integer.divider_height_value));
		phoneNumberListView.setOnItemClickListener(item_detail_listener);
	}

	/**
	 * Kept as a field so that each setData call attaches the same listener instance.
	 */
	OnItemClickListener item_detail_listener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Looks up the tapped row through the adapter, which reads from the same list as
			// numbersList.
			EssentialNumberDetailModel detail_model = ((EssentialNumberDetailModel) esstentialNumberAdapter.getItem(position));
			calling_number = detail_model.getContactNumber();
			make_call(calling_number, EssentialNumberActivity.this);
		}

	};

	/**
	 * Devices reporting PHONE_TYPE_NONE get the not-supported dialog, and no dial intent is sent.
	 * Other devices see a dialog titled with the number, where the positive button opens the
	 * dialer and the negative button only dismisses.
	 */
	public void make_call(final String phoneNumber, final Context par) {
		TelephonyManager manager = (TelephonyManager) par.getSystemService(Context.TELEPHONY_SERVICE);

		final int phoneType = manager.getPhoneType();

		if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
			call_deniend(par);

		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(par);
			alertDialogBuilder.setTitle(phoneNumber);
			alertDialogBuilder.setPositiveButton(getString(R.string.callText), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int id) {
					Intent callin = new Intent(Intent.ACTION_DIAL);
					// The tel: prefix hands the dialer a phone URI, so a stored 5551234 becomes
					// tel:5551234.
					callin.setData(Uri.parse("tel:" + phoneNumber));
					par.startActivity(callin);
				}
			});

			alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					dialog.dismiss();
				}
			});

			alertDialogBuilder.create();
			alertDialogBuilder.show();
		}
	}

	public final void call_deniend(Context ctx) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
		alertDialogBuilder.setTitle(getString(R.string.callingNotSupported));
		alertDialogBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialogBuilder.create();
		alertDialogBuilder.show();
	}

	/**
	 * Sorts numbersList in place, ascending by sort order, and returns that same list object.
	 */
	private List<EssentialNumberDetailModel> sortList() {
		numbersSortedList = numbersList;
		Collections.sort(numbersSortedList, new ChairHeightComparator());
		return numbersSortedList;
	}

	private class ChairHeightComparator implements Comparator<EssentialNumberDetailModel> {
		@Override
		public int compare(EssentialNumberDetailModel det_first, EssentialNumberDetailModel det_sec) {
			// The sign of the difference sets the order. For example, sort orders 3 and 5 give -2,
			// so the item with 3 comes first.
			return (int) (det_first.getSortOrder() - det_sec.getSortOrder());
		}

	}
}
