/*
 * Converts a Bitmap resource into a BitmapDrawable resource using the given Resources, delegating
 * the wrapping to Glide's LazyBitmapDrawableResource.
 */
package app.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.engine.Resource;
import app.glide.option.Options;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(
            @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // The drawable is not built here; the returned resource wraps the bitmap resource and
        // builds the drawable when get() is called.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
