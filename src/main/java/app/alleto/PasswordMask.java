/*
 * Sets an AsteriskTransformationMethod on the given field, which changes only how its text is
 * displayed, not the text itself.
 */
package app.alleto;

import com.google.android.material.textfield.TextInputEditText;

import app.card.AsteriskTransformationMethod;

public final class PasswordMask {

  public static void hidePassword(final TextInputEditText passwordEditText) {
    passwordEditText.setTransformationMethod(new AsteriskTransformationMethod());
  }
}
