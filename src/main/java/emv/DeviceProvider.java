package emv;

import android.content.Context;

import androidx.annotation.NonNull;

import app.rentetor.reader.PaymentReaderManager;

/**
 * The audio-jack reader as the payment manager reaches it: the reader found on the jack by the
 * reader SDK, and the status a reader configuration reports when it applied well (0).
 */
public class DeviceProvider implements PaymentReaderManager.ReaderFallback {
    public final Context context;

    public DeviceProvider(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("no context");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Integer getStatus() {
        return 0;
    }

    @Override
    public Object createReaderInfo(@NonNull Context context) throws Exception {
        return com.mirivo.audioreader.a_2.a(context);
    }
}
