/*
 * Takes a photo through the device's camera app and shows it on screen. The button first checks
 * the camera permission and asks for it when it is missing; when the user grants it, the photo is
 * started the same way a click with the permission already granted starts it. The capture intent
 * sends back a small bitmap in the result's "data" extra, and that bitmap goes into the image
 * view. Request codes 301 and 302 tell the permission answer apart from the photo result.
 */
package com.seltetix.create.app.v2.cameratab;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.staging.R;

/**
 * Camera: takes a photo with the device's camera app and shows it.
 */
public class CameraActivity extends ModuleBaseActivity {

    private static final int CAMERA_PERMISSION_REQUEST = 301;
    private static final int TAKE_PHOTO_REQUEST = 302;

    private ImageView photoImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_camera, "");
        photoImageView = (ImageView) findViewById(R.id.cameraPhotoImageView);
        findViewById(R.id.cameraTakePhotoButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the permission already granted the capture starts at once; otherwise the
                // system asks the user, and onRequestPermissionsResult carries on from there.
                if (ContextCompat.checkSelfPermission(CameraActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    ActivityCompat.requestPermissions(CameraActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
                }
            }
        });
    }

    private void takePhoto() {
        try {
            // When no activity on the device handles ACTION_IMAGE_CAPTURE, this call throws
            // ActivityNotFoundException, and a toast shows instead.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO_REQUEST);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.camera_no_app, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // An empty grantResults array means the request was cancelled, so it counts the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, R.string.camera_permission_needed, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each check is needed before the extra is read: the user may cancel, and the returned
        // intent or its extras may be missing. In those cases the view keeps its earlier image.
        if (requestCode == TAKE_PHOTO_REQUEST && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            photoImageView.setImageBitmap((Bitmap) data.getExtras().get("data"));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
