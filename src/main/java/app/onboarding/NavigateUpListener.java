/*
 * Answers navigate-up requests by calling the wrapped Kotlin function and unboxing its result,
 * which must be a non-null Boolean.
 */
package app.onboarding;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.jvm.functions.Function0;

public final class NavigateUpListener implements AppBarConfiguration.OnNavigateUpListener {
  
  public final Function0 callback;
  
  public NavigateUpListener(Function0 callback) {
    this.callback = callback;
  }
  
  @Override
  public final boolean onNavigateUp() {
    return (Boolean) callback.invoke();
  }
}
