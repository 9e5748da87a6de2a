// Stand-in for Zebra Link-OS SDK's printer factory, under the name the app uses (vendor jar, not on any
// registry): the language is the one the connected stand-in printer reports.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.a_2;
import com.zebra.sdk.comm.b_2;
import com.zebra.sdk.printer.internal.f_2;

public final class d_2 {
    private d_2() {
    }

    public static f_2 a(b_2 connection) throws ConnectionException {
        if (!connection.isConnected()) {
            throw new ConnectionException("The connection is not open");
        }
        int language = connection instanceof a_2 ? ((a_2) connection).printer().language : 1;
        return new f_2(language, connection);
    }
}
