package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.banalytics.AnalyticsCollector;

import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONObject;

public final class CardData extends TimerTask {
    private static Context appContext;
    private static int index = 1;
  private static int counter = 0;
  private static char[] table = new char[] {};
  private static char pad = (char) 6;

  public CardData(Context context)
  {
    appContext = context;
  }

  // Decodes a digraph-substituted string using the character table
  private static String decodeString(String s, byte b, int i)
  {
    char[] chars = s != null ? s.toCharArray() : null;
    char[] padTable = table;
    char padChar = pad;
    char[] result = new char[i];
    char c1, c2;
    int q1, r1, q2, r2;
    if ((byte) ((i % 2 != 0 ? 1 : 0) % 16) != (byte) 0) {
      --i;
      result[i] = (char) (chars[i] - b);
    }
    if (1 < i) {
      int j = 0;
      while (j < i) {
        int k = index;
        int l = k + 29;
        counter = l % 128;
        if (l % 2 != 0) {
          c1 = chars[j];
          c2 = chars[j];
        } else {
          c1 = chars[j];
          c2 = chars[j + 1];
        }
        if (c1 == c2) {
          k += 99;
          counter = k % 128;
            result[j] = (char) (c1 - b);
          result[j + 1] = (char) (c2 - b);
        }
		else
		{
            q1 = CharGrid.quotient(c1, padChar);
            r1 = CharGrid.remainder(c1, padChar);
            q2 = CharGrid.quotient(c2, padChar);
            r2 = CharGrid.remainder(c2, padChar);
          if (r1 == r2) {
            q1 = CharGrid.previousIndex(q1, (char) padChar);
            q2 = CharGrid.previousIndex(q2, (char) padChar);
            r1 = CharGrid.multiplyAdd(q1, r1, padChar);
            r2 = CharGrid.multiplyAdd(q2, r2, padChar);
            result[j] = (char) padTable[r1];
            result[j + 1] = (char) padTable[r2];
          } else if (q1 == q2) {
            k = index + 67;
            counter = k % 128;
            r1 = CharGrid.previousIndex(r1, (char) padChar);
            r2 = CharGrid.previousIndex(r2, (char) padChar);
            r1 = CharGrid.multiplyAdd(q1, r1, padChar);
            r2 = CharGrid.multiplyAdd(q2, r2, padChar);
            result[j] = (char) padTable[r1];
            result[j + 1] = (char) padTable[r2];
          } else {
            int first = CharGrid.multiplyAdd(q1, r2, padChar);
            int second = CharGrid.multiplyAdd(q2, r1, (char) padChar);
            result[j] = (char) padTable[first];
            result[j + 1] = (char) padTable[second];
          }
        }
        j += 2;
      }
    }
    String output2 = new String(result);
    int n = index + 69;
    counter = n % 128;
    return output2;
  }

  @Override
  public final void run()
  {
    decodeString("", (byte) 57, 20).intern();
		decodeString("", (byte) 102, 17).intern();
		decodeString("", (byte) 77, 37).intern();
      HashMap<String, String> map = AnalyticsCollector.getInstance().getEvents();
    if (map.size() > 0) {
      SdkCore.recordEvent(TlvEntry.tagOf(TlvEntry.EventType.ANALYTICS), map);
    }
    synchronized (SdkCore.eventQueue)
	{
      if (!SdkCore.eventQueue.isEmpty()) {
        try {
            JSONObject eventPayload = TlvEntry.buildPayload();
					decodeString("", (byte) 81, 12).intern();
            String token = SdkCore.getIdentifier();
          if (token.isEmpty()) {
            throw new Exception(decodeString("", (byte) 14, 36).intern());
          }
          ServerConfig server = ServerConfig.defaultServer;
					decodeString("", (byte) 118, 14).intern();
            SyncConfig syncConfig = SdkState.syncConfig;
            boolean useOverrides = syncConfig != null ? syncConfig.isActive() : false;
					JSONObject response = HttpRequestHelper.sendPostRequest(appContext, token, eventPayload.toString(), useOverrides, server);
						decodeString("", (byte) 112, 19).intern();
            if (HttpRequestHelper.getLastResultCode() == 200)
			{
              SdkCore.eventQueue.clear();
            }
			else
			{
              TlvEntry.record(
                TlvEntry.tagOf(TlvEntry.EventType.ERROR),
                TlvEntry.tagOf(TlvEntry.ErrorType.HTTP_FAILURE),
                response.toString(),
                HttpRequestHelper.getLastResultCode()
              );
            }
        }
		catch (Exception e) {
            TlvEntry.record(
              TlvEntry.tagOf(TlvEntry.EventType.ERROR),
              TlvEntry.tagOf(TlvEntry.ErrorType.EXCEPTION),
              e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName(),
                -1
            );
					decodeString("", (byte) 2, 33).intern();
              e.getMessage();
          }
      }
		else
		{
					decodeString("", (byte) 65, 20).intern();
      }
    }
  }
}
