// Stand-in for the audio-jack reader SDK's reader lookup, under the name the app uses (vendor SDK, not on
// any registry): gives the reader plugged into the audio jack (emv.StandIn), or fails when there is none.
package com.mirivo.audioreader;

import android.content.Context;

import java.io.IOException;

public final class a_2 {
    private a_2() {
    }

    public static Object a(Context context) throws IOException {
        emv.StandIn.Reader reader = emv.StandIn.reader;
        if (context == null || reader == null) {
            throw new IOException("No reader on the audio jack");
        }
        return reader;
    }
}
