/*
 * Takes a bank-transfer payment for a store order. It shows the bank details passed in by the
 * caller, lets the user copy them, and lets them attach a receipt image from the camera or the
 * gallery. Submit first places the order with the order map from the intent, then uploads the
 * receipt under the returned order id, then opens an order page. When that page returns OK, the
 * cart state is cleared and the app goes home. The receipt path in mCurrentPhotoPath and the id in
 * order_id carry data between these steps. So a receipt must be chosen before submit, and the
 * order id must exist before the upload starts.
 */
package com.seltetix.create.app.v2.estore;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.api.ApiClient;
import com.seltetix.create.app.v2.api.ApiInterface;
import com.seltetix.create.app.v2.api.ApiParameters;
import com.seltetix.create.app.v2.api.RestError;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.estore.model.EstoreOrderDetailModel;
import com.seltetix.create.app.v2.estore.model.ImageUploadResponse;
import com.seltetix.create.app.v2.staging.R;
import com.seltetix.create.app.v2.utility.BroadcastUtils;
import com.seltetix.create.app.v2.utility.DialogUtils;
import com.seltetix.create.app.v2.utility.MixPanelAnalytics;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import retrofit.mime.TypedFile;

public class BankTransferActivity extends ModuleBaseActivity implements View.OnClickListener {

	private ImageView imgRemoveImage, uploadedImage;

