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

import app.request.RequestListener;
import app.request.BaseRequestOptions;
import app.request.RequestOptions;

import f3.Target;

import h2.Layouts;
import h2.ViewIds;

import image.glide.ComponentRegistry;

import java.util.ArrayList;

import v2.DownsampleStrategy;
import v2.ScaleTransformation;

public class PhotoPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    public ImageView previewImage;
    public Button uploadButton, retryButton;
    public String photoPath;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.photoPreviewRetryBtn) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == ViewIds.photoPreviewUploadBtn) {
            Intent intent = new Intent();
            intent.putExtra("path", photoPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_photo_preview);

        previewImage = findViewById(ViewIds.selectedPhotoPreview);
        retryButton = findViewById(ViewIds.photoPreviewRetryBtn);
        uploadButton = findViewById(ViewIds.photoPreviewUploadBtn);

        photoPath = getIntent().getStringExtra("path");
        if (photoPath != null) {

            RequestListener<Drawable> glideCallbacks = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    return false;
                }
            };

            RequestBuilder<Drawable> requestBuilder = ComponentRegistry.c(this).h(this).f(photoPath);
            BaseRequestOptions options = new RequestOptions().q(DownsampleStrategy.a, new ScaleTransformation());
            options.D = true;
            // Integer.MIN_VALUE for both dimensions keeps the original image size
            RequestBuilder builder = requestBuilder.a(((RequestOptions) options).h(Integer.MIN_VALUE, Integer.MIN_VALUE));

            // Replace any listeners on the request with this one
            builder.L = null;
            ArrayList list = new ArrayList<>();
            builder.L = list;
            list.add(glideCallbacks);
            builder.v(previewImage);

            retryButton.setOnClickListener(this);
            uploadButton.setOnClickListener(this);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
