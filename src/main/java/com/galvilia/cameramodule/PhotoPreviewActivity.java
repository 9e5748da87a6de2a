/*
 * Shows the picture whose file path arrives in the "path" extra and lets the user accept or retry
 * it. Glide loads the file at its original size into previewImage. Upload returns RESULT_OK with
 * the same path in an intent, Retry returns RESULT_CANCELED, and a missing path cancels at once.
 */
package com.galvilia.cameramodule;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import com.rentetor.rentetor.R;

import java.util.ArrayList;


public class PhotoPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView previewImage;
    public Button uploadButton, retryButton;
    /**
     * Read from the launching intent in onCreate and sent back unchanged on Upload.
     */
    public String photoPath;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photoPreviewRetryBtn) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.photoPreviewUploadBtn) {
            Intent intent = new Intent();
            intent.putExtra("path", photoPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);

        previewImage = findViewById(R.id.selectedPhotoPreview);
        retryButton = findViewById(R.id.photoPreviewRetryBtn);
        uploadButton = findViewById(R.id.photoPreviewUploadBtn);

        photoPath = getIntent().getStringExtra("path");
        if (photoPath != null) {

            RequestListener<Drawable> glideCallbacks = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    // Returning false lets Glide handle the outcome as usual, so failures are not
                    // handled here and a loaded image still reaches previewImage.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    return false;
                }
            };

            RequestBuilder<Drawable> requestBuilder = Glide.with((AppCompatActivity) this).load(photoPath);
            // optionalFitCenter applies fit-center only where a transformation exists for the
            // loaded type, instead of failing.
            BaseRequestOptions options = new RequestOptions().optionalFitCenter();
            // Integer.MIN_VALUE for both dimensions keeps the original image size
            RequestBuilder builder = requestBuilder.apply(((RequestOptions) options).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));

            // Replace any listeners on the request with this one
            builder.listener(glideCallbacks);
            // Starts an asynchronous load; the buttons are wired right after, without waiting for
            // the image.
            builder.into(previewImage);

            retryButton.setOnClickListener(this);
            uploadButton.setOnClickListener(this);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
