package app.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import image.glide.ComponentRegistry;

/**
 * All three arguments are annotated non-null; implementations register components through them.
 */
@Deprecated
public interface ComponentsModule {
  void registerComponents(@NonNull Context context, @NonNull ComponentRegistry componentRegistry, @NonNull Registry registry);
}
