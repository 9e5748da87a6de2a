/*
 * Serves video MediaStore content uris as input streams, the counterpart of ContentUriLoader's
 * non-video filter. buildLoadData yields load data only for thumbnail sizes with a FRAME_POSITION
 * of -1, opening the stream via MediaStreams with a MediaStore-based factory; Factory builds a
 * loader from its stored context on each call.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

import app.glide.option.Options;
import app.net.uri.ModelLoader;
import app.net.uri.ModelLoaderFactory;
import app.net.uri.MultiModelFactory;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import codec.MediaStreams;
import decode.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A {@link ModelLoader} for video content uris.
 */
public class VideoUriLoader implements ModelLoader {

  public final Context context;

  public VideoUriLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public boolean handles(@NonNull Object model) {
    Uri uri = (Uri) model;
    return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
  }

  @Nullable
  @Override
  public LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
    Uri uri = (Uri) model;
    if (!MediaStoreUtil.isThumbnailSize(width, height)) {
      return null;
    }
    Long frameTime = options.get(VideoDecoder.FRAME_POSITION);
    // Only when the frame position is -1
    if (frameTime == null || frameTime != -1L) {
      return null;
    }
    // Keyed by the uri alone, so frame options don't split cache entries.
    return new LoadData(new ObjectKey(uri),
        MediaStreams.open(context, uri, new MediaStreams.MediaStoreFactory(context.getContentResolver())));
  }

  /**
   * The factory for {@link VideoUriLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    public final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelFactory multiFactory) {
      return new VideoUriLoader(context);
    }
  }
}
