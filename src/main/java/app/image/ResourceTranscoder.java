package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import app.glide.option.Options;

/**
 * An interface for transforming one type of resource to another.
 *
 * @param <Z> The type the resource will be transcoded from.
 * @param <R> The type of the resource that will be transcoded to.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Transcodes the given resource.
     *
     * @param toTranscode The resource to transcode.
     * @param options The set of options applied to the current request.
     *
     * @return A new resource containing the transcoded data or
     * {@code null} if transcoding failed.
     */
    @Nullable
    public abstract Resource<R> transcode(@NonNull Resource<Z> toTranscode,
                                          @NonNull Options options);
}
