/*
 * Builds and caches content URIs under the phenotype provider authority, one per input string.
 */
package app.gservices;

import android.net.Uri;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;

public final class PhenotypeUris {
    @GuardedBy("PhenotypeConstants.class")
    public static final ArrayMap<String, Uri> uriCache = new ArrayMap<>();

    public static synchronized Uri buildUri(String str) {
        Uri uri = (Uri) uriCache.get(str);
        if (uri == null) {
            String valueOf = String.valueOf(Uri.encode(str));
            uri = Uri.parse(valueOf.length() != 0 ? "content://com.google.android.gms.phenotype/".concat(valueOf) : new String("content://com.google.android.gms.phenotype/"));
            uriCache.put(str, uri);
        }
        return uri;
    }
}
