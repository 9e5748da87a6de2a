// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package app.config;

import android.content.Context;

public class ConfigStorage {
    public final Context context;
    public final String fileName;

    public ConfigStorage(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
