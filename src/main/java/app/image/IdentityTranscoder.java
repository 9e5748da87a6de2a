/*
 * Returns the given resource unchanged, for when source and target types already match.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import app.glide.option.Options;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {

    /**
     * Holds no state, so a single shared instance serves every type.
     */
    public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
