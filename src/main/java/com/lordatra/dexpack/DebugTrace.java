package com.lordatra.dexpack;

import android.content.Context;

import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DebugTrace {
    
    
    private ScheduledFuture future = null;
    private TimerTask task;
    private Context context = null;
  // Opaque-predicate counters and string key tables
  private static int previousIndex = 0, charOffset, offsetSeed = 0, charBase = 0;
  private static int stateIndex = 1;
  private static short[] shortKeys;
  private static byte[] byteKeys;
  private static String cachedString;
    
    public DebugTrace(Context context)
    {
        this.context = context;
    }

    static {
    initKeys();
      cachedString = decodeString(381083202, -15, -1721662227, (short) -103, (byte) 0).intern();
      int n = previousIndex + 49;
      stateIndex = n % 128;
      if (n % 2 == 0) {
        throw null;
      }
    }

  public static String getCachedString() {
    int state = stateIndex;
    int n = state + 61;
    previousIndex = n % 128;
    String s = cachedString;
    n = state + 91;
    previousIndex = n % 128;
    return s;
  }

  public static boolean areEqual(boolean bl, boolean bl2) {
    int n = previousIndex + 25;
    stateIndex = n % 128;
    if (n % 2 != 0) {
      return matchFlags(bl, bl2);
    }
    matchFlags(bl, bl2);
    throw null;
  }

  public static Context getContext(DebugTrace debugTrace) {
    int n = stateIndex + 77;
    previousIndex = n % 128;
    Context context = debugTrace.context;
    if (n % 2 == 0) {
      n = previousIndex + 119;
      stateIndex = n % 128;
      return context;
    }
    throw null;
  }

    public final void cancel()
    {
      int n = stateIndex + 23;
      previousIndex = n % 128;
        if (n % 2 == 0) {
            decodeString(381083226, -15, -1721662233, (short) 42, (byte) 0).intern();
        } else {
            decodeString(381083226, 51, -1721662233, (short) 105, (byte) 1).intern();
        }
        if (future == null)
        {
            future = null;
            task = null;
            return;
        }
        n = stateIndex + 93;
        previousIndex = n % 128;
        if (n % 2 == 0) {
            future.cancel(false);
        } else {
            future.cancel(true);
        }
        future = null;
        task = null;
    }
    
    // Returns true when the two flags differ
    private static boolean matchFlags(boolean bl, boolean bl2) {
      int n = stateIndex + 115;
      previousIndex = n % 128;
      if (n % 2 == 0) {
        decodeString(381083216, -15, -1721662278, (short) -114, (byte) 0).intern();
        decodeString(381083143, -15, -1721662245, (short) 33, (byte) 0).intern();
      } else {
        decodeString(381083216, 83, -1721662278, (short) 114, (byte) 1).intern();
        decodeString(381083143, 59, -1721662245, (short) 22, (byte) 1).intern();
      }
      if (bl == bl2) {
        n = stateIndex + 25;
        previousIndex = n % 128;
        return n % 2 != 0;
      }
      n = stateIndex + 95;
      previousIndex = n % 128;
      if (n % 2 != 0) {
        // Always throws ArithmeticException
        int quotient = 19 / 0;
      }
      return true;
    }

    public final void startMonitoring(int minutes)
    {
        task = new RoamingCheckTask(this);
        long intervalMs = TimeUnit.MINUTES.toMillis(minutes);
        future = SdkCore.scheduler.scheduleWithFixedDelay(task, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
        int n = stateIndex + 71;
        previousIndex = n % 128;
    }

  // Decodes an obfuscated string from the key tables
  private static String decodeString(int n, int n2, int n3, short s, byte by) {
    StringBuilder builder = new StringBuilder();
    int seed = offsetSeed;
    int length = n2 + seed;
    boolean bl;
    if (length == -1) {
      int m = stateIndex + 27;
      previousIndex = m % 128;
      m = previousIndex + 79;
      stateIndex = m % 128;
      bl = true;
    } else {
      bl = false;
    }
    if (bl) {
      byte[] byArray = byteKeys;
      if (byArray != null) {
        length = (byte) (byArray[charOffset + n3] + seed);
      } else {
        length = (short) (shortKeys[charOffset + n3] + seed);
      }
    }
    if (length > 0) {
      int n4 = n3 + length - 2 + charOffset + (bl ? 1 : 0);
      char c = (char) (n + charBase);
      builder.append(c);
      for (int i = 1; i < length; i++) {
        int m = previousIndex + 65;
        int state = m % 128;
        stateIndex = state;
        byte[] byArray = byteKeys;
        int next;
        int value;
        if (byArray != null) {
          state += 33;
          previousIndex = state % 128;
          if (state % 2 != 0) {
            next = n4 + 27;
            value = c / ((byte) (byArray[n4] << s) ^ by);
          } else {
            next = n4 - 1;
            value = c + ((byte) (byArray[n4] + s) ^ by);
          }
        } else {
          next = n4 - 1;
          value = c + ((short) (shortKeys[n4] + s) ^ by);
        }
        c = (char) value;
        n4 = next;
        builder.append(c);
      }
    }
    return builder.toString();
  }

	public static void initKeys() {
      charBase = -381083111;
      offsetSeed = 14;
      byteKeys = new byte[]{};
      charOffset = 1721662278;
	}
}
