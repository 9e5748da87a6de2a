package app.download;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stores downloaded animation data under the app cache directory.
 */
public class LottieNetworkCache {

    @NonNull
    public final LottieHolder context;

    public LottieNetworkCache(@NonNull LottieHolder context) {
        this.context = context;
    }

    public static String buildCacheFileName(String url, CacheKey key, boolean forTemp){
        String fileName = "lottie_cache_" + url.replaceAll("\\W+", "");
        if (forTemp){
            fileName += ".temp" + key.suffix;
        } else {
            fileName += key.suffix;
        }
        return fileName;
    }

    public final File getCacheDir() {
        final com.airbnb.lottie.c_2 holder = (com.airbnb.lottie.c_2)context;
        File cacheDir = new File(holder.a.getCacheDir(), "lottie_network_cache");
        // A plain file with the directory's name would block mkdirs, so it is removed first.
        if (cacheDir.isFile()){
            cacheDir.delete();;
        }
        if (!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public File writeToCache(String url, InputStream stream, CacheKey key) throws IOException {
        // Data always lands under the ".temp" name, and that temp file is what is returned.
        String fileName = buildCacheFileName(url, key, true);
        File temp = new File(getCacheDir(), fileName);
        try {
            OutputStream output = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            // The input stream is closed even if the output file cannot be opened.
            stream.close();
        }
        return temp;
    }
}
