// Stand-in for the Facebook SDK's file-cache filter (an internal of facebook-core that the app names under
// its own package): lists cache entries and leaves out the temporary "buffer" files still being written.
package sdkinternal;

import java.io.File;
import java.io.FileFilter;

public final class CacheFileFilter implements FileFilter {
    public static final CacheFileFilter INSTANCE = new CacheFileFilter();

    @Override
    public boolean accept(File file) {
        return file.isFile() && !file.getName().startsWith("buffer");
    }
}
