/*
 * Renders one past order in detail from a FoodOrderHistoryModel.Info entry. newInstance stores the
 * entry in a static field, and onCreateView reads it to fill a header, one row per ordered item
 * and one row per charge. The header holds the formatted creation date, a coloured status label,
 * and the subtotal and grand total with titles tagged by currency. Each item row computes its line
 * total as quantity times the rounded size price. The charge rows list each tax, then delivery and
 * discount when those are above zero.
 */
package com.seltetix.create.app.v2.restaurant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.model.FoodOrderHistoryModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.Utility;

import java.text.ParseException;

public class OrderHistoryDetailFragment extends BaseFragment
{
	/**
	 * Static, so it is shared by every instance: whichever entry the most recent newInstance call
	 * stored is what any instance renders when its view is created.
	 */
	private static FoodOrderHistoryModel.Info mInfo;
	private TextView orderDate, orderStatus, subTotal, grandTotal, totalTitleTableTv, subTotalTitleTv, grandTotalTitleTv;
	private LinearLayout orderLayout, chargesLayout;

	public static BaseFragment newInstance(FoodOrderHistoryModel.Info info)
	{
		OrderHistoryDetailFragment fragment = new OrderHistoryDetailFragment();
		mInfo = info;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_food_order_detail, container, false);
		setBackground(view, com.gc.materialdesign.R.id.content);
		ModuleBaseActivity.setFoodOrderHistoryVisibility(null);
		ModuleBaseActivity.setFoodOrderHomeVisibility((FoodCategoryActivity)getActivity());
		// initViews must run first, because the three generate steps write into the text views and
		// the two containers it looks up.
		initViews(view);
		generateRootLayout();
		generateOrderItems();
		generateChargesItems();
		return view;
	}

	private void generateRootLayout()
	{

		try
		{
			// If the timestamp cannot be parsed, the stack trace is printed and the date view
			// keeps the text it was inflated with.
			orderDate.setText(Utility.getDateTimeFormat(mInfo.getCreatedAt()));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		// A status outside "0" to "3" matches no case and leaves the label's text and background
		// as inflated.
		switch (mInfo.getBookingStatus())
		{
			case "0":
				orderStatus.setText(R.string.status_pending);
				orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_gray));
				break;
			case "1":
				orderStatus.setText(R.string.status_confimed);
				orderStatus.setBackground(getResources().getDrawable(R.drawable.backgroud_status_yellow));
				break;
			case "2":
				orderStatus.setText(R.string.status_cancelled);
				orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_red));
				break;
			case "3":
				orderStatus.setText(R.string.status_completed);
				orderStatus.setBackground(getResources().getDrawable(R.drawable.background_status_green));
				break;
		}
		subTotal.setText(Utility.round(mInfo.getSubTotal()));
		grandTotal.setText(Utility.round(mInfo.getTotalPrice()));
		// With currency code USD, the titles read as the total string followed by "(USD)", the
		// total string plus " USD", and the grand-total string plus " USD".
		totalTitleTableTv.setText(getString(R.string.total) + "(" + mInfo.getCurrencyCode() + ")");
		subTotalTitleTv.setText(getString(R.string.total) + " " + mInfo.getCurrencyCode());
		grandTotalTitleTv.setText(getString(R.string.grand_total) + " " + mInfo.getCurrencyCode());
	}

	private void generateChargesItems()
	{
		// Each tax adds one row titled with its name, " @ ", its percent and "%" (for example VAT
		// @ 5%), showing its rounded tax total; rows follow the order of getTaxes().
		for (int i = 0; i < mInfo.getTaxes().size(); i++)
		{
			View view = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges, null);
			TextView taxTitle = (TextView) view.findViewById(R.id.tax_title);
			TextView taxAmount = (TextView) view.findViewById(R.id.sub_total);
			taxTitle.setText(mInfo.getTaxes().get(i).getTaxName() + " @ " + mInfo.getTaxes().get(i).getTaxPercent() + "%");
			taxAmount.setText(Utility.round(mInfo.getTaxes().get(i).getTaxTotal()));
			chargesLayout.addView(view);
		}
		// The delivery and discount rows appear only for values strictly above zero, so "0" or a
		// negative amount adds no row; the rows are appended after all tax rows.
		if (Float.parseFloat(mInfo.getDeliveryCharges()) > 0)
		{
			View deliveryView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges, null);
			TextView deliveryTitle = (TextView) deliveryView.findViewById(R.id.tax_title);
			TextView deliveryAmount = (TextView) deliveryView.findViewById(R.id.sub_total);
			deliveryTitle.setText("Delivery Chargres");
			deliveryAmount.setText(Utility.round(mInfo.getDeliveryCharges()));
			chargesLayout.addView(deliveryView);
		}
		if (Float.parseFloat(mInfo.getDiscount()) > 0)
		{
			View discountView = getActivity().getLayoutInflater().inflate(R.layout.layout_food_charges, null);
			TextView discountTitle = (TextView) discountView.findViewById(R.id.tax_title);
			TextView discountAmount = (TextView) discountView.findViewById(R.id.sub_total);
			discountTitle.setText(getResources().getString(R.string.discount));
			discountAmount.setText(Utility.round(mInfo.getDiscount()));
			chargesLayout.addView(discountView);
		}
	}

	private void generateOrderItems()
	{
		for (int j = 0; j < mInfo.getOrders().size(); j++)
		{
			// Starts at zero, so a row whose price or quantity fails to parse still shows the
			// rounded zero as its total.
			float result = 0;
			View view = getActivity().getLayoutInflater().inflate(R.layout.layout_food_order_hisotry_item, null);
			TextView itemName = (TextView) view.findViewById(R.id.item);
			TextView qtyName = (TextView) view.findViewById(R.id.qty);
			TextView totalName = (TextView) view.findViewById(R.id.total);
			itemName.setText(mInfo.getOrders().get(j).getItemName());
			qtyName.setText(mInfo.getOrders().get(j).getQuantity());
			try
			{
				// The size price is rounded with Utility.round before the multiplication. For
				// example, quantity "2" with a size price that rounds to 4.50 gives 9.0, which is
				// rounded again for display.
				float sizePricePerItem = Float.parseFloat(Utility.round(mInfo.getOrders().get(j).getSizePrice()));
				float qtyValue = Float.parseFloat(mInfo.getOrders().get(j).getQuantity());
				result = qtyValue * sizePricePerItem;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			totalName.setText(Utility.round(String.valueOf(result)));
			orderLayout.addView(view);
		}
	}

	private void initViews(View view)
	{
		orderDate = (TextView) view.findViewById(R.id.order_date);
		orderStatus = (TextView) view.findViewById(R.id.order_status);
		subTotal = (TextView) view.findViewById(R.id.sub_total);
		grandTotal = (TextView) view.findViewById(R.id.grand_total);
		totalTitleTableTv = (TextView) view.findViewById(R.id.total_title);
		subTotalTitleTv = (TextView) view.findViewById(R.id.sub_total_title);
		grandTotalTitleTv = (TextView) view.findViewById(R.id.grand_total_title);
		orderLayout = (LinearLayout) view.findViewById(R.id.history_item_container);
		chargesLayout = (LinearLayout) view.findViewById(R.id.history_charges_container);
	}

	@Override
	public String getTitle()
	{
		return getResources().getString(R.string.order_history);
	}
}
