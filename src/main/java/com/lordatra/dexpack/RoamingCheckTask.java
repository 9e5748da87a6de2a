package com.lordatra.dexpack;

import android.telephony.TelephonyManager;

import java.util.TimerTask;

final class RoamingCheckTask
  extends TimerTask {
  private DebugTrace monitor;
  private static int counter;
  private static long key = -2468227460180505417L;
  private static int stateIndex = 1;

  public RoamingCheckTask(DebugTrace _monitor)
  {
      monitor = _monitor;
  }

  private static String decodeText(String s) {
    char[] encrypted = null;
    if (s != null) {
      int n = counter + 123;
      stateIndex = n % 128;
      if (n % 2 == 0) {
        s.toCharArray();
        throw null;
      }
      encrypted = s.toCharArray();
    }
    char[] decrypted = CharPermuter.permuteChars(key, encrypted);
    int n = counter + 125;
    stateIndex = n % 128;
    int i = 4;
    while (i < decrypted.length) {
      n = counter + 35;
      stateIndex = n % 128;
      decrypted[i] = (char) (decrypted[i] ^ decrypted[i % 4] ^ (i - 4) * key);
      ++i;
    }
    return new String(decrypted, 4, decrypted.length - 4);
  }

  @Override
  public final void run()
  {
    DebugTrace.getCachedString();
    decodeText("").intern();
      boolean bl = ((TelephonyManager) DebugTrace.getContext(monitor).getSystemService(decodeText("").intern())).isNetworkRoaming();
      if (DebugTrace.areEqual(bl, SdkState.isChecksDisabled()))
	  {
      int n = counter + 91;
      stateIndex = n % 128;

      SdkState.setChecksDisabled(bl);
      if (!SdkState.isEnabled())
	  {
          if (!bl)
		  {
              try
			  {
                  SdkCore.reportStatus();
              }
		  	  catch (Exception e)
			  {
                  DebugTrace.getCachedString();
                  decodeText("").intern();
                  return;
              }
              n = counter + 35;
              stateIndex = n % 128;
              if (n % 2 != 0) {
                  return;
              }
              throw null;
			}
          n = counter + 89;
          stateIndex = n % 128;
          try
		  {
              SdkCore.resetSession2();
          }
		  catch (Exception e)
		  {
              DebugTrace.getCachedString();
              decodeText("").intern();
          }
          }
      }
  }
}
