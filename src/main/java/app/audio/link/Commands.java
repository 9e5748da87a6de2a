/*
 * Fixed 12-value command frames for FrameLink.transact, which overwrites index 3 with a sequence
 * number in place and matches the reply on the value at index 7.
 */
package app.audio.link;

public class Commands {
   public static int[] cmdPollA = new int[]{104, 104, 104, 0, 2, 0, 104, 82, 2, 254, 17, 22};
   public static int[] cmdPollB = new int[]{104, 104, 104, 0, 2, 0, 104, 82, 28, 100, 17, 22};
   public static int[] cmdPowerOn = new int[]{104, 104, 104, 0, 2, 0, 104, 81, 4, 254, 17, 22};
   public static int[] cmdInfoPoll = new int[]{104, 104, 104, 0, 2, 0, 104, 83, 0, 254, 17, 22};
   public static int[] cmdInfoPollAlt = new int[]{104, 104, 104, 0, 2, 0, 104, 83, 1, 254, 17, 22};
}
