/*
 * Transformation contract that maps one `Resource<T>` to another at a requested width and height.
 * Because it extends `Key`, each implementation also contributes to cache keys.
 */
package app.glide.option;

import android.content.Context;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation2<T> extends Key {
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
