/*
 * Keeps a list of players and their scores, shows it through ScoreBoardAdapter, and stores it
 * through sp as two semicolon-joined strings under the keys player_name and player_score: one of
 * names, one of scores. onCreate rebuilds the list from those strings. The add dialog appends a
 * player. Back and share write the list out again, and reset clears both the list and the stored
 * keys. Added_player and the adapter hold one and the same ArrayList, so adding to either changes
 * the rows once notifyDataSetChanged runs. The reset and share buttons are turned on when players
 * are loaded or added, and off again on reset.
 */
package com.seltetix.create.app.v2.scoreboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.util.ArrayList;

public class ScoreBoardActivity extends ModuleBaseActivity
{

	private ScoreBoardAdapter listAdapter;
	private ListView myList;
	/**
	 * Same ArrayList instance the adapter renders, so every add or clear here or in the adapter is
	 * visible to both.
	 */
	ArrayList<PlayerDetail> Added_player;
	String player_name;
	Button reset_score_button, share_score_button;
	StringBuilder sb_player, sb_score;
	/**
	 * Id handed to showDialog and matched in onCreateDialog.
	 */
	private static final int add_player_dialog = 1;
	String score;
	/**
	 * Score parsed from the last add dialog. It is a field, so a failed parse leaves the previous
	 * value in place.
	 */
	long player_score = 0; 
	ImageView  add_More,email;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_score_board, "");

		Added_player = new ArrayList<PlayerDetail>();

		myList = (ListView) findViewById(R.id.myList);
		// The adapter keeps this list itself rather than a copy, which is why addProduct can add
		// straight to Added_player.
		listAdapter = new ScoreBoardAdapter(ScoreBoardActivity.this, Added_player);
		myList.setAdapter(listAdapter);
		homeButton.setVisibility(View.GONE);
		reset_score_button = (Button) findViewById(R.id.reset_score_button);
		share_score_button = (Button) findViewById(R.id.share_score_button);
		ViewUtility.setButton(reset_score_button, R.drawable.cancel_button_simple, R.drawable.cancel_button_hover, 0);
		ViewUtility.setButtonDimension(reset_score_button, 0, 5, 5, 0, (int)(deviceHeight * 0.1f));
		ViewUtility.setButton(share_score_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(share_score_button, 0, 5, 5, 0, (int)(deviceHeight * 0.1f));
		// Both start disabled and are only enabled below once stored players exist.
		reset_score_button.setEnabled(false);
		share_score_button.setEnabled(false);
		share_score_button.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				Btn1_click_listener();

			}
		});
		reset_score_button.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				showResetConfirmationDialog();
			}
		});
		// Restores players saved by onBackPressed or the share button.
		String get_name = sp.getStringValue("player_name");
		String get_score = sp.getStringValue("player_score");
		if (!TextUtils.isEmpty(get_name) && !TextUtils.isEmpty(get_score))
		{
			// Stored "Ann;Bob;" and "3;5;" split to ["Ann","Bob"] and ["3","5"], because split
			// drops the trailing empty piece. Name i is paired with score i.
			String[] arr_name = get_name.split(";");
			String[] arr_score = get_score.split(";");
			for (int i = 0; i < arr_name.length; i++)
			{
				PlayerDetail playerdetails = new PlayerDetail();
				playerdetails.setPlayer_name(arr_name[i]);
				// Scores are read back with Integer.parseInt even though they are entered as long.
				// A score that fails to parse is skipped, and the player keeps PlayerDetail's
				// starting score.
				if (arr_score[i] != null) {
					try {
						playerdetails.setPlayer_score(Integer
								.parseInt(arr_score[i]));
					} catch (NumberFormatException ex) {
					}
				}
				// addObject appends to the shared list and refreshes the view itself, so the extra
				// notify here only repeats that refresh.
				listAdapter.addObject(playerdetails);
				listAdapter.notifyDataSetChanged();
			}
			// A stored value of only ";" splits to an empty array, so the buttons stay disabled in
			// that case.
			if (arr_name.length > 0) {
				reset_score_button.setEnabled(true);
				share_score_button.setEnabled(true);
			}
		}
		// Header button shown as a plus icon in the icon font, tinted with the configured
		// navigation bar colour, and used to open the add-player dialog.
		Button btnLogin=(Button)findViewById(R.id.Btn3);
		btnLogin.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
		btnLogin.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getNavigationBarColor()));
		btnLogin.setText(R.string.icon_plus);
		btnLogin.setVisibility(View.VISIBLE);

		btnLogin.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				showDialog(add_player_dialog);
			}
		});

	}

	/**
	 * Builds and shows the dialog itself and returns null, so the framework keeps no managed
	 * dialog and each showDialog call builds a fresh one.
	 */
	protected Dialog onCreateDialog(int id) {
		if (id == add_player_dialog) {
			final Dialog dialog = new Dialog(ScoreBoardActivity.this);
			dialog.setContentView(R.layout.score_board_dialog);
			dialog.setTitle(getString(R.string.addPlayerText));
			
			final EditText player_name_edit_text = (EditText)dialog.findViewById(R.id.player_name);
			final EditText player_score_edit_text= (EditText)dialog.findViewById(R.id.player_score);
			final Button add_player_button = (Button)dialog.findViewById(R.id.add_player_button);
			final Button cancel_dialog_button = (Button)dialog.findViewById(R.id.cancel_dialog_button);
			ViewUtility.setButton(add_player_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
			ViewUtility.setButton(cancel_dialog_button, R.drawable.sumbit_button_simple, R.drawable.submit_button_hover, 0);
			add_player_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(add_player_button.getWindowToken(), 0);
					// Stored in the field because add_player_listener reads the field, not its
					// argument. An empty name sets an error and the dialog stays open.
					player_name = player_name_edit_text.getText().toString().trim();
					if (TextUtils.isEmpty(player_name)) {
						player_name_edit_text.setError(getString(R.string.nameRequired));
						dialog.show();
					}
                   // Empty score means 0. "12" gives 12. Text that Long.parseLong rejects shows a
                   // toast and reuses the previous player_score.
                   String score = player_score_edit_text.getText().toString().trim();
                   if(!TextUtils.isEmpty(score))
                   {
                		try
                		{
                			player_score = Long.parseLong(score);
                		}
                		catch (Exception e)
                		{
                			Toast.makeText(ScoreBoardActivity.this, getString(R.string.scoreToLong), Toast.LENGTH_SHORT).show();
                		}

                   }
                   else
                   {
                	   player_score=0;
                   }
					if (!TextUtils.isEmpty(player_name)) {
						
						// Both values are passed along, but add_player_listener takes them from
						// the fields set just above.
						add_player_listener(player_name, ""+player_score);
						dialog.dismiss();
					} else {
						player_name_edit_text.setError(getString(R.string.nameRequired));
					}
					imm.hideSoftInputFromWindow(add_player_button.getWindowToken(), 0);
				}
			});
			cancel_dialog_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(cancel_dialog_button.getWindowToken(), 0);
					dialog.dismiss();
				}
			});
			player_name_edit_text.requestFocus();
			dialog.show();
		}
		return null;
	}
	/**
	 * Saves the current list the same way onBackPressed does, then offers it for sharing as HTML
	 * text.
	 */
	public void Btn1_click_listener() {
		sb_player = new StringBuilder();
		sb_score = new StringBuilder();

		for (int i = 0; i < Added_player.size(); i++) {
			sb_player.append(Added_player.get(i).getPlayer_name());
			sb_player.append(";");
			sb_score.append(Added_player.get(i).getPlayer_score());
			sb_score.append(";");
		}

		sp.saveStringValue(new String(sb_player), "player_name");
		sp.saveStringValue(new String(sb_score), "player_score");

		// A heading and a header table, then one small table per player with the name, padding
		// spaces and the score.
		StringBuilder emailbody2 = new StringBuilder();
		emailbody2.append("<html><h3>player score</h3>");
		emailbody2.append("<body><table><tr><th><bold>Player Name</bold></th>&nbsp&nbsp<th><bold>Score</bold></th></tr></table></body></html>");


		for (int i = 0; i < Added_player.size(); i++) {
			emailbody2.append("<br></br><table><tr><td>"
					+ Added_player.get(i).getPlayer_name() + "<td>:");
			emailbody2
					.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp");
			emailbody2.append("<td>" + Added_player.get(i).getPlayer_score()
					+ "<td></tr></table><br>");
		}
		String emailbodymsg2 = emailbody2.append("").toString();
		// Html.fromHtml turns the markup into styled text for EXTRA_TEXT. The chooser lets the
		// user pick the app that sends it.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Score Card");
		intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailbodymsg2));
		intent.setType("text/html");
		ScoreBoardActivity.this.startActivity(Intent.createChooser(intent, getResources().getString(R.string.choose_email_client)));

	}


	/**
	 * Saves names and scores as "a;b;" strings so onCreate can rebuild the list, then finishes
	 * with a slide-out animation instead of calling super.
	 */
	public void onBackPressed()
	{
		sb_player = new StringBuilder();
		sb_score = new StringBuilder();
		for (int i = 0; i < Added_player.size(); i++) {
			sb_player.append(Added_player.get(i).getPlayer_name());
			sb_player.append(";");
			sb_score.append(Added_player.get(i).getPlayer_score());
			sb_score.append(";");
		}

		sp.saveStringValue(new String(sb_player), "player_name");
		sp.saveStringValue(new String(sb_score), "player_score");
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * Adds a row from the player_name and player_score fields, refreshes the list and enables
	 * reset and share, since at least one player now exists.
	 */
	public void add_player_listener(String player_name, String player_score) {
		
		addProduct(this.player_name, this.player_score);
		listAdapter.notifyDataSetChanged();

		reset_score_button.setEnabled(true);
		share_score_button.setEnabled(true);
	}

	/**
	 * Appends to the shared list only. The caller must call notifyDataSetChanged for the row to
	 * appear.
	 */
	private void addProduct(String Email_ID, long score) {
		PlayerDetail scoreBoardDto = new PlayerDetail();
		scoreBoardDto.setPlayer_name(Email_ID);
		scoreBoardDto.setPlayer_score(score);
		Added_player.add(scoreBoardDto);
	}

	/**
	 * Confirmation dialog. The button labelled cancel only closes it; the one labelled ok wipes
	 * the board.
	 */
	private void showResetConfirmationDialog()
	{
		final Dialog dialog = new Dialog(ScoreBoardActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.dialog_show_message);

		TextView text = (TextView) dialog.findViewById(R.id.textView1);
		Button dialogButton = (Button) dialog.findViewById(R.id.showButton);
		dialogButton.setText(getString(R.string.cancel));
		dialogButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});

		Button dialogButton2 = (Button) dialog.findViewById(R.id.cancelButton);
		dialogButton2.setText(getString(R.string.ok));
		dialogButton2.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View view)
			{
				dialog.dismiss();
				// Clearing through the adapter also empties Added_player, since both hold the same
				// list. Removing the stored keys keeps onCreate from bringing the players back.
				listAdapter.clearlist();
				sp.removeValue("player_name");
				sp.removeValue("player_score");
				reset_score_button.setEnabled(false);
				share_score_button.setEnabled(false);
				Bundle bundle = new Bundle();
				bundle.putString("message", getString(R.string.sport_score_success_message));
				bundle.putBoolean("cancelable", true);
				GenericDialogFragment.newInstance(bundle).show(getFragmentManager(), "");

			}
		});
		text.setText(getString(R.string.sport_score_confirmation_message));
		dialog.show();
	}
}
