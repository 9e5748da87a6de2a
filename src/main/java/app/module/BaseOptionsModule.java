package app.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import image.glide.ComponentRegistry;
import image.glide.OptionsBuilder;

/**
 * Gives both callbacks empty defaults, so a subclass overrides only the one it needs.
 */
public abstract class BaseOptionsModule implements OptionsModule, ComponentsModule {

  @Override
  public void applyOptions(@NonNull Context context, @NonNull OptionsBuilder builder) {
    // Do nothing.
  }

  @Override
  public void registerComponents(Context context, ComponentRegistry componentRegistry, Registry registry) {
    // Do nothing.
  }
}
