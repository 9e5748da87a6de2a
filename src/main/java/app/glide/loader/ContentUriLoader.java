/*
 * Serves non-video MediaStore content uris as input streams at thumbnail sizes: handles filters by
 * uri, buildLoadData opens a stream via MediaStreams with a ContentResolver-based factory, and
 * Factory builds a loader from its stored context on each call.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;

import app.glide.option.Options;
import app.net.uri.ModelLoader;
import app.net.uri.ModelLoaderFactory;
import app.net.uri.MultiModelFactory;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import codec.MediaStreams;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A {@link ModelLoader} for content uris that are not videos.
 */
public class ContentUriLoader implements ModelLoader {

  public final Context context;

  public ContentUriLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public boolean handles(@NonNull Object model) {
    Uri uri = (Uri) model;
    // Path segments match whole, so a uri with a segment exactly "video", such as
    // .../video/media/5, is rejected, but a segment like "videos" is not.
    return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
  }

  @Override
  public LoadData buildLoadData(@NonNull Object model, int width, int height,
      @NonNull Options options) {
    Uri uri = (Uri) model;
    // Yields null unless the size is a thumbnail size; the uri alone is the cache key, so
    // different sizes share one entry.
    return !MediaStoreUtil.isThumbnailSize(width, height)
        ? null
        : new LoadData(new ObjectKey(uri),
            MediaStreams.open(context, uri, new MediaStreams.ResolverFactory(context.getContentResolver())));
  }

  /**
   * The factory for {@link ContentUriLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelFactory multiFactory) {
      return new ContentUriLoader(context);
    }
  }
}
