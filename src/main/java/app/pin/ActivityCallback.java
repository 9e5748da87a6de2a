package app.pin;

import android.content.ComponentName;

/**
 * The boolean passed to onInputVisibilityChanged is true when input becomes shown and false when
 * it becomes hidden.
 */
public interface ActivityCallback {
  void onInputVisibilityChanged(boolean shown);

  ComponentName getCallingActivity();

  /** AttestationCheck's verdict on the caller: allowed shows the input, refused ends the screen. */
  void setAccessAllowed(boolean allowed);
}
