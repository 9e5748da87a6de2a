/*
 * Holds the constant ZERO, set in a static initializer and read by FrameLink.
 */
package app.audio.link;

public class Defaults {
   public static final int ZERO;

   static {
      ZERO = 0;
   }
}
