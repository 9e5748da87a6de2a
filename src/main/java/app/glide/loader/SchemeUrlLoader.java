/*
 * Adapts http and https Uris to the GlideUrl loader: handles checks the scheme, buildLoadData
 * rebuilds the uri as a GlideUrl from its string form, and the load data itself comes from the
 * GlideUrl-to-InputStream loader that Factory obtains from the MultiModelFactory.
 */
package app.glide.loader;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.glide.option.Options;
import com.bumptech.glide.load.model.GlideUrl;
import app.net.uri.ModelLoader;
import app.net.uri.ModelLoaderFactory;
import app.net.uri.MultiModelFactory;

/**
 * Loads http and https uris by passing them on as {@link GlideUrl}s.
 */
public class SchemeUrlLoader implements ModelLoader {

  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
  public final ModelLoader<GlideUrl, InputStream> urlLoader;

  public SchemeUrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Override
  public boolean handles(@NonNull Object model) {
    Uri uri = (Uri) model;
    // The set lookup is case-sensitive, so "HTTP" is rejected; a uri with no scheme gives null,
    // which the HashSet reports as absent.
    return SCHEMES.contains(uri.getScheme());
  }

  @Override
  public LoadData buildLoadData(@NonNull Object model, int width, int height,
      @NonNull Options options) {
    Uri uri = (Uri) model;
    return urlLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
  }

  /**
   * The factory for {@link SchemeUrlLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelFactory multiFactory) {
      return new SchemeUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }
}
