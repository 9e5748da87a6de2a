/*
 * Reader fallback whose createReaderInfo returns the library call's result for the given context,
 * letting its IOException propagate, and whose getStatus always returns 0.
 */
package app.rentetor.reader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;

public class AudioReaderFactory implements PaymentReaderManager.ReaderFallback {

    @Override
    public Object createReaderInfo(@NonNull Context context) throws IOException {
        return com.mirivo.audioreader.a_2.a(context);
    }

    @Override
    public Integer getStatus() {
        return 0;
    }
}
