// Stand-in for Zebra Link-OS SDK's printer factory for a known language, under the name the app uses
// (vendor jar, not on any registry).
package com.zebra.sdk.printer.internal;

import com.zebra.sdk.comm.b_2;

public final class h_2 {
    private h_2() {
    }

    public static f_2 a(int language, b_2 connection) {
        if (language != 1 && language != 2) {
            throw new IllegalArgumentException("Unknown printer language " + language);
        }
        return new f_2(language, connection);
    }
}
