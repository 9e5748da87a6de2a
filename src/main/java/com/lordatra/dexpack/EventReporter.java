package com.lordatra.dexpack;

import android.text.TextUtils;

import org.json.JSONObject;

final class EventReporter implements EventListener {
    private int intValue;
    private static char[] charTable = {};
    private static int flowState = 1;
    private static int flowCounter = 0;
    private static long indexKey = -9184780590380560700L;
    private long longValue;

    public EventReporter(long l, int n) {
        this.longValue = l;
        this.intValue = n;
    }

    // Decodes an obfuscated string from a slice of the char table
    private static String decode(int n, char c, int n2) {
        char[] cArray = new char[n2];
        for (int i = 0; i < n2; ++i) {
            int n3 = flowCounter + 87;
            int n4 = flowState = n3 % 128;
            n3 %= 2;
            cArray[i] = (char)(charTable[n + i] ^ (long)i * indexKey ^ (long)c);
            n3 = n4 + 113;
            flowCounter = n3 % 128;
            n3 %= 2;
        }
        String string2 = new String(cArray);
        n = flowCounter + 91;
        flowState = n % 128;
        if (n % 2 != 0) {
            return string2;
        }
        throw null;
    }

    @Override
    public final void onEvent(StateMachine.dmicus5 dmicus, long l, int n) {
        String string2 = cusdmi.TAG;
        EventReporter.decode(0, '\u585f', 31).intern();
        dmicus.name();
        JSONObject jSONObject = new JSONObject();
        String string3 = dmicus.name();
        char c = '/';
        boolean failed = false;
        try {
            try {
                jSONObject.put(EventReporter.decode(31, '\u0000', 12).intern(), (Object)dmicus.name());
                jSONObject.put(EventReporter.decode(43, '\u0000', 14).intern(), this.longValue);
                jSONObject.put(EventReporter.decode(57, '\uab10', 17).intern(), this.intValue);
                jSONObject.put(EventReporter.decode(74, '\u0000', 17).intern(), l);
                jSONObject.put(EventReporter.decode(91, '\uaa10', 20).intern(), n);
            }
            catch (Exception exception) {
                String string5 = cusdmi.TAG;
                EventReporter.decode(111, '\u0000', 10).intern();
                failed = true;
            }
        }
        catch (Throwable throwable) {
            TextUtils.isEmpty(jSONObject.toString());
            throw throwable;
        }
        if (failed) {
            if (!TextUtils.isEmpty(jSONObject.toString())) {
                string3 = jSONObject.toString();
                int n3 = flowState + 47;
                flowCounter = n3 % 128;
                n3 %= 2;
            }
        } else if (!TextUtils.isEmpty(jSONObject.toString())) {
            int n2 = flowCounter + 11;
            flowState = n2 % 128;
            int bl = n2 % 2;
            string3 = jSONObject.toString();
        }
        string2 = cusdmi.TAG;
        EventReporter.decode(121, '\u0000', 27).intern();
        String string7 = AnalyticsEvent.lookup(AnalyticsEvent.dmicus3.ӏ);
        char c2 = StateMachine.dmicus5.ǃ != dmicus ? 'A' : c;
        if (c2 != 'A') {
            string7 = AnalyticsEvent.lookup(AnalyticsEvent.dmicus3.ȷ);
        }
        AnalyticsEvent.send(string7, AnalyticsEvent.lookup(AnalyticsEvent.dmicus2.ǃ), string3, -1);
    }
}
