/*
 * Builds the settings menu from three rows: login or logout, profile, and change password. Each
 * row is colored from the app configuration held by globalSingleton. Whether a user is signed in
 * is judged only by whether the stored app user id is empty, and that sets the login row's text
 * and whether the other two rows are shown. The login row's click handler then reads its own text
 * to choose between opening the login screen and logging out.
 */
package com.seltetix.create.app.v2.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.SavedPreferences;

public class SettingsActivity extends ModuleBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActionBar(false, R.layout.activity_settings, getString(R.string.settingsTitle));
		final ListingTitleTextView login_text_view = (ListingTitleTextView) findViewById(R.id.login_text_view);
		final ListingTitleTextView profileTextView = (ListingTitleTextView) findViewById(R.id.profile_text_view);
		ListingTitleTextView changePasswordTextView = (ListingTitleTextView) findViewById(R.id.change_password_text_view);

		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
		// configured colors must be valid color strings; trim removes surrounding spaces first.
		// The login and profile rows use the even-row colors, and the change-password row uses the
		// odd-row colors.
		login_text_view.setBackgroundColor(Color
				.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
		login_text_view.setTextColor(
				Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

		profileTextView.setBackgroundColor(
				Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowBarColor().trim()));
		profileTextView
				.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalEvenRowTextColor().trim()));

		changePasswordTextView.setBackgroundColor(
				Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowBarColor().trim()));
		changePasswordTextView
				.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getGlobalOddRowTextColor().trim()));

		SavedPreferences.getInstance();
		// When signed out, only the login row remains; the profile and password rows are hidden.
		if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
			login_text_view.setText(getString(R.string.loginTitle));
			profileTextView.setVisibility(View.GONE);
			changePasswordTextView.setVisibility(View.GONE);
		} else {

			login_text_view.setText(getString(R.string.logout));

			profileTextView.setVisibility(View.VISIBLE);
			changePasswordTextView.setVisibility(View.VISIBLE);

		}

		profileTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), MyProfileActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}
		});
		login_text_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The row's text, not a stored flag, selects the action, so it must match one of
				// the two resource strings set above; any other text makes the click do nothing.
				if (login_text_view.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.loginTitle))) {

					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					intent.putExtra("IS_FROM_HOME_TAG", false);
					intent.putExtra("from_estore", true);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					// Closes settings after starting login, so this menu is not left under the
					// login screen.
					finish();

				} else if (login_text_view.getText().toString().trim().equalsIgnoreCase(SettingsActivity.this.getResources().getString(R.string.logout))) {

					SavedPreferences sharedPreferences = SavedPreferences.getInstance();
					// Logging out stores empty strings over the saved user id and email and
					// empties the shared cart list.
					sharedPreferences.saveStringValue("", "app_user_id");

					// also clearing the saved email
					sharedPreferences.saveStringValue("", "email");
					CreateAppApplication.selected_cart_list.clear();

					// With a private home, every open screen is asked by broadcast to close and
					// login opens with IS_FROM_HOME_TAG true. Otherwise this screen restarts
					// itself, so the menu is rebuilt in the signed-out state.
					if (globalSingleton.isHomePrivate()) {

						BroadcastUtils.send(SettingsActivity.this, "FINISH_ALL_ACTIVITY", null);

						SettingsActivity.this.removeSettingModule();

						Intent intent = new Intent(getApplicationContext(), LoginActivity.class);

						intent.putExtra("IS_FROM_HOME_TAG", true);

						startActivity(intent);
						SettingsActivity.this.finish();

					} else {

						Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
						startActivity(intent);
						SettingsActivity.this.finish();
					}

				}
			}
		});
		changePasswordTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}
		});

	}

	@Override
	public void onBackPressed() {
		finish();
		// Plays the reverse slide animation after finishing.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
