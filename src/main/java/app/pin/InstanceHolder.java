/*
 * Static slot for an InstanceHolder, null until something assigns it.
 */
package app.pin;

public class InstanceHolder {
  public static InstanceHolder instance;
}
