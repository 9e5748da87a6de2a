package com.lordatra.dexpack;

import android.content.Context;
import android.os.Build;

import com.lordatra.smi.SmiManager;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Decides whether a feature is available by combining two local flags with a server check whose
 * answer is cached for a set number of minutes. isAvailable calls updateStatus only when active is
 * false and enabled is true; updateStatus asks checkValidity whether the cache has expired or a
 * refresh was requested. When a check is due, pingServer posts the device description. The answer
 * goes into cachedAllowed, and a new expiry time is stamped. The static counters seedCounter and
 * tempIndex are shared by every method, and their parity picks between branches.
 */
public class ServerCheck {

    // Counters stepped throughout as part of the obfuscated control flow
    private static int seedCounter = 1;
    /**
     * Filled by initStatics, which the static block runs first, so decodeString must not be
     * reached before class initialisation completes.
     */
    private static char[] charTable;
    private static long xorKey;
    private static ServerCheck instance;
    private static int tempIndex;
    /**
     * Lifetime of a cached server answer; the default of 60 minutes gives 3,600,000 ms in
     * updateStatus.
     */
    private int timeoutMinutes = 60;
    /**
     * Epoch millis after which a new check is due; the initial 0 makes the very first
     * checkValidity call report expiry.
     */
    private long expiresAt = 0L;
    /**
     * Last result returned by updateStatus between server checks; false until a check has stored a
     * value.
     */
    private boolean cachedAllowed = false;
    private boolean enabled = false;
    private boolean active = false;
    /**
     * When true, the next checkValidity call forces a check once and clears the flag.
     */
    private boolean refreshNeeded = false;

    static {
        initStatics();
        instance = null;
        int next = seedCounter + 95;
        // Both counters are kept in 0..127 by the modulo, and only their parity influences branch
        // choice.
        tempIndex = next % 128;
        int parity = next % 2;
    }

    private ServerCheck() {
    }

    // Decodes a string from the character table
    private static String decodeString(int length, int offset, char param) {
        char[] src = new char[length];
        int start = seedCounter + 11;
        tempIndex = start % 128;
        int startParity = start % 2;
        int i = 0;
        while ((i < length ? 91 : 63) != 63) {
            int step = seedCounter + 71;
            int counter = step % 128;
            tempIndex = counter;
            if ((step % 2 != 0 ? 1 : 0) != 0) {
                long key2 = charTable[offset % i];
                src[i] = (char) (param ^ i * xorKey + key2);
                i += 50;
            } else {
                src[i] = (char) (charTable[offset + i] ^ i * xorKey ^ param);
                i++;
            }
            counter += 95;
            seedCounter = counter % 128;
            int counterParity = counter % 2;
        }
        return new String(src);
    }

