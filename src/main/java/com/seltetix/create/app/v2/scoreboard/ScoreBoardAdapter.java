/*
 * Binds each PlayerDetail of the caller's list to a row with the name, the score, and plus and
 * minus buttons that change the score in place. The list is held by reference, so changes made
 * through clearlist, addObject or by the caller directly are what getCount and getView see. Rows
 * are recycled through a ViewHolder kept in the view tag. Sizes come from the device dimensions of
 * the owning ScoreBoardActivity, so the context passed in must be one.
 */
package com.seltetix.create.app.v2.scoreboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltetix.create.app.v2.GenericBaseAdapter;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class ScoreBoardAdapter extends GenericBaseAdapter
{

	/**
	 * The caller's list itself. ScoreBoardActivity holds it as Added_player.
	 */
	private ArrayList<PlayerDetail> deptList;

	/**
	 * ScoreBoardAdapter Constructor
	 */
	public ScoreBoardAdapter(Context context, ArrayList<PlayerDetail> deptList)
	{
		super(context);
		this.deptList = deptList;

	}

	/**
	 * Returns the amount of items in the list
	 */
	@Override
	public int getCount()
	{
		// Logs the size to standard output on every call.
		System.out.println("Size is:" + deptList.size());
		return deptList.size();

	}

	/**
	 * Returns the item at the specified position
	 */
	@Override
	public Object getItem(int position)
	{
		return deptList.get(position);
	}

	/**
	 * Returns the item ID at the specified position
	 */
	@Override
	public long getItemId(int position)
	{
		// Row position serves as id, so ids shift when earlier rows are removed.
		return position;
	}

	/**
	 * Renders the list item at the specified position
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int index, View cnvtView, ViewGroup prnt)
	{
		// The item is looked up fresh on each bind, so a recycled row always shows the player now
		// at this index.
		final PlayerDetail EstoreCategoryDetails = deptList.get(index);
		long player_score=0;
		ViewHolder viewHolder;
		if (cnvtView == null)
		{
			// Only fresh rows get sizing. Recycled rows keep margins of 5% and 2% of device width,
			// a minimum height of 8% of device height and text fitted to 4% of it.
			cnvtView = layoutInflater.inflate(R.layout.activity_score_board_adapter, null);
			viewHolder = new ViewHolder();
			cnvtView.setMinimumHeight((int) (((ScoreBoardActivity) context).deviceHeight * 0.08f));
			viewHolder.player_text_view = (TextView) cnvtView.findViewById(R.id.player_text_view);
			viewHolder.player_score_text_view = (TextView) cnvtView.findViewById(R.id.player_score_text_view);
			viewHolder.negative_button = (Button) cnvtView.findViewById(R.id.negative_button);
			viewHolder.plus_button = (Button) cnvtView.findViewById(R.id.plus_button);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.player_score_text_view.getLayoutParams();
			params.rightMargin = (int) (((ScoreBoardActivity) context).deviceWidth * 0.05f);
			params.leftMargin = (int) (((ScoreBoardActivity) context).deviceWidth * 0.02f);
			viewHolder.player_score_text_view.setLayoutParams(params);
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.player_text_view.getLayoutParams();
			params1.leftMargin = (int) (((ScoreBoardActivity) context).deviceWidth * 0.02f);
			viewHolder.player_text_view.setLayoutParams(params1);
			viewHolder.player_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.player_text_view.getTypeface(),  (int) (((ScoreBoardActivity) context).deviceHeight * 0.040000003f)));
			viewHolder.player_score_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(viewHolder.player_score_text_view.getTypeface(),  (int) (((ScoreBoardActivity) context).deviceHeight * 0.040000003f)));
			cnvtView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) cnvtView.getTag();
		}

		// Each button carries its row's score view, so the click handlers can reach the displayed
		// score through v.getTag().
		viewHolder.negative_button.setTag(viewHolder.player_score_text_view);
		viewHolder.plus_button.setTag(viewHolder.player_score_text_view);

		viewHolder.player_text_view.setText(EstoreCategoryDetails.getPlayer_name());

		 player_score=EstoreCategoryDetails.getPlayer_score();

		// Index 0 is the first row and takes the Odd colours; index 1, the second row, takes the
		// Even ones. The names count rows from 1.
		if (index % 2 != 0) {
			cnvtView.setBackgroundColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
			viewHolder.player_text_view.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalEvenRowTextColor().trim()));
			viewHolder.player_score_text_view.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalEvenRowTextColor().trim()));

		} else {

			cnvtView.setBackgroundColor(Color.parseColor(globalSingleton
					.getAppConfigModel().getGlobalOddRowBarColor().trim()));
			viewHolder.player_text_view.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalOddRowTextColor().trim()));
			viewHolder.player_score_text_view.setTextColor(Color
					.parseColor(globalSingleton.getAppConfigModel()
							.getGlobalOddRowTextColor().trim()));
		}
		
		// Writes the score just read back unchanged, then shows it.
		EstoreCategoryDetails.setPlayer_score(player_score);
		viewHolder.player_score_text_view.setText(""+player_score);
		// Listeners are set again on every bind, so a recycled row updates the player it now
		// shows, not the one it was built for.
		viewHolder.plus_button.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v.getTag();
				String score=textView.getText().toString().trim();
				
				// The score is taken from the displayed text, not the model. "4" becomes 5 on
				// screen and in the PlayerDetail.
				int inc_score = Integer.parseInt(score);
				
				inc_score=inc_score+1;
				textView.setText(""+inc_score);
				EstoreCategoryDetails.setPlayer_score(inc_score);
			}
		});
		viewHolder.negative_button.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				TextView textView = (TextView) v.getTag();
				String score=textView.getText().toString().trim();
				
				// Same as plus but subtracts one, so scores can go below zero: "0" becomes -1.
				int inc_score = Integer.parseInt(score);
				inc_score=inc_score-1;
				textView.setText(""+inc_score);
				EstoreCategoryDetails.setPlayer_score(inc_score);	
			}
		});
		
		return cnvtView;

	}

	/**
	 * Method to clear list
	 */
	public void clearlist() {

		// Empties the shared list, which is also the activity's list, and redraws.
		deptList.clear();
		notifyDataSetChanged();

	}

	public void addObject(PlayerDetail playerdetails) {

		// Adds to the shared list and redraws at once.
		deptList.add(playerdetails);
		notifyDataSetChanged();
	}
	/**
	 * Holder for the list items.
	 */
	private class ViewHolder
	{
		TextView player_text_view,player_score_text_view;
		Button negative_button,plus_button;

	}

	
}
