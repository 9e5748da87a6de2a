// Stand-in for Glide's media-store thumbnail fetcher construction (ThumbFetcher with its image and
// video thumbnail queries): opens the fetcher for a content uri through the real ThumbFetcher.
package codec;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.data.mediastore.ThumbFetcher;

public final class MediaStreams {
    private MediaStreams() {
    }

    public static ThumbFetcher open(Context context, Uri uri, QueryFactory factory) {
        return factory.video
                ? ThumbFetcher.buildVideoFetcher(context, uri)
                : ThumbFetcher.buildImageFetcher(context, uri);
    }

    /** Which thumbnails a fetcher asks the media store for. */
    public abstract static class QueryFactory {
        public final ContentResolver contentResolver;
        final boolean video;

        QueryFactory(ContentResolver contentResolver, boolean video) {
            this.contentResolver = contentResolver;
            this.video = video;
        }
    }

    /** Image thumbnails. */
    public static final class ResolverFactory extends QueryFactory {
        public ResolverFactory(ContentResolver contentResolver) {
            super(contentResolver, false);
        }
    }

    /** Video thumbnails. */
    public static final class MediaStoreFactory extends QueryFactory {
        public MediaStoreFactory(ContentResolver contentResolver) {
            super(contentResolver, true);
        }
    }
}
