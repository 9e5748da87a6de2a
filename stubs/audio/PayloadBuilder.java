// Stand-in for the audio-jack reader SDK's audio link (vendor SDK, not on any registry): opening it binds
// the reader plugged into the audio jack (emv.StandIn), and fails when none is plugged in.
package audio;

import android.content.Context;

import java.io.IOException;

public class PayloadBuilder {
    public final Context context;
    public final emv.StandIn.Reader reader;

    public PayloadBuilder(Context context) throws IOException {
        this.context = context;
        this.reader = emv.StandIn.reader;
        if (reader == null) {
            throw new IOException("No reader on the audio jack");
        }
    }
}
