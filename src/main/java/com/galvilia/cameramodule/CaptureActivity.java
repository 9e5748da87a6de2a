/*
 * Shows a camera preview, saves each picture the user takes as a .jpg file in a Snapfolio folder
 * under the public Pictures directory, and opens PhotoPreviewActivity on it. onStart checks
 * storage permission and sets permissionGranted, which gates the capture button. The camera
 * listener writes the file and starts the preview for result 890, and onActivityResult passes an
 * accepted preview's result back to this activity's caller.
 */
package com.galvilia.cameramodule;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;

import com.rentetor.rentetor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.controls.Audio;

public class CaptureActivity extends AppCompatActivity {

    public CameraView cameraView;
    /**
     * Set in onStart and onRequestPermissionsResult; while false, capture taps are ignored.
     */
    public boolean permissionGranted;

    public CameraListener captureListener = new CameraListener() {
        @Override
        public void onCameraOpened(CameraOptions options) {
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            // Raw bytes of the captured picture, written to disk unchanged.
            byte[] data = result.getData();
            File imageFile = null;

            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Snapfolio");

            // imageFile stays null when the folder neither exists nor can be created, and then
            // nothing is saved or shown.
            if (folder.exists() || folder.mkdirs()) {
                String mTimeStamp = "yyyyMMdd_HHmmss";
                SimpleDateFormat dateFormat = new SimpleDateFormat(mTimeStamp);
                Date date = new Date();

                // Names are IMG_ plus the capture time as year-month-day, underscore,
                // hour-minute-second, then .jpg.
                imageFile = new File(folder.getPath() + File.separator + "IMG_" + dateFormat.format(date) + ".jpg");
            }

            if (imageFile != null) {
                try {
                    FileOutputStream outputStream = new FileOutputStream(imageFile);
                    outputStream.write(data);
                    outputStream.close();

                    ComponentActivity activity = CaptureActivity.this;
                    Intent intent = new Intent(activity, PhotoPreviewActivity.class);
                    intent.putExtra("path", imageFile.getAbsolutePath());
                    // Request code 890 is what onActivityResult matches; the preview returns the
                    // path in its result intent.
                    activity.startActivityForResult(intent, 890);
                } catch (Exception e) {
                    // A failed write or launch is only printed, leaving the user on the camera
                    // screen.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCameraClosed() {
        }

        @Override
        public void onCameraError(@NonNull CameraException e) {
        }
    };

    /**
     * Tests only read-storage permission, whatever is passed in; when it is missing, it either
     * finishes with RESULT_CANCELED or, depending on the rationale check, requests the given
     * permissions under code 88, and returns false either way.
     */
    public final boolean checkPermissions(String... permissions) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                ActivityCompat.requestPermissions(this, permissions, 88);
            }
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted preview finishes this screen; a cancelled one (Retry) leaves the camera
        // open for another shot.
        if (requestCode == 890 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        cameraView = findViewById(R.id.camera_view);
        cameraView.setAudio(Audio.OFF);
        // Lets the view open and close the camera along with this activity's lifecycle.
        cameraView.setLifecycleOwner(this);
        cameraView.addCameraListener(captureListener);

        FloatingActionButton fab = findViewById(R.id.fab_capture_image);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissionGranted) {
                    cameraView.takePicture();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so this means at least one result; only the first is checked,
        // and a denial or empty result finishes with RESULT_CANCELED.
        if (grantResults.length > PackageManager.PERMISSION_GRANTED && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        permissionGranted = checkPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,   Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
