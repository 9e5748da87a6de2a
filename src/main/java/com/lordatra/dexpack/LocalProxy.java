package com.lordatra.dexpack;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class LocalProxy {
    private static int sequence;
    private static int sequenceNext = 1;
    private static DecodeWorker worker;
    private static char[] keyChars;
    private static long keyMultiplier;
    public static String logTag;
    private static String lastHost;
    private static BlockingQueue<Integer> taskQueue;
    private static long totalRead;
    private static long totalWritten;
    private static long lastUpdate;
    private static int configFlag;
    private static volatile long lastActive;
    private static long configStamp;
    private ProxyConfig config;
    private ConnectionAcceptor acceptor;
    private ServerSocketChannel serverChannel;
    private Thread[] workers;
    private ConcurrentLinkedQueue<ChannelTask> pending;
    private int localPort = -1;

    static {
        initStatics();
        logTag = decode(351, 13, '\u72fe').intern();
        lastHost = "";
        taskQueue = new ArrayBlockingQueue<>(1024);
        totalRead = 0L;
        totalWritten = 0L;
        lastUpdate = 0L;
        configFlag = 7;
        lastActive = 0L;
        configStamp = 0L;
        int step = sequence + 101;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    public LocalProxy(ProxyConfig config) {
        init(config);
    }

    public static long setTotalRead(long value) {
        int current = sequence;
        int step = current + 7;
        sequenceNext = step % 128;
        int parity = step % 2;
        totalRead = value;
        int step2 = current + 79;
        sequenceNext = step2 % 128;
        int parity2 = step2 % 2;
        return value;
    }

    public static long getTotalWritten() {
        int current = sequenceNext;
        int step = current + 123;
        sequence = step % 128;
        int parity = step % 2;
        long value = totalWritten;
        int step2 = current + 53;
        sequence = step2 % 128;
        int parity2 = step2 % 2;
        return value;
    }

    public static long getLimitMargin() {
        int step = sequenceNext + 125;
        sequence = step % 128;
        int parity = step % 2;
        return 0L;
    }

    public static long setLastActive(long value) {
        int step = sequence + 25;
        sequenceNext = step % 128;
        int parity = step % 2;
        lastActive = value;
        int step2 = sequence + 53;
        sequenceNext = step2 % 128;
        int parity2 = step2 % 2;
        return value;
    }

    public static int getConfigFlag() {
        int step = sequence + 55;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            return configFlag;
        }
        throw null;
    }

    public static long getLastUpdate() {
        int current = sequence;
        int step = current + 63;
        sequenceNext = step % 128;
        int parity = step % 2;
        long value = lastUpdate;
        int step2 = current + 29;
        sequenceNext = step2 % 128;
        int parity2 = step2 % 2;
        return value;
    }

    public static long setTotalWritten(long value) {
        int step = sequence + 117;
        int next = sequenceNext = step % 128;
        int parity = step % 2;
        totalWritten = value;
        int step2 = next + 75;
        sequence = step2 % 128;
        if (step2 % 2 == 0) {
            return value;
        }
        throw null;
    }

    public static long getTotalRead() {
        long value;
        int step = sequenceNext + 63;
        int next = step % 128;
        sequence = next;
        if (step % 2 == 0) {
            value = totalRead;
        } else {
            value = totalRead;
            int fail = 60 / 0;
        }
        next += 43;
        sequenceNext = next % 128;
        int parity = next % 2;
        return value;
    }

    public static BlockingQueue getTaskQueue() {
        int step = sequenceNext + 15;
        int current = sequence = step % 128;
        if (step % 2 == 0) {
            BlockingQueue<Integer> blockingQueue = taskQueue;
            int step2 = current + 23;
            sequenceNext = step2 % 128;
            int parity = step2 % 2;
            return blockingQueue;
        }
        throw null;
    }

    public static long getLastActive() {
        int step = sequence + 35;
        sequenceNext = step % 128;
        int parity = step % 2;
        long value = lastActive;
        int step2 = sequence + 47;
        sequenceNext = step2 % 128;
        int parity2 = step2 % 2;
        return value;
    }

    private int openPortProbe() {
        int port = -1;
        if (this.serverChannel == null) {
            Exception failure = null;
            try {
                ServerSocket serverSocket = new ServerSocket(0);
                port = serverSocket.getLocalPort();
                serverSocket.close();
            } catch (Exception exception) {
                port = -1;
                failure = exception;
            }
            if (failure == null) {
                try {
                    this.serverChannel = ServerSocketChannel.open();
                    ServerSocket serverSocket2 = this.serverChannel.socket();
                    InetSocketAddress inetSocketAddress = new InetSocketAddress(decode(86, 9, '\u0000').intern(), port);
                    serverSocket2.bind(inetSocketAddress, 128);
                } catch (Exception exception) {
                    failure = exception;
                }
            }
            if (failure != null) {
                decode(95, 37, '\u146b').intern();
                failure.getMessage();
            } else {
                int step = sequence + 83;
                sequenceNext = step % 128;
                int parity = step % 2;
            }
        }
        int step = sequence + 103;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            int fail = 90 / 0;
        }
        return port;
    }

    public final int listen() {
        int step = sequence + 73;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            int fail = 85 / 0;
        }
        if (this.workers != null) {
            throw new UnsupportedOperationException(decode(0, 26, '\u0000').intern());
        }
        this.localPort = this.openPortProbe();
        decode(26, 29, '\ucbe5').intern();
        int port = this.localPort;
        int step2 = sequenceNext + 13;
        sequence = step2 % 128;
        if (step2 % 2 == 0) {
            return port;
        }
        throw null;
    }

    public final void init(ProxyConfig config) {
        int step = sequence + 33;
        sequenceNext = step % 128;
        if (step % 2 == 0) {
            this.config = config;
            throw null;
        }
        this.config = config;
        if (this.acceptor != null) {
            this.acceptor.setConfig(config);
            int step2 = sequence + 103;
            sequenceNext = step2 % 128;
            int parity = step2 % 2;
        }
        boolean unchanged = false;
        if (lastHost.equals(ProxyConfig.getHostPrefix()) && lastUpdate == ProxyConfig.getLastSyncTime()) {
            int step2 = sequence + 65;
            sequenceNext = step2 % 128;
            int parity = step2 % 2;
            if (configStamp == ProxyConfig.getLastCheckTime()) {
                unchanged = true;
            }
        }
        if (!unchanged) {
            lastHost = ProxyConfig.getHostPrefix();
            lastUpdate = ProxyConfig.getLastSyncTime();
            configStamp = ProxyConfig.getLastCheckTime();
            decode(132, 12, '\u0000').intern();
        }
        configFlag = ProxyConfig.getPlatformCode();
        decode(144, 39, '\u60fd').intern();
        decode(183, 12, '\udd03').intern();
        decode(195, 13, '\u0000').intern();
        decode(208, 12, '\u0000').intern();
        decode(220, 8, '\u0000').intern();
        int step3 = sequenceNext + 57;
        sequence = step3 % 128;
        if (step3 % 2 == 0) {
            return;
        }
        throw null;
    }

    public final int getLocalPort() {
        int current = sequence;
        int step = current + 53;
        sequenceNext = step % 128;
        if (step % 2 != 0) {
            int port = this.localPort;
            current += 67;
            sequenceNext = current % 128;
            int parity = current % 2;
            return port;
        }
        throw null;
    }

    public final void start() {
        int step = sequence + 99;
        sequenceNext = step % 128;
        int parity = step % 2;
        if (this.workers != null) {
            throw new UnsupportedOperationException(decode(0, 26, '\u0000').intern());
        }
        decode(55, 9, '\u0000').intern();
        decode(64, 6, '\u1fa9').intern();
        decode(70, 8, '\uf132').intern();
        this.pending = new ConcurrentLinkedQueue<>();
        this.acceptor = new ConnectionAcceptor(this.pending, this.config, this.serverChannel);
        this.pending.add(this.acceptor);
        this.workers = new Thread[5];
        for (int i = 0; i < this.workers.length; i++) {
            this.workers[i] = new SelectorThread(this.pending);
        }
        for (int i = 0; i < this.workers.length; i++) {
            int step2 = sequence + 79;
            sequenceNext = step2 % 128;
            int parity2 = step2 % 2;
            this.workers[i].start();
            int step3 = sequence + 41;
            sequenceNext = step3 % 128;
            int parity3 = step3 % 2;
        }
        worker = new DecodeWorker();
        worker.start();
        decode(78, 8, '\uc42b').intern();
    }

    public final void stop() {
        int step = sequence + 21;
        int next = step % 128;
        sequenceNext = next;
        if (step % 2 == 0) {
            int fail = 60 / 0;
        }
        if (this.workers == null) {
            next += 27;
            sequence = next % 128;
            if (next % 2 != 0) {
                decode(15490, 80, '\u0000').intern();
            } else {
                decode(228, 22, '\u0000').intern();
            }
            return;
        }
        decode(250, 18, '\u0000').intern();
        try {
            // zero tells the worker thread to stop
            LocalProxy.enqueue(0);
            for (Thread selectorThread : this.workers) {
                selectorThread.interrupt();
            }
            this.serverChannel.close();
        } catch (Exception exception) {
            decode(268, 40, '\u0000').intern();
            exception.getMessage();
        }
        this.workers = null;
        this.serverChannel = null;
        this.pending = null;
        worker = null;
        decode(308, 12, '\u7832').intern();
    }

    private static String decode(int offset, int length, char key) {
        char[] out = new char[length];
        int step = sequence + 17;
        sequenceNext = step % 128;
        int parity = step % 2;
        int index = 0;
        while (index < length) {
            int step2 = sequence + 51;
            sequenceNext = step2 % 128;
            if (step2 % 2 != 0) {
                out[index] = (char) (keyChars[offset + index] ^ index * keyMultiplier ^ key);
                index++;
                continue;
            }
            out[index] = (char) ((keyChars[offset * index] ^ index + keyMultiplier) & key);
            index += 4;
        }
        return new String(out);
    }

    public static void enqueue(int value) {
        int step = sequence + 55;
        sequenceNext = step % 128;
        if (step % 2 != 0) {
            try {
                Thread thread = worker;
                if (thread != null && !thread.isInterrupted()) {
                    taskQueue.put(value);
                }
            } catch (InterruptedException interruptedException) {
                decode(320, 31, '\uf2cf').intern();
                return;
            }
            int step2 = sequence + 7;
            sequenceNext = step2 % 128;
            if (step2 % 2 == 0) {
                int fail = 67 / 0;
            }
            return;
        }
        throw null;
    }

    public static long peekLastActive() {
        int step = sequenceNext + 103;
        sequence = step % 128;
        if (step % 2 == 0) {
            return lastActive;
        }
        throw null;
    }

    public static void initStatics() {
        keyMultiplier = 7194428213031360279L;
        keyChars = new char[]{};
    }

    public final class DecodeWorker
    extends Thread {
        private static int decodeSeed;
        private static boolean decodeFlag = true;
        private static int decodeIndex = 1;
        private static char[] decodeTable = {};
        private static int decodeKey = 212;
        private static boolean decodeReady = true;

        public DecodeWorker() {
            this((byte) 0);
        }

        private static String decode(int[] codes, String text, int offset, String encoded) {
            try {
                byte[] bytes = encoded != null ? encoded.getBytes("") : null;
                char[] chars = text != null ? text.toCharArray() : null;
                char[] table = decodeTable;
                int key = decodeKey;
                if (!decodeFlag) {
                    if (decodeReady) {
                        int step = decodeSeed + 81;
                        decodeIndex = step % 128;
                        int parity = step % 2;
                        int length = chars.length;
                        char[] out = new char[length];
                        for (int i = 0; i < length; i++) {
                            int seed = decodeSeed;
                            int step2 = seed + 27;
                            decodeIndex = step2 % 128;
                            int parity2 = step2 % 2;
                            out[i] = (char) (table[chars[length - 1 - i] - offset] - key);
                            int step3 = seed + 7;
                            decodeIndex = step3 % 128;
                            int parity3 = step3 % 2;
                        }
                        String result = new String(out);
                        int step4 = decodeIndex + 21;
                        decodeSeed = step4 % 128;
                        if (step4 % 2 == 0) {
                            return result;
                        }
                        throw null;
                    }
                    int length = codes.length;
                    char[] out = new char[length];
                    for (int i = 0; i < length; i++) {
                        out[i] = (char) (table[codes[length - 1 - i] - offset] - key);
                    }
                    return new String(out);
                }
                int length = bytes.length;
                char[] out = new char[length];
                for (int i = 0; i < length; i++) {
                    out[i] = (char) (table[bytes[length - 1 - i] + offset] - key);
                    int step = decodeIndex + 101;
                    decodeSeed = step % 128;
                    int parity = step % 2;
                }
                return new String(out);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final void run() {
            while (true) {
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }
                int step = decodeSeed + 107;
                decodeIndex = step % 128;
                int parity = step % 2;
                try {
                    if (parity == 0) {
                        ((Integer) LocalProxy.getTaskQueue().take()).intValue();
                        throw null;
                    }
                    int value = ((Integer) LocalProxy.getTaskQueue().take()).intValue();
                    // zero is the stop signal
                    if (value == 0) {
                        break;
                    }
                    // the low bit tells written from read bytes
                    int amount = value & ~1;
                    if ((value >> 32 & 1) == 1) {
                        long total = LocalProxy.getTotalWritten();
                        long added = amount;
                        LocalProxy.setTotalWritten(total + added);
                        LocalProxy.setLastActive(LocalProxy.getLastActive() + added);
                        decode(null, null, 127, "").intern();
                        LocalProxy.getTotalWritten();
                    } else {
                        long total = LocalProxy.getTotalRead();
                        long added = amount;
                        LocalProxy.setTotalRead(total + added);
                        LocalProxy.setLastActive(LocalProxy.getLastActive() + added);
                        decode(null, null, 127, "").intern();
                        LocalProxy.getTotalRead();
                        int step2 = decodeSeed + 29;
                        decodeIndex = step2 % 128;
                        int parity2 = step2 % 2;
                    }
                } catch (InterruptedException interruptedException) {
                    decode(null, null, 127, "").intern();
                    return;
                }
                decode(null, null, 127, "").intern();
                LocalProxy.getLastActive();
                if (LocalProxy.getLastUpdate() > 0L && LocalProxy.getLastActive() > LocalProxy.getLastUpdate() + LocalProxy.getLimitMargin()) {
                    ProxyConfig.handleLimitReached();
                    LimitReporter.report(LocalProxy.getConfigFlag());
                }
            }
            decode(null, null, 127, "").intern();
        }

        private DecodeWorker(byte unused) {
        }

        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
