/*
 * Turns a GlideUrl into load data backed by an HttpUrlFetcher and accepts every model. When a
 * ModelCache is present, equal urls are deduplicated so later requests reuse the first stored
 * instance; Factory owns one cache and hands it to every loader it builds, so that sharing spans
 * all of them.
 */
package app.glide.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import app.glide.option.Option;
import app.glide.option.Options;
import com.bumptech.glide.load.model.GlideUrl;
import app.net.uri.ModelCache;
import app.net.uri.ModelLoader;
import app.net.uri.ModelLoaderFactory;
import app.net.uri.MultiModelFactory;

/**
 * A {@link ModelLoader} that loads a {@link GlideUrl} with a {@link HttpUrlFetcher}.
 */
public class HttpGlideUrlLoader implements ModelLoader {

  /**
   * The fetch timeout.
   */
  public static final Option<Integer> TIMEOUT = Option.of(
      "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  /**
   * Null turns off the deduplication step in buildLoadData.
   */
  @Nullable
  public final ModelCache<GlideUrl, GlideUrl> modelCache;

  public HttpGlideUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public boolean handles(@NonNull Object model) {
    return true;
  }

  @Override
  public LoadData buildLoadData(@NonNull Object model, int width, int height,
      @NonNull Options options) {
    GlideUrl url = (GlideUrl) model;
    // Reuse an equal url from the cache if there is one
    GlideUrl glideUrl = url;
    if (modelCache != null) {
      // Width and height are fixed at 0, so one entry covers a url at every size; the lookup key
      // is released after the get, and a new key is obtained for the put.
      ModelCache.ModelKey key = ModelCache.ModelKey.get(url, 0, 0);
      Object cached = modelCache.cache.get(key);
      key.release();
      glideUrl = (GlideUrl) cached;
      if (glideUrl == null) {
        modelCache.cache.put(ModelCache.ModelKey.get(url, 0, 0), url);
        glideUrl = url;
      }
    }
    // Read per request from the options under the TIMEOUT key, whose declared default is 2500.
    int timeout = options.get(TIMEOUT);
    return new LoadData(glideUrl, new HttpUrlFetcher(glideUrl, timeout));
  }

  /**
   * The factory for {@link HttpGlideUrlLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

    @NonNull
    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelFactory multiFactory) {
      return new HttpGlideUrlLoader(modelCache);
    }
  }
}