	/**
	 * Request codes for the gallery pick and the camera capture. Code 100 is used separately for
	 * the order page, and 102 for the permission request.
	 */
	private static final int REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST = 2;
	public Uri mFileUri = null;
	/**
	 * Filesystem path of the receipt image. Both the preview and the upload read it, so it must be
	 * set before either one runs.
	 */
	private String mCurrentPhotoPath;
	/**
	 * Order total taken from the intent and reported to analytics as text.
	 */
	double total = 0.0;
	private String order_id, colorCode;
	private HashMap<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarEstore(false, R.layout.activity_bank_tranfer, getString(R.string.label_bank_transfer));
		TextView tvBankDetail = (TextView) findViewById(R.id.bank_detail);
		LinearLayout bank_detail_layer = (LinearLayout) findViewById(R.id.bank_detail_layer);
		TextView labelBankDetail = (TextView) findViewById(R.id.label_bank_detail);
		TextView tvPaymentReceipt = (TextView) findViewById(R.id.label_payment_receipt);
		tvBankDetail.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
		labelBankDetail.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());
		Button btnUploadFile = (Button) findViewById(R.id.button_file_upload);
		Button btnSubmit = (Button) findViewById(R.id.button_submit);
		uploadedImage = (ImageView) findViewById(R.id.uploaded_image);
		imgRemoveImage = (ImageView) findViewById(R.id.img_remove_image);
		initView(tvBankDetail, btnUploadFile, btnSubmit);
		setlistener(btnUploadFile, btnSubmit, bank_detail_layer);
	}

	private void setlistener(Button btnUploadFile, TextView btnSubmit, LinearLayout bank_detail_layer) {
		btnUploadFile.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		imgRemoveImage.setOnClickListener(this);
		bank_detail_layer.setOnClickListener(this);
	}

	private void initView(TextView tvBankDetail, Button btnUploadFile, Button btnSubmit) {
		Intent intent = getIntent();
		tvBankDetail.setText(intent.getStringExtra("bank_detail"));
		colorCode = intent.getStringExtra("color_code");
		total = intent.getDoubleExtra("total", 0.0);
		// An unchecked cast: the extra must be a map of strings, because it becomes the parameters
		// of the order request.
		map = (HashMap<String, String>) intent.getSerializableExtra("place_order_detail");

		// Treats the upload button's background as a GradientDrawable and gives it a 1 px stroke
		// in the order's color code.
		final GradientDrawable background = (GradientDrawable) btnUploadFile.getBackground();
		background.setStroke(1, Color.parseColor(colorCode));
		btnUploadFile.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
		btnUploadFile.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

		btnSubmit.setTextColor(Color.parseColor(globalSingleton.getAppConfigModel().getTabTextColorCode()));
		btnSubmit.setBackgroundColor(Color.parseColor(colorCode));
		btnSubmit.setTypeface(TypefaceUtil.getFontAwesomeTypeFace());

	}

	@Override
	public void onClick(View v) {
		// The detail view is looked up on each click so the copy case reads its current text.
		TextView tvBankDetail = (TextView) findViewById(R.id.bank_detail);

		switch (v.getId()) {
			case R.id.button_file_upload:
				// The picker opens only if the permissions are already granted. Otherwise the
				// answer arrives in onRequestPermissionsResult with code 102, which opens the
				// picker once every permission is granted.
				if (Utility.checkPermissionsInActivity(102, this)) {
					uploadFile();
				}
				break;
			case R.id.button_submit:
				SubmitImage();
				break;
			case R.id.img_remove_image:
				removeImage();
				break;
			case R.id.bank_detail_layer:
				copyDetail(tvBankDetail);
				break;
		}

	}

	private void copyDetail(TextView tvBankDetail) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Puts the shown bank details on the clipboard as plain text.
		ClipData clip = ClipData.newPlainText("Bank Detail", tvBankDetail.getText().toString());
		clipboard.setPrimaryClip(clip);
		Toast.makeText(getApplicationContext(), R.string.bank_detail_copied, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hiding the preview is what deselects the receipt, since SubmitImage checks only its
	 * visibility. mCurrentPhotoPath keeps its last value.
	 */
	private void removeImage() {
		imgRemoveImage.setVisibility(View.GONE);
		uploadedImage.setVisibility(View.GONE);
	}

	private void SubmitImage() {
		// The preview's visibility works as the has-receipt flag. Without a receipt, a
		// non-cancelable message dialog is shown and no order is placed.
		if (uploadedImage.getVisibility() == View.VISIBLE) {
			callOrderInfoApi();
		} else {
			Bundle dataBundle = new Bundle();
			dataBundle.putString("message", getString(R.string.image_upload_erroe));
			dataBundle.putBoolean("cancelable", false);
			GenericDialogFragment.newInstance(dataBundle).show(getFragmentManager(), "");
		}
	}

	private void ImageUploadApi(String orderId) {
		// Sends the file at mCurrentPhotoPath as a multipart part, tagged with the order id.
		File file = new File(mCurrentPhotoPath);
		TypedFile typedFile = new TypedFile("multipart/form-data", file);
		ApiClient.ModuleManagement.uploadReceiptBankTransfer(this, genericProgressDialog, typedFile, orderId, new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(Object object) {
				genericProgressDialog.setProgressVisibility(View.INVISIBLE);
				if (object != null && object instanceof ImageUploadResponse) {
					try {
						final ImageUploadResponse imageUploadResponse = (ImageUploadResponse) object;
						// Only a status of "true", in any letter case, moves on to the order page.
						// Any other status takes no further step.
						if (imageUploadResponse.getStatus().equalsIgnoreCase("true")) {
							launchThankYouPage();
						}
					} catch (Exception e) {

						ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
					}
				} else {
					ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
				}
			}

			@Override
			public void onError(RestError restError) {
				// Upload failures use the fragment-style error dialog, unlike failures of the
				// order request.
				ApiClient.showErrorDialogOnFragment(BankTransferActivity.this, true);
			}
		});


	}

	private void launchThankYouPage() {
		// The page path is built from the order id, the bank_transfer payment method and the app
		// user id. For example, order 42 and user 7 end the path with
		// /order_id/42/payment_method/bank_transfer/app_user_id/7.
		String postData = "http://shop.example/payment/create/order_id/" + order_id;
		String app_user_id = ApiParameters.getAppUserId(this);
		String user_id = "/app_user_id/" + app_user_id;
		postData += "/payment_method/bank_transfer" + user_id;
		Intent intent = new Intent(this, PaypalWebViewActivity.class);
		intent.putExtra("postData", postData);
		// Request code 100 is handled in onActivityResult, where RESULT_OK clears the cart and
		// leaves the screen.
		startActivityForResult(intent, 100);

	}

	private void uploadFile() {
		// Offers camera or gallery. The gallery result returns under REQUEST_CODE and the camera
		// result under CAMERA_REQUEST.
		DialogUtils.getConfirmationDialogWithTwoButton(this, getString(R.string.write_external_permission_with_camera), new DialogUtils.TwoCallBack() {
			@Override
			public void onClickCamera() {
				takePicFromCamera();
			}

			@Override
			public void onClickGallery() {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// CATEGORY_OPENABLE limits the choices to content that can be opened as a stream.
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});

	}

	private void takePicFromCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Does nothing when no app can handle the capture intent.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// The capture is written to a fixed file name in external storage, so each new capture
			// overwrites the last one. The path is stored before launch because the camera result
			// is read from this path, not from the returned intent.
			File file = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
			String tempfilePath = file.getAbsolutePath();
			mCurrentPhotoPath = tempfilePath;
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			mFileUri = Uri.fromFile(file);
			startActivityForResult(takePictureIntent, CAMERA_REQUEST);
		}
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// A gallery pick resolves its content URI to a file path, so the same decoding and
			// upload code can read it.
			if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
				imgRemoveImage.setVisibility(View.VISIBLE);
				uploadedImage.setVisibility(View.VISIBLE);
				Uri uri = data.getData();
				mFileUri = uri;
				mCurrentPhotoPath = Utility.getPathFromUri(this, uri);
				uploadBitmapImage();
			}

			// If it's a Camera picture taken result
			if (requestCode == CAMERA_REQUEST) {
				if (resultCode == RESULT_OK) {
					if (resultCode == RESULT_OK) {
						uploadedImage.setVisibility(View.VISIBLE);
						imgRemoveImage.setVisibility(View.VISIBLE);
						uploadBitmapImage();
					}
				}
			}
			// Returning OK from the order page completes the purchase. Guests, who have an empty
			// app user id, also lose their saved cart rows. Then the shared cart list, express
			// flag and delivery address are reset, and a clear_estore broadcast is sent before
			// going home.
			if (requestCode == 100) {
				if (resultCode == RESULT_OK) {
					if (TextUtils.isEmpty(ApiParameters.getAppUserId(this))) {
						new CartItemTable().deleteAllItems();
					}
					CreateAppApplication.selected_cart_list.clear();
					CreateAppApplication.isExpress = false;
					CreateAppApplication.delivery_address = "";
					BroadcastUtils.send(this, "clear_estore", null);
					navigateToHome();
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			}
		} catch (Exception e) {
		}
		// The superclass still receives every result, including results whose handling threw
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void uploadBitmapImage() {
		File pictureFile = new File(mCurrentPhotoPath);
		// The EXIF orientation is read from the file so the decoded bitmap can be rotated upright
		// for the preview.
		String imageOrientation = Utility.getExifOrientation(mCurrentPhotoPath);
		Bitmap resultingBitmap = BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
		Bitmap rotatedBitmap = Utility.rotate(imageOrientation, resultingBitmap);
		if (rotatedBitmap != null) {
			float actualWidth = rotatedBitmap.getWidth();
			float actualHeight = rotatedBitmap.getHeight();
			// Scale down to a maximum width of 800px, keeping the aspect ratio
			if (actualWidth > 800.0f) {
				// Height shrinks by the same factor as width. For example, 1600x1200 gives a
				// factor of 2 and a 800x600 result, while images up to 800 px wide stay as they
				// are.
				float requiredHeight = actualHeight / (actualWidth / 800.0f);
				rotatedBitmap = Bitmap.createScaledBitmap(rotatedBitmap, 800, (int) requiredHeight, false);
			}
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			// Only the preview uses this scaled bitmap. The upload later reads the original file
			// at mCurrentPhotoPath.
			uploadedImage.setImageBitmap(rotatedBitmap);
		}
	}

	private void callOrderInfoApi() {
		// Places the order first. Only a status of "1" yields an order id, which is stored in
		// order_id and then used for the receipt upload.
		ApiClient.ModuleManagement.getEstoreProductOrderInfo(this, genericProgressDialog, map,
				new ApiInterface.OnComplete() {

					@Override
					public void onSuccess(Object object) {
						genericProgressDialog.setProgressVisibility(View.INVISIBLE);
						if (object != null && object instanceof EstoreOrderDetailModel) {
							try {
								final EstoreOrderDetailModel estoreProductOrderDetailModel = (EstoreOrderDetailModel) object;
								if (estoreProductOrderDetailModel.getStatus().equalsIgnoreCase("1")) {
									// Both success and failure are reported to analytics with the
									// total and the current date. Only a failure carries the
									// server message.
									MixPanelAnalytics.submitEStorePlaceOrderData(estoreProductOrderDetailModel.getInfo().getOrderId(),
											getString(R.string.app_name),
											String.valueOf(total),
											MixPanelAnalytics.getCurrentDate(),
											true, null);
									order_id = estoreProductOrderDetailModel.getInfo().getOrderId();
									ImageUploadApi(order_id);
								} else {
									MixPanelAnalytics.submitEStorePlaceOrderData(null,
											getString(R.string.app_name),
											String.valueOf(total),
											MixPanelAnalytics.getCurrentDate(),
											false, estoreProductOrderDetailModel.getMessage());
									ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
								}
							} catch (Exception e) {
								ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
							}
						} else {
							ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
						}
					}

					@Override
					public void onError(RestError restError) {
						genericProgressDialog.setProgressVisibility(View.INVISIBLE);
						ApiClient.showErrorDialogWithoutFinish(BankTransferActivity.this);
					}
				});
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		boolean isPermissionDenied = false;
		// A single denied permission makes the whole request count as denied.
		for (int i : grantResults) {
			if (i == PackageManager.PERMISSION_DENIED) {
				isPermissionDenied = true;
				break;
			}
		}
		if (requestCode == 102) {

			if (!isPermissionDenied) {
				uploadFile();
			} else {
				// If the system would still show a rationale for both storage and camera, the
				// screen simply closes. Otherwise the user is offered the app's settings page, and
				// either choice closes this screen.
				if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
					finish();
				} else {
					DialogUtils.getConfirmationDialogWithConfirmAndCancelCallBack(this,
							getString(R.string.write_external_permission_with_camera), new DialogUtils.SuccessAndCancelCallBack() {
								@Override
								public void onClickOk() {
									Intent intent = new Intent();
									intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", getPackageName(), null);
									intent.setData(uri);
									startActivity(intent);
									finish();
								}

								@Override
								public void onClickCancel() {
									finish();
								}
							});
				}
			}
		}

	}
}
