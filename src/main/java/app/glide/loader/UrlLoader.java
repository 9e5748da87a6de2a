/*
 * Adapts java.net.URL models to the GlideUrl loader: each URL is wrapped in a GlideUrl and passed,
 * with size and options unchanged, to the GlideUrl-to-InputStream loader that Factory fetches from
 * the MultiModelFactory when building.
 */
package app.glide.loader;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

import app.glide.option.Options;
import com.bumptech.glide.load.model.GlideUrl;
import app.net.uri.ModelLoader;
import app.net.uri.ModelLoaderFactory;
import app.net.uri.MultiModelFactory;

/**
 * Loads {@link URL}s by wrapping them in a {@link GlideUrl}.
 */
public class UrlLoader implements ModelLoader {

  public final ModelLoader<GlideUrl, InputStream> urlLoader;

  public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public boolean handles(@NonNull Object model) {
    // Accepts every model; buildLoadData still casts to URL, so a non-URL model fails there with a
    // ClassCastException.
    return true;
  }

  @Override
  public LoadData buildLoadData(@NonNull Object model, int width, int height, @NonNull Options options) {
    URL url = (URL) model;
    return urlLoader.buildLoadData(new GlideUrl(url), width, height, options);
  }

  /**
   * The factory for {@link UrlLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<URL, InputStream> {

    @NonNull
    @Override
    public ModelLoader<URL, InputStream> build(MultiModelFactory multiFactory) {
      return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }
}
