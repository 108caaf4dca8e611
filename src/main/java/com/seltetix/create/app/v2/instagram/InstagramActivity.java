/*
 * Screen that shows a grid of images read from a JSON feed. onCreate wires the grid to an
 * InstagramAdapter and asks the server for the social link of type "instagram". onSuccess takes
 * the first link's redirect URL and, if it is non-empty, runs GetImagesTask. The task downloads
 * and parses the feed off the main thread and publishes each image to the adapter as it is parsed.
 * When it ends it hides the progress view, shows the empty text if nothing was found, and enables
 * taps that open the gallery at the tapped image.
 */
package com.seltetix.create.app.v2.instagram;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.social_web_link.SocialLinkListModel;
import com.seltetix.create.app.v2.social_web_link.SocialLinkModel;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.GlobalSingleton;
import com.seltetix.create.app.v2.utility.SavedPreferences;
import com.seltetix.create.app.v2.zoomimage.ShowGalleryImageActivity;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instagram Activity Class
 * 
 * Loads the images from the configured Instagram URL and shows them in a grid
 * 
 */

public class InstagramActivity extends ModuleBaseActivity implements ApiInterface.OnComplete {
	public static final String APIURL = "https://api.instagram.com/v1";
	private static final String TOKENURL = "https://api.instagram.com/oauth/access_token";
	private String mTokenURLString; // URL for access token
	private String mAccessTokenString;
	InstagramAdapter adapter;
	GridView instagram_grid;
	ProgressDialog progressDialog;
	ArrayList<String> image_urls = new ArrayList<String>();
	String error;
	TextView emptyTextView;

	String request_token;
	SavedPreferences sp;
	/**
	 * Feed URL that onSuccess sets and GetImagesTask reads; it stays empty until the server
	 * replies.
	 */
	String urlString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true, R.layout.activity_instagramm,"");
        emptyTextView = (TextView)findViewById(R.id.empty_text_view);
		sp = SavedPreferences.getInstance();
		adapter = new InstagramAdapter(this);
		instagram_grid = (GridView) findViewById(R.id.instagram_grid);
		instagram_grid.setAdapter(adapter);
		instagram_grid.setFadingEdgeLength(0);
		instagram_grid.setCacheColorHint(0);
        getSocialUrl();
	}

	 private void getSocialUrl() {
		 ApiClient.ModuleManagement.getSocialUrl(this, genericProgressDialog, ApiParameters.getAppId(InstagramActivity.this), GlobalSingleton.currentlyRelationId, "instagram", this);
	 }

	@Override
	public void onSuccess(Object data) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		if (data != null && data instanceof SocialLinkListModel) {
			try {
				SocialLinkListModel socialLinkListModel = (SocialLinkListModel) data;
				// Any status other than "1" is treated as having no link, and the empty text is
				// shown.
				if (socialLinkListModel.getStatus().equals("1")) {
					// Only the first link is used; an empty info list throws here and falls into
					// the catch, which shows the error dialog.
					SocialLinkModel socialLinkModel = socialLinkListModel.getInfo().get(0);
					urlString = socialLinkModel.getRedirectUrl();
					if (urlString.length() > 0) {
						new GetImagesTask().execute();
					} else {
						emptyTextView.setVisibility(View.VISIBLE);
					}
				} else {
					emptyTextView.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				ApiClient.showErrorDialog(InstagramActivity.this);
			}

		} else {
			ApiClient.showErrorDialog(InstagramActivity.this);
		}
	}

	@Override
	public void onError(RestError error) {
		genericProgressDialog.setProgressVisibility(View.INVISIBLE);
		ApiClient.showErrorDialog(InstagramActivity.this);

	}


	private class GetImagesTask extends AsyncTask<Void, ZoomImageModel, Void> {

		String image_urls = null;
		/**
		 * Set when the feed is missing, unreadable or has an empty data array; onPostExecute shows
		 * the empty text when it is set.
		 */
		boolean length_zero = false;

		@Override
		protected Void doInBackground(Void... params) {

			// Runs on a worker thread; a null result means the URL was malformed or the read
			// failed.
			String JSON_STRING = getInstagramImages(urlString);
			JSONArray jsonobject = null;
			try {
				if (JSON_STRING != null) {
					JSONObject jObject = new JSONObject(JSON_STRING);
					jsonobject = jObject.getJSONArray("data");
					if (jsonobject != null) {
						if (jsonobject.length() == 0) {
							length_zero = true;
						}
						for (int i = 0; i < jsonobject.length(); i++) {
							JSONObject object = jsonobject.getJSONObject(i);
							JSONObject images_obj = object.getJSONObject("images");
							// Each entry's images.low_resolution.url is used. An entry without
							// these keys throws JSONException, which ends the loop, and rows
							// already published stay shown.
							JSONObject std_res_obj = images_obj.getJSONObject("low_resolution");
							image_urls = std_res_obj.getString("url");
							ZoomImageModel instagramModel = new ZoomImageModel();
							instagramModel.setImage(image_urls);
							System.out.println("Image URL:"+image_urls);
							// Hands the model to onProgressUpdate on the main thread, so the grid
							// grows one image at a time while parsing goes on.
							publishProgress(instagramModel);
						}
					} else {
						length_zero = true;
					}
				} else {
					length_zero = true;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(ZoomImageModel... values) {
			ZoomImageModel zoomImageModel = values[0];
			adapter.addObject(zoomImageModel);
			adapter.notifyDataSetChanged();
		}
		@Override
		protected void onPostExecute(final Void v) {
			genericProgressDialog.setProgressVisibility(View.GONE);
			if (length_zero) {
				emptyTextView.setVisibility(View.VISIBLE);
			}
			// The click listener is set only after loading ends, so taps made before then do
			// nothing.
			instagram_grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView parent, View v, int position, long id)
				{
					navigateToZoomImageScreen(v, position);
				}
			});
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}


	

	public String getInstagramImages(String url) {
		InputStream content = null;
		// try to fetch the data from instragram url
		try {
			URL url_connection = new URL(url);
			// A plain GET through URLConnection; streamToString closes the stream.
			content = url_connection.openConnection().getInputStream();
			return streamToString(content);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	// opens the gallery screen at the clicked image
	private void navigateToZoomImageScreen(View v, int position) {
		Intent intent_instagram = new Intent(InstagramActivity.this, ShowGalleryImageActivity.class);
		Bundle bundle = new Bundle();
		// The gallery gets the whole image list through a static setter, and only the tapped
		// position travels in the bundle.
		ShowGalleryImageActivity.setImageList(adapter.getAllList());
		bundle.putSerializable("position", position);
		intent_instagram.putExtras(bundle);
		startActivity(intent_instagram);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

	}

	// convert stream to string
	public String streamToString(InputStream is) throws IOException {
		// A null stream gives back an empty string.
		String str = "";

		if (is != null) {
			StringBuilder sb = new StringBuilder();
			String line;

			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));

				while ((line = reader.readLine()) != null) {
					// readLine strips line breaks, so the lines are joined with no separator.
					sb.append(line);
				}

				reader.close();
			} finally {
				// The finally block closes the stream even when reading throws, and the
				// IOException still reaches the caller, where getInstagramImages turns it into
				// null.
				is.close();
			}

			str = sb.toString();
		}

		return str;
	}
}
