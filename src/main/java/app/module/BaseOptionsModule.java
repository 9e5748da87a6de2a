/*
 * Gives both deprecated module callbacks empty bodies, so a subclass overrides only the one it
 * needs; by default nothing is applied or registered.
 */
package app.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public abstract class BaseOptionsModule implements OptionsModule, ComponentsModule {

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    // Do nothing.
  }

  @Override
  public void registerComponents(Context context, Glide componentRegistry, Registry registry) {
    // Do nothing.
  }
}
