/*
 * Generic interface over a source type T and a Resource of Z; both methods take the source and
 * Options and may throw IOException.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;
import app.glide.option.Options;

public interface e_2<T, Z> {

  boolean a(@NonNull T source, @NonNull Options options) throws IOException;

  @Nullable
  Resource<Z> b(@NonNull T source, int width, int height, @NonNull Options options)
      throws IOException;
}
