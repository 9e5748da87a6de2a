/*
 * Exchanges byte frames over an audio link, with an A01Kernel instance turning bytes into audio
 * and recorded audio back into bytes. l() picks per-device decoder settings, configures the kernel
 * and starts two threads: PlayLoop writes audio pulled from the kernel to an AudioTrack, and
 * RecordLoop feeds microphone samples into the kernel's decoder. x() runs a handshake on the first
 * send after l(), sends data and polls the kernel status; w() then collects a reply only if that
 * send was acknowledged. p() stops both threads, and the stop flags plus aborted, received and
 * connected are the state these methods and threads share.
 */
package app.audio.link;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.BassBoost;

import com.dspread.xpos.A01Kernel;
import com.dspread.xpos.r0_2;

import java.util.Hashtable;

import app.payment.ByteUtils;

public class AudioCardChannel extends r0_2 {
    /**
     * Set by p() and by either audio thread on failure; the polling loops in handshake() and x()
     * check it between polls and give up when it is set.
     */
    public boolean aborted = false;
    /**
     * Decoder parameter row picked in l() and sent to the kernel by handshake(); empty until l()
     * has run.
     */
    public byte[] config = new byte[0];
    public boolean connected = false;
    public int bufferSize;
    public AudioTrack track;
    public AudioRecord recorder;
    public Thread playThread = null;
    public Thread recordThread = null;
    /**
     * Volatile because the record and play threads read these stop flags while p() sets them from
     * another thread.
     */
    public volatile boolean recordStop = false;
    public volatile boolean playStop = false;
    public static AudioCardChannel instance;
    /**
     * True once handshake() or x() saw the expected kernel status; w() only reads a reply while it
     * is true, and a failed send clears it.
     */
    public boolean received = false;
    /**
     * When true, the next x() runs handshake() first; the constructor and each fresh connect in
     * l() set it, and only a successful handshake clears it.
     */
    public boolean needsInit = false;
    /**
     * Multiplier for the minimum AudioTrack buffer size, taken from the playBufMultiplier chosen
     * in l().
     */
    public int bufferFactor = 2;
    public BassBoost bassBoost = null;
    public int trackBufferSize;
    public A01Kernel kernel = null;

    public AudioCardChannel() {
        this.kernel = A01Kernel.a();
        this.needsInit = true;
    }

    @Override
    public String j() {
        return null;
    }

    @Override
    public void r(String address) {
    }

    /**
     * Opens the microphone (source 1) with a buffer of at least 4096 bytes and starts RecordLoop
     * with reads ten times that size; for example a minimum of 3528 is raised to 4096 and each
     * read asks for 40960 bytes.
     */
    public final void startRecord(int sampleRate, int channelConfig, int audioFormat) {
        this.bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        Integer.toString(this.bufferSize);
        if (this.bufferSize < 4096) {
            this.bufferSize = 4096;
        }

        this.recorder = new AudioRecord(1, sampleRate, channelConfig, audioFormat, this.bufferSize);
        // Cleared before the thread starts, otherwise a stop left over from p() would end the new
        // loop at once.
        this.recordStop = false;
        this.recordThread = new Thread(new RecordLoop(this.recorder, this.bufferSize * 10));
        this.recordThread.start();
    }

