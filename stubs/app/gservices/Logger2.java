// Stand-in for the measurement SDK's Phenotype flag factory under the name DynamiteFlags and
// TestFlags use for it (see FlagFactory).
package app.gservices;

import android.net.Uri;

public class Logger2 extends FlagFactory {
    public Logger2(Uri uri) {
        super(uri);
    }
}
