/*
 * Deprecated callback that is handed the Glide instance and its Registry to register components.
 */
package app.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;

@Deprecated
public interface ComponentsModule {
  void registerComponents(@NonNull Context context, @NonNull Glide componentRegistry, @NonNull Registry registry);
}
