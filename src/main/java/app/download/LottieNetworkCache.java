/*
 * Stores downloaded streams as files in a dedicated folder under the app's cache directory.
 * buildCacheFileName turns a URL and extension into a file name, and getCacheDir makes sure the
 * folder exists before it is used. writeToCache combines the two, copying a stream into a file
 * with a temporary-style name and returning that file.
 */
package app.download;

import android.content.Context;

import androidx.annotation.NonNull;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LottieNetworkCache {

    @NonNull
    public final Context context;

    public LottieNetworkCache(@NonNull Context context) {
        this.context = context;
    }

    public static String buildCacheFileName(String url, FileExtension key, boolean forTemp){
        String fileName = "lottie_cache_" + url.replaceAll("\\W+", "");
        if (forTemp){
            // Temporary names insert ".temp" before the extension, so an extension of ".json"
            // yields a name ending in ".temp.json".
            fileName += ".temp" + key.extension;
        } else {
            fileName += key.extension;
        }
        return fileName;
    }

    public final File getCacheDir() {
        File cacheDir = new File(context.getCacheDir(), "lottie_network_cache");
        // A plain file holding the folder's name would make mkdirs fail, so it is deleted first.
        if (cacheDir.isFile()){
            cacheDir.delete();;
        }
        if (!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public File writeToCache(String url, InputStream stream, FileExtension key) throws IOException {
        String fileName = buildCacheFileName(url, key, true);
        File temp = new File(getCacheDir(), fileName);
        try {
            OutputStream output = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns -1; the inner finally closes the output
                // and the outer one closes the input, so both are closed even when a write fails.
                while ((read = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            stream.close();
        }
        return temp;
    }
}
