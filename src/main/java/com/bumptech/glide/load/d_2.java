/*
 * Asks a list of ImageHeaderParser instances, in order, for an image stream's type or orientation
 * and returns the first definite answer. Both methods follow one pattern: wrap a stream without
 * mark support in a RecyclableBufferedInputStream that draws buffers from the array pool, mark it
 * once, and rewind after each parser so every parser reads from the same start.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class d_2 {
    /**
     * Returns UNKNOWN for a null stream, an empty list, or when every parser answers UNKNOWN; list
     * order is priority, so an earlier parser's answer wins.
     */
    @NonNull
    public static ImageHeaderParser.ImageType b(@NonNull List<ImageHeaderParser> parsers,
                                               @Nullable InputStream is, @NonNull com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(5242880 /*5 MB*/);
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Runs even when getType throws, so each parser sees the stream at the mark.
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int a(@NonNull List<ImageHeaderParser> parsers,
                              @Nullable InputStream is, @NonNull com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(5242880 /*5 MB*/);
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                // Uses -1 as "no answer", like the null-stream and fall-through returns.
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                is.reset();
            }
        }

        return -1;
    }

}
