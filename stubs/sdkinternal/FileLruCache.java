// Stand-in for the Facebook SDK's file LRU cache (facebook-core keeps its state private): the cache
// directory, the pending-trim flag and the lock/condition that the trim task (TaskRunnable) uses.
package sdkinternal;

import java.io.File;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class FileLruCache {
    public final File directory;
    public boolean isTrimPending;
    public final Lock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();

    public FileLruCache(File directory) {
        this.directory = directory;
    }

    /** A cache file ordered by last modification, oldest first, then by name. */
    public static final class ModifiedFile implements Comparable<ModifiedFile> {
        public final File file;
        public final long modified;

        public ModifiedFile(File file) {
            this.file = file;
            this.modified = file.lastModified();
        }

        @Override
        public int compareTo(ModifiedFile other) {
            if (modified != other.modified) {
                return modified < other.modified ? -1 : 1;
            }
            return file.compareTo(other.file);
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof ModifiedFile && compareTo((ModifiedFile) other) == 0;
        }

        @Override
        public int hashCode() {
            return file.hashCode() * 37 + (int) (modified % Integer.MAX_VALUE);
        }
    }
}
