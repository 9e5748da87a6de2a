// Stand-in for the dspread SDK's audio-jack modem kernel (native in the vendor SDK jar, not on any
// registry). Outgoing data (configuration or frames) is turned into 8-bit PCM to play, one bit as two
// samples (high-low for 1, low-high for 0); the audio-jack reader is the stand-in of emv.StandIn: while one
// is plugged in it takes the configuration (status 4) and each frame (status 3). Recorded audio is decoded
// with the same bit coding into the receive buffer that java_mobile_get_string drains.
package com.dspread.xpos;

import java.io.ByteArrayOutputStream;

public class A01Kernel {
    public static final int IDLE = 0;
    public static final int SENDING = 1;
    public static final int RECEIVING = 2;
    public static final int SENT = 3;
    public static final int CONFIGURED = 4;

    private static A01Kernel instance;

    private final ByteArrayOutputStream audioOut = new ByteArrayOutputStream();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private byte[] pending = new byte[0];
    private int status = IDLE;
    private boolean configuring;
    private int threshold = 64;
    private int confidence = 1;

    public static synchronized A01Kernel a() {
        if (instance == null) {
            instance = new A01Kernel();
        }
        return instance;
    }

    public synchronized void java_mobile_init() {
        audioOut.reset();
        status = IDLE;
        configuring = false;
    }

    public synchronized void java_mobile_para_cfg(byte[] config) {
        configuring = true;
        send(config);
    }

    public synchronized void java_mobile_send_data(byte[] data) {
        configuring = false;
        send(data);
    }

    public synchronized void java_mobile_continue_send_data() {
        send(pending);
    }

    private void send(byte[] data) {
        pending = data == null ? new byte[0] : data.clone();
        status = SENDING;
        for (byte b : pending) {
            for (int bit = 7; bit >= 0; bit--) {
                boolean one = ((b >> bit) & 1) != 0;
                audioOut.write(one ? 0xFF : 0x00);
                audioOut.write(one ? 0x00 : 0xFF);
            }
        }
    }

    public synchronized byte[] java_mobile_pull_audio_data() {
        byte[] out = audioOut.toByteArray();
        audioOut.reset();
        if (out.length > 0 && status == SENDING && emv.StandIn.reader != null) {
            status = configuring ? CONFIGURED : SENT;
        }
        return out;
    }

    public synchronized int java_mobile_pull_status() {
        return status;
    }

    public synchronized void java_set_jump_threshold_positive(int threshold, int confidence) {
        this.threshold = threshold;
        this.confidence = Math.max(1, confidence);
    }

    /** Decodes 8-bit PCM pairs (high-low = 1, low-high = 0); pairs without a clear edge are skipped. */
    public synchronized void java_mobile_decode_audio(byte[] pcm) {
        int bits = 0;
        int value = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int first = pcm[i] & 0xFF;
            int second = pcm[i + 1] & 0xFF;
            if (Math.abs(first - second) < threshold) {
                continue;
            }
            value = (value << 1) | (first > second ? 1 : 0);
            if (++bits == 8) {
                received.write(value);
                bits = 0;
                value = 0;
            }
        }
    }

    public synchronized void java_mobile_init_receive() {
        received.reset();
        status = RECEIVING;
    }

    public synchronized void java_mobile_conntinue_receive() {
        status = RECEIVING;
    }

    public synchronized byte[] java_mobile_get_string() {
        byte[] out = received.toByteArray();
        received.reset();
        return out;
    }
}
