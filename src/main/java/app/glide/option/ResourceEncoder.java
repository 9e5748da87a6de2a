/*
 * Encoder contract for an engine `Resource<T>`, with a call that picks the encode strategy from
 * the given `Options`.
 */
package app.glide.option;

import androidx.annotation.NonNull;
import com.bumptech.glide.load.Encoder;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
    @NonNull
    com.bumptech.glide.load.EncodeStrategy encode(@NonNull Options options);
}
