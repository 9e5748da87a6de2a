/*
 * Deprecated callback that is handed a GlideBuilder so an implementation can adjust its options.
 */
package app.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface OptionsModule {

  void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
