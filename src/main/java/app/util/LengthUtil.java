/*
 * Adds two integers to a string's length.
 */
package app.util;

public final class LengthUtil {

  public static int sumLengths(String string, int a, int b) {
    return string.length() + a + b;
  }
}