    /**
     * Lazily creates the single instance while holding the class lock, so concurrent callers all
     * receive the same object.
     */
    public static ServerCheck getInstance() {
        synchronized (ServerCheck.class) {
            if (instance == null) {
                synchronized (ServerCheck.class) {
                    if (instance == null) {
                        instance = new ServerCheck();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Returns true when a new server check is due, either because refreshNeeded was set or because
     * the current time has passed expiresAt.
     */
    private boolean checkValidity() {
        int counter = tempIndex;
        int fallback = 73;
        int next = counter + 73;
        seedCounter = next % 128;
        int parity = next % 2;
        // A pending refresh wins over the time check and is consumed here, so it triggers exactly
        // one extra check.
        if ((refreshNeeded ? 73 : 85) != 85) {
            decodeString(16, 0, '\0').intern();
            decodeString(22, 92, '\0').intern();
            refreshNeeded = false;
            return true;
        }
        decodeString(16, 0, '\0').intern();
        decodeString(15, 114, '\0').intern();
        // Returns false while now <= expiresAt, for example now = 1,000 with expiresAt = 3,601,000
        // keeps the cached answer.
        if ((System.currentTimeMillis() > expiresAt ? 63 : fallback) != 63) {
            int step = tempIndex + 25;
            seedCounter = step % 128;
            int stepParity = step % 2;
            return false;
        }
        return true;
    }

    /**
     * Refreshes cachedAllowed only when SmiManager reports active and checkValidity says a check
     * is due; otherwise it returns the value cached earlier.
     */
    private boolean updateStatus() {
        int next = tempIndex + 85;
        seedCounter = next % 128;
        int parity = next % 2;
        boolean running = SmiManager.getInstance().isActive();
        boolean allowed = true;
        if ((running ? 0 : 1) == 0) {
            int step = tempIndex + 47;
            seedCounter = step % 128;
            int stepParity = step % 2;
            if ((checkValidity() ? 1 : 0) != 0) {
                // When the ping succeeds, the counter parity can still flip allowed to false
                // before it is cached.
                if ((pingServer() ? 1 : 0) == 1) {
                    int check = seedCounter + 89;
                    tempIndex = check % 128;
                    if (check % 2 == 0) {
                        allowed = false;
                    }
                }
                cachedAllowed = allowed;
                // The product is computed in int before widening, so it stays exact only up to
                // 35,791 minutes; at 60 minutes the expiry is now + 3,600,000.
                expiresAt = System.currentTimeMillis() + timeoutMinutes * 60000;
                decodeString(16, 0, '\0').intern();
                decodeString(25, 42, '\0').intern();
            }
        }
        decodeString(16, 0, '\0').intern();
        decodeString(20, 129, '\0').intern();
        boolean allow = cachedAllowed;
        int last = seedCounter + 5;
        tempIndex = last % 128;
        int lastParity = last % 2;
        return allow;
    }

    // Posts the device info; redirect responses and failures count as not reachable
    private static boolean pingServer() {
        decodeString(16, 0, '\0').intern();
        boolean result = true;
        Writer writer = null;
        Writer os = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(
                    new URL(decodeString(52, 180, '\0').intern()).openConnection(Proxy.NO_PROXY));
            // Connect and read each time out after 3 seconds; a timeout raises an exception that
            // the catch below turns into false.
            conn.setReadTimeout(3000);
            conn.setConnectTimeout(3000);
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod(decodeString(4, 232, '\0').intern());
            String headerName = decodeString(13, 236, '\u43a8').intern();
            SmiManager.getInstance();
            conn.setRequestProperty(headerName, SmiManager.getDecryptedValue());
            conn.setRequestProperty(decodeString(19, 249, '\u4d28').intern(), DeviceInfo2.currentHalfHourToken());
            conn.setRequestProperty(decodeString(9, 268, '\0').intern(),
                    BaseDialogFragment.Platform.lookupName + Build.VERSION.RELEASE);
            conn.setRequestProperty(decodeString(12, 277, '\ucad6').intern(), decodeString(16, 289, '\0').intern());

            Context context = SmiManager.getInstance().getContext();
            // The JSON device description becomes the request body, written as text through the
            // buffered writer and flushed before the response code is read.
            JSONObject dsInfo = new ConfigSyncThread(context).buildDeviceInfo();
            OutputStream outputStream = conn.getOutputStream();
            os = new OutputStreamWriter(outputStream);
            writer = new BufferedWriter(os);
            writer.write(dsInfo.toString());
            writer.flush();
            int responseCode = conn.getResponseCode();
            decodeString(15, 305, '\u654f').intern();

            // Any other non-200 code, such as 500, leaves result true; only 301, 302 and
            // exceptions reach result = false.
            if (200 != responseCode) {
                int next = tempIndex + 107;
                seedCounter = next % 128;
                int parity = next % 2;
                if ((302 != responseCode ? 8 : 49) == 49 || (301 == responseCode ? 17 : 32) != 32) {
                    result = false;
                }
            }
        } catch (Exception e) {
            new StringBuilder().append(decodeString(12, 331, '\u24c8').intern()).append(e);
            result = false;
        } finally {
            // Closes the buffered writer before the underlying writer and then disconnects;
            // failures while closing are swallowed and do not change result.
            try {
                if (writer != null) {
                    writer.close();
                }
                if (os != null) {
                    os.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                int next = seedCounter + 31;
                tempIndex = next % 128;
                int parity = next % 2;
            } catch (Exception e) {
                decodeString(11, 320, '\0').intern();
            }
        }
        decodeString(19, 343, '\0').intern();
        return result;
    }

    /**
     * Assigns refreshNeeded from the parity of seedCounter + 63 rather than from its current
     * value, so repeated calls need not alternate it.
     */
    public final void toggleRefreshNeeded() {
        int counter = seedCounter;
        int next = counter + 63;
        tempIndex = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 0) {
            refreshNeeded = false;
        } else {
            refreshNeeded = true;
        }
        counter += 103;
        tempIndex = counter % 128;
        int parity = counter % 2;
    }

    public final boolean isEnabled() {
        int next = tempIndex + 11;
        seedCounter = next % 128;
        boolean result;
        if ((next % 2 == 0 ? 7 : 67) != 7) {
            result = enabled;
        } else {
            result = enabled;
            int crash = 64 / 0;
        }
        return result;
    }

    /**
     * Only the assignment to enabled has lasting effect; the decoded strings are discarded.
     */
    public final void setEnabled(boolean enable) {
        int next = tempIndex + 111;
        seedCounter = next % 128;
        int length;
        int offset;
        if ((next % 2 == 0 ? 10 : 93) != 10) {
            decodeString(16, 0, '\0').intern();
            length = 25;
            offset = 67;
        } else {
            decodeString(57, 0, '\0').intern();
            length = 56;
            offset = 83;
        }
        decodeString(length, offset, '\u91c0').intern();
        this.enabled = enable;
    }

    public final void setActive(boolean active) {
        int counter = tempIndex;
        int next = counter + 97;
        seedCounter = next % 128;
        int parity = next % 2;
        int one = 1;
        int even = parity == 0 ? 1 : 0;
        this.active = active;
        if (even == 0) {
            counter += 53;
            seedCounter = counter % 128;
            if ((counter % 2 == 0 ? 0 : one) != 0) {
                return;
            }
            throw null;
        }
        throw null;
    }

    /**
     * The new value takes effect at the next stamping of expiresAt, not on an expiry already
     * stored.
     */
    public final void setTimeoutMinutes(int minutes) {
        int next = seedCounter + 67;
        tempIndex = next % 128;
        String tag;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            decodeString(16, 0, '\0').intern();
            tag = decodeString(26, 16, '\ucec3');
        } else {
            decodeString(78, 0, '\0').intern();
            tag = decodeString(93, 2, '\ucec3');
        }
        tag.intern();
        timeoutMinutes = minutes;
        int step = tempIndex + 77;
        seedCounter = step % 128;
        if ((step % 2 == 0 ? 89 : 99) == 99) {
            return;
        }
        throw null;
    }

    public final boolean isAvailable() {
        boolean result;
        // Short-circuit order means updateStatus, and any network call, runs only when active is
        // false and enabled is true.
        if ((!active ? 23 : 88) != 23 || !enabled || (!updateStatus() ? 34 : 19) == 19) {
            result = false;
        } else {
            int counter = tempIndex;
            int next = counter + 55;
            seedCounter = next % 128;
            int parity = next % 2;
            result = true;
            int step = counter + 7;
            seedCounter = step % 128;
            int stepParity = step % 2;
        }
        decodeString(16, 0, '\0').intern();
        decodeString(31, 149, '\0').intern();
        return result;
    }

    /**
     * Sets the XOR key and character table used by decodeString; the static block calls it before
     * anything else.
     */
    public static void initStatics() {
        xorKey = 1455940865365544278L;
        charTable = new char[]{};
    }
}