    /**
     * Resets the kernel, sends config and polls every 100 ms for status 4, the only result that
     * returns true. With a countdown starting at 10 each round lasts 11 polls, so three rounds
     * give 33 polls, about 3.3 seconds, with config resent after the first and second rounds;
     * abort, timeout or any exception return false.
     */
    public final boolean handshake() {
        this.received = false;
        this.aborted = false;

        try {
            this.kernel.java_mobile_init();
            this.kernel.java_mobile_para_cfg(this.config);
            int receivedTimeout = 10;
            int handshakeRetries = 3;

            // poll the kernel status; the configuration is sent again after every 11 polls without an answer
            while(handshakeRetries != 0) {
                if (this.aborted) {
                    return false;
                }

                try {
                    // An interrupt only cuts this pause short; polling carries on.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.kernel.java_mobile_get_string();
                if (this.kernel.java_mobile_pull_status() == 4) {
                    this.received = true;
                    return true;
                }

                if (receivedTimeout-- == 0) {
                    --handshakeRetries;
                    if (handshakeRetries != 0) {
                        this.kernel.java_mobile_para_cfg(this.config);
                    }

                    receivedTimeout = 10;
                }
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean i() {
        return this.connected;
    }

    /**
     * Chooses decoder settings for the running device, hands them to the kernel and, unless
     * already connected, starts playback and recording. Returns true when already connected or
     * when both audio paths started; on a start failure it tears down through p() and returns
     * false.
     */
    @Override
    public boolean l() {
        // audioDecodeIndex selects one of the four rows of DeviceProfile.configs, sampleDelay and
        // confidence go to java_set_jump_threshold_positive, and playBufMultiplier becomes
        // bufferFactor.
        byte audioDecodeIndex = 3;
        byte playBufMultiplier = 2;

        int sampleDelay;
        int confidence;

        // per-device decoder settings
        try {
            if (DeviceProfile.brand.toLowerCase().equals("alps") && DeviceProfile.model.toUpperCase().equals("QDB_E11")) {
                sampleDelay = 1600;
                confidence = 20;
                audioDecodeIndex = 1;
            }else if(DeviceProfile.brand.toLowerCase().equals("samsung") && DeviceProfile.model.equals("SM-N9109W")){
                sampleDelay = 500;
                confidence = 8;
                playBufMultiplier = 2;
                audioDecodeIndex = 0;
            } else if (DeviceProfile.brand.toLowerCase().equals("htc") && DeviceProfile.model.startsWith("HTC 802t")) {
                sampleDelay = 200;
                confidence = 20;
                playBufMultiplier = 2;
                audioDecodeIndex = 0;
            } else if (DeviceProfile.brand.toLowerCase().equals("huawei") && DeviceProfile.model.startsWith("HUAWEI P7")) {
                sampleDelay = 200;
                playBufMultiplier = 2;
                confidence = 20;
                audioDecodeIndex = 0;
            } else if (DeviceProfile.brand.toLowerCase().equals("huawei") && DeviceProfile.model.startsWith("PE-TL")) {
                sampleDelay = 200;
                playBufMultiplier = 2;
                confidence = 20;
                audioDecodeIndex = 0;
            } else if (DeviceProfile.brand.toUpperCase().equals("UOOGOU") && DeviceProfile.model.toUpperCase().equals("UOOGOU")) {
                sampleDelay = 200;
                confidence = 8;
                playBufMultiplier = 1;
                audioDecodeIndex = 0;
            } else if (!(DeviceProfile.brand.equals("Honor") && DeviceProfile.model.equals("Che1-CL20")) && !(DeviceProfile.brand.equals("Huawei") && DeviceProfile.model.equals("C8817D")) && !(DeviceProfile.brand.equals("samsung") && DeviceProfile.model.equals("SM-G5308W")) && !(DeviceProfile.brand.equals("samsung") && DeviceProfile.model.startsWith("SM-A5")) && !(DeviceProfile.brand.equals("Xiaomi") && DeviceProfile.model.startsWith("201"))) {
                if (DeviceProfile.brand.equals("docomo") && DeviceProfile.model.startsWith("SO-03F")) {
                    sampleDelay = 200;
                    confidence = 50;
                    playBufMultiplier = 1;
                    audioDecodeIndex = 3;
                    // This branch also clears audioControl, so startPlayback() attaches no
                    // BassBoost.
                    DeviceProfile.audioControl = false;
                } else if (DeviceProfile.brand.equals("samsung") && DeviceProfile.model.toUpperCase().equals("SM-N9008")) {
                    sampleDelay = 500;
                    confidence = 8;
                    playBufMultiplier = 1;
                    audioDecodeIndex = 0;
                } else {
                    sampleDelay = 200;
                    confidence = 50;
                    playBufMultiplier = 2;
                    audioDecodeIndex = 0;
                }
            } else {
                sampleDelay = 200;
                confidence = 50;
                playBufMultiplier = 2;
                audioDecodeIndex = 3;
            }
        } catch (Exception e) {
            // An exception in the checks above, such as a null brand or model, falls back to the
            // common defaults with row 0.
            e.printStackTrace();
            sampleDelay = 200;
            confidence = 50;
            playBufMultiplier = 2;
            audioDecodeIndex = 0;
        }

        String volumeOverride = DeviceProfile.volumeOverride;
        // Volume is adjusted only when an explicit override is set; adjustVolume() itself does
        // nothing without a context.
        if (volumeOverride != null && !"".equals(volumeOverride)) {
            DeviceProfile.adjustVolume();
        }

        byte[] audioConfig = DeviceProfile.configs[audioDecodeIndex];
        // The settings pass through a local Hashtable and are read straight back, so the keys,
        // spelling included, matter only within this method.
        Hashtable audioParams = new Hashtable();
        audioParams.put("audio_decode_config_index", Integer.valueOf(audioDecodeIndex));
        audioParams.put("PLAY_BUF_SIZE_COO", Integer.valueOf(playBufMultiplier));
        audioParams.put("positive", Integer.valueOf(sampleDelay));
        audioParams.put("negatvie", Integer.valueOf(confidence));
        audioParams.put("audioControl", Boolean.valueOf(DeviceProfile.audioControl));
        audioParams.put("paras", audioConfig);
        this.bufferFactor = ((Integer)audioParams.get("PLAY_BUF_SIZE_COO")).intValue();
        ((Integer)audioParams.get("audio_decode_config_index")).intValue();
        sampleDelay = ((Integer)audioParams.get("positive")).intValue();
        confidence = ((Integer)audioParams.get("negatvie")).intValue();
        this.l = (Boolean)audioParams.get("audioControl");
        this.config = (byte[])audioParams.get("paras");
        ByteUtils.toHex(this.config);
        // Thresholds are updated even when already connected, but the config bytes reach the
        // kernel only when handshake() runs.
        this.kernel.java_set_jump_threshold_positive(sampleDelay, confidence);
        if (this.connected) {
            return true;
        } else {
            this.kernel.java_mobile_init();
            this.connected = true;
            this.received = false;
            // Forces a handshake on the next x() so the freshly initialised kernel receives
            // config.
            this.needsInit = true;

            try {
                // Playback must start first; both use mono 16-bit PCM at 44100 Hz.
                this.startPlayback(44100, 2, 2);
                this.startRecord(44100, 2, 2);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                this.p();
                return false;
            }
        }
    }

    /**
     * Creates a streaming AudioTrack on the music stream (stream 3, mode 1) whose buffer is the
     * minimum size times bufferFactor, e.g. a minimum of 14144 bytes with factor 2 gives 28288,
     * and starts PlayLoop on it. bufferFactor and l must already have been set by l().
     */
    public final void startPlayback(int sampleRate, int channelConfig, int audioFormat) {
        this.trackBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        this.track = new AudioTrack(3, sampleRate, channelConfig, audioFormat, this.trackBufferSize * this.bufferFactor, 1);
        // l holds the audioControl value copied in l(); when true a BassBoost at strength 0 is
        // attached to the track's audio session.
        if (this.l) {
            this.bassBoost = new BassBoost(0, this.track.getAudioSessionId());
            this.bassBoost.setStrength((short)0);
            this.bassBoost.setEnabled(true);
        }

        this.playStop = false;
        this.playThread = new Thread(new PlayLoop(this.track));
        this.playThread.start();
    }

    /**
     * Tears the link down: aborted lets handshake() and x() leave their polling loops, b makes w()
     * return, and each thread is interrupted and joined so it can stop and release its own audio
     * object before the references are dropped.
     */
    @Override
    public void p() {
        this.aborted = true;
        b = true;
        this.recordStop = true;
        if (this.recordThread != null) {
            try {
                this.recordThread.interrupt();
                this.recordThread.join();
                this.recordThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.recorder = null;
        this.playStop = true;
        if (this.playThread != null) {
            try {
                this.playThread.interrupt();
                this.playThread.join();
                this.playThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the effect is released here; the track is released by PlayLoop when its loop ends.
        if (this.bassBoost != null) {
            this.bassBoost.release();
        }

        this.track = null;
        this.connected = false;
    }

    @Override
    public void q() {
    }

    /**
     * Sends one data block. A handshake runs first while needsInit is set, and if it fails
     * needsInit stays set so the next call retries it. Kernel status 3 acknowledges the send and
     * sets received for w().
     */
    @Override
    public void x(byte[] dataToSend) {
        ByteUtils.toHex(dataToSend);

        try {
            if (this.needsInit) {
                boolean handshakeOk = this.handshake();
                if (!handshakeOk) {
                    this.received = false;
                    return;
                }

                this.needsInit = false;
            }

            this.received = false;
            this.aborted = false;
            this.kernel.java_mobile_init();
            this.kernel.java_mobile_send_data(dataToSend);
            // With a countdown of 10 and six rounds, the kernel is polled up to 66 times at 100
            // ms, about 6.6 seconds, and told to continue sending after each of the first five
            // rounds.
            int status = 10;
            int sendRetries = 6;

            // poll the kernel status; sending is continued after every 11 polls without an answer
            while(sendRetries != 0) {
                if (this.aborted) {
                    return;
                }

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.kernel.java_mobile_get_string();
                if (this.kernel.java_mobile_pull_status() == 3) {
                    this.received = true;
                    return;
                }

                if (status-- == 0) {
                    --sendRetries;
                    if (sendRetries != 0) {
                        this.kernel.java_mobile_continue_send_data();
                    }

                    status = 10;
                }
            }
        } catch (Exception e) {
        }

        // Reached on timeout or exception; an abort returns earlier, but received was already
        // cleared before sending, so it stays false either way.
        this.received = false;
    }

    /**
     * Assembles one reply after a send that set received, otherwise returns an empty array. It
     * resets the kernel's receive side, then every 500 ms appends any bytes the kernel yields to a
     * 2048-byte buffer, asking it to continue receiving when nothing arrives; overflow, a bad
     * length or b becoming true return an empty array.
     */
    @Override
    public byte[] w() {
        try {
            if (this.received) {
                byte[] header = new byte[3];
                byte[] buffer = new byte[2048];

                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                this.kernel.java_mobile_init_receive();
                int cursor = 0;
                int frameLength = 0;

                while(true) {
                    if (!b) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        byte[] res = this.kernel.java_mobile_get_string();
                        if (res != null && res.length > 0) {
                            if (res.length > buffer.length - cursor) {
                                return new byte[0];
                            }
                            System.arraycopy(res, 0, buffer, cursor, res.length);
                            cursor += res.length;
                        } else {
                            this.kernel.java_mobile_conntinue_receive();
                        }

                        // a frame starts with 0x4D; bytes 1 and 2 hold its body length
                        if (cursor > 3 && buffer[0] == 77) {
                            System.arraycopy(buffer, 0, header, 0, 3);
                            // Byte 2 is read unsigned and the frame length is byte1 × 256 + byte2
                            // + 1 plus the 3 header bytes; for header 4D 00 05 that is 6 + 3 = 9,
                            // so the first 9 bytes are returned once at least 9 have arrived.
                            int c = header[2] < 0 ? header[2] + 256 : header[2];
                            c = header[1] * 256 + c + 1;
                            frameLength = c + 3;
                            if (frameLength < 0 || frameLength > buffer.length) {
                                return new byte[0];
                            }
                        }

                        // Until a header is seen frameLength stays 0 and reading goes on; bytes
                        // beyond frameLength are dropped with the buffer.
                        if (frameLength == 0 || cursor < frameLength) {
                            continue;
                        }

                        byte[] rece = new byte[frameLength];
                        System.arraycopy(buffer, 0, rece, 0, frameLength);
                        return rece;
                    }

                    return new byte[0];
                }
            }

            return new byte[0];
        } catch (Exception e) {
        }

        return new byte[0];
    }

    /**
     * Pulls audio from the kernel in a loop and plays each non-empty block by starting the track,
     * writing the whole block, waiting 100 ms and stopping. It ends when playStop is set and
     * releases the track; on any exception it releases the track and marks the channel aborted and
     * disconnected so waiting loops give up.
     */
    public class PlayLoop implements Runnable {
        public AudioTrack track;

        public PlayLoop(AudioTrack audioTrack) {
            this.track = audioTrack;
        }

        @Override
        public void run() {
            try {
                while(!AudioCardChannel.this.playStop) {
                    byte[] intervalPlayData = AudioCardChannel.this.kernel.java_mobile_pull_audio_data();
                    if (intervalPlayData != null && intervalPlayData.length > 0) {
                        this.track.play();
                        this.track.write(intervalPlayData, 0, intervalPlayData.length);
                        Thread.sleep(100L);
                        this.track.stop();
                    }
                }

                this.track.release();
            } catch (Exception e) {
                e.printStackTrace();
                this.track.release();
                AudioCardChannel.this.aborted = true;
                AudioCardChannel.this.b = true;
                AudioCardChannel.this.connected = false;
            }

            this.track = null;
        }
    }

    /**
     * Runs at priority -19, the platform's urgent-audio level, and hands each read's bytes to the
     * kernel decoder until recordStop is set, then stops and releases the recorder. A failure
     * marks the channel aborted and disconnected as PlayLoop does.
     */
    public class RecordLoop implements Runnable {
        public AudioRecord recorder;
        public int bufferSize;

        public RecordLoop(AudioRecord rder, int bufferSize) {
            this.recorder = rder;
            this.bufferSize = bufferSize;
        }

        @Override
        public void run() {
            try {
                android.os.Process.setThreadPriority(-19);
                this.recorder.startRecording();

                while(!AudioCardChannel.this.recordStop) {
                    // Only the bytesRead bytes actually filled reach the decoder; reads returning
                    // zero or an error code are skipped.
                    byte[] chunk = new byte[this.bufferSize];
                    int bytesRead = this.recorder.read(chunk, 0, this.bufferSize);
                    if (bytesRead > 0) {
                        byte[] rawRecord = new byte[bytesRead];
                        System.arraycopy(chunk, 0, rawRecord, 0, bytesRead);
                        AudioCardChannel.this.kernel.java_mobile_decode_audio(rawRecord);
                    }
                }

                this.recorder.stop();
                this.recorder.release();
            } catch (Exception e) {
                e.printStackTrace();
                AudioCardChannel.this.aborted = true;
                AudioCardChannel.this.b = true;
                AudioCardChannel.this.connected = false;
            }

            this.recorder = null;
        }
    }
}
