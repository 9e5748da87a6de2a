/*
 * Glide decoder that wraps a Drawable source in a SimpleDrawableResource, ignoring the requested
 * size and options.
 */
package imageresource;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public class DrawableDecoder implements ResourceDecoder {
    /**
     * The cast throws ClassCastException for a source that is not a Drawable; every Drawable is
     * accepted.
     */
    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
        Drawable drawable = (Drawable) source;
        return true;
    }

    @Override
    @Nullable
    public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options) throws IOException {
        Drawable drawable = (Drawable) source;
        // A null source returns null instead of a wrapper.
        return (drawable != null) ? new SimpleDrawableResource((Drawable) drawable) : null;
    }
}
