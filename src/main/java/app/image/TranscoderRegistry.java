package app.image;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a list of {@link ResourceTranscoder}s that translate from one type to another.
 */
public class TranscoderRegistry {
    public final List<Entry<?, ?>> entries = new ArrayList<>();

    /**
     * Returns the resource class once for every registered entry that can transcode the given
     * data class into it, or once if the data class is already of the resource class.
     *
     * @param dataClass     The class representing the type of images being loaded
     * @param resourceClass The class representing the type of resource to be returned by
     *                      {@link ResourceTranscoder#transcode}.
     * @param <Z>           The type of the data used to decode the resource
     * @param <R>           The type of the resource to return to the caller
     * @return A list of the matching resource classes.
     */
    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscoders(
            @NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        // Fast path: the data already is of the requested type.
        List<Class<R>> result = new ArrayList<>();
        // Data already of the requested type returns a single entry without consulting the
        // registry.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
            return result;
        }
        // Each matching entry adds resourceClass again, so duplicates are normal; no match gives
        // an empty list, never null.
        for (Entry<?, ?> entry : entries) {
            if (entry.handles(dataClass, resourceClass)) {
                result.add(resourceClass);
            }
        }
        return result;
    }

    /**
     * Pairs a transcoder with the source and target classes used for matching.
     */
    public static final class Entry<Z, R> {
        public final Class<Z> sourceClass;
        public final Class<R> targetClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(
                @NonNull Class<Z> sourceClass, @NonNull Class<R> targetClass,
                @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.targetClass = targetClass;
            this.transcoder = transcoder;
        }

        public boolean handles(
                @NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Subtypes match on both sides: a Drawable-to-byte[] entry handles BitmapDrawable data
            // requested as byte[].
            return sourceClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(targetClass);
        }
    }
}
