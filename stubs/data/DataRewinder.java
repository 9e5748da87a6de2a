// Stand-in for Glide's DataRewinder as app/buffer's ByteBufferRewinder implements it: rewinds data
// to its start for another read; release frees it.
package data;

import java.io.IOException;

public interface DataRewinder {
    Object rewind() throws IOException;

    void release();

    interface Factory {
        Class<?> getDataClass();

        DataRewinder build(Object data);
    }
}
