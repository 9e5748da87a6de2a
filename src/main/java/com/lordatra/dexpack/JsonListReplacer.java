package com.lordatra.dexpack;

import org.json.JSONArray;
import org.json.JSONException;

final class JsonListReplacer implements Runnable {
    private JSONArray entries;
    private static char[] charTable = {};
    private static int charOffset = 268;
    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static int flowState = 1;
    private static int flowCounter = 0;

    public JsonListReplacer(JSONArray arr) {
        entries = arr;
    }

    // Decodes an obfuscated string from bytes, chars or code points through the char table
    private static String decode(int n, String string2, int[] n2, String string3) {
        try {
            byte[] object = null;
            if (string3 != null) {
                int n5 = flowState + 59;
                flowCounter = n5 % 128;
                int n6 = n5 % 2;
                object = string3.getBytes("ISO-8859-1");
            }
            char[] object2 = string2 != null ? string2.toCharArray() : null;
            char[] cArray = charTable;
            int n4 = charOffset;
            if (useBytes) {
                int n3 = flowCounter + 103;
                flowState = n3 % 128;
                n3 %= 2;
                int length = object.length;
                char[] cArray3 = new char[length];
                int i = 0;
                while (i < length) {
                    int n7 = flowState + 29;
                    flowCounter = n7 % 128;
                    if (n7 % 2 != 0) {
                        cArray3[i] = (char)(cArray[object[length / 0 / i] >>> n] / n4);
                        i += 52;
                        continue;
                    }
                    cArray3[i] = (char)(cArray[object[length - 1 - i] + n] - n4);
                    ++i;
                }
                String string4 = new String(cArray3);
                int n8 = flowState + 1;
                flowCounter = n8 % 128;
                n8 %= 2;
                return string4;
            }
            if (useChars) {
                int n9 = flowState + 11;
                flowCounter = n9 % 128;
                n9 %= 2;
                int length = object2.length;
                char[] cArray2 = new char[length];
                for (int i = 0; i < length; ++i) {
                    cArray2[i] = (char)(cArray[object2[length - 1 - i] - n] - n4);
                }
                return new String(cArray2);
            }
            char[] object4 = new char[n2.length];
            for (int i = 0; i < object4.length; ++i) {
                int n7 = flowState + 53;
                flowCounter = n7 % 128;
                n7 %= 2;
                object4[i] = (char)(cArray[n2[object4.length - 1 - i] - n] - n4);
            }
            return new String(object4);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void run() {
        char c = !cusdmi.getAllowedHosts().isEmpty() ? '0' : '-';
        char c2 = c == '0' ? (char)'.' : ';';
        if (c2 == '.') {
            int n = flowState + 59;
            flowCounter = n % 128;
            n %= 2;
            boolean bl = n != 0;
            if (bl) {
                cusdmi.getAllowedHosts().clear();
                throw null;
            }
            cusdmi.getAllowedHosts().clear();
            int n2 = flowState + 97;
            flowCounter = n2 % 128;
            int bl2 = n2 % 2;
        }
        int n = 0;
        boolean bl = (n < this.entries.length() ? 1 : 0) == 1;
        while (bl) {
            try {
                cusdmi.getAllowedHosts().add(this.entries.getString(n));
            }
            catch (JSONException jSONException) {
                String string2 = cusdmi.TAG;
                JsonListReplacer.decode(127, null, null, "").intern();
            }
            ++n;
            bl = (n < this.entries.length() ? 'V' : '\u0004') == 'V';
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
