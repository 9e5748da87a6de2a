package app.glide.option;

import androidx.annotation.NonNull;

import app.glide.resource.Resource;

/**
 * Encoder for a Resource of T. encode receives only the Options of the current load.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    @NonNull
    com.bumptech.glide.load.c_2 encode(@NonNull Options options);
}
