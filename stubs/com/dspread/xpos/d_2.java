// Stand-in for dspread's QPOS card-reader service, under the obfuscated name most of the app uses (vendor
// SDK jar, not on any registry); QPOSService is the same object under its public name. It drives the
// stand-in reader and card (StandIn) and reports to the listener (m0_2) on handler d, in the reader's
// order: connected / not found / disconnected; for a trade, waiting for a card, the card read (kind and
// data), then for chip and contactless cards the application choice (two or more applications), the PIN
// (when the card has one), the online request with the card's TLV, and the result from the host's reply
// (tag 8A). While it waits on the app, the app answers through I (t0_2): the PIN in B ("EMPTYPIN" = none),
// the application index in w, the reply TLV in I.c, then I.b = SET or CANCEL.
//
// Members: d0(mode) gets the service (f0 holds it), K0(context) and f0(handler, listener) set it up;
// s(true, 25, address) connects and s(true, 30, null) disconnects over the link n; u() tells whether it
// can start a trade; p(BusinessMode_DO_TRADE) starts one with card modes U and b0, amount C and a timeout of
// A seconds; H0(reason) stops the running operation; o is true while one runs, g while connected, T is
// the connection state.
package com.dspread.xpos;

import android.content.Context;
import android.os.Handler;

import java.util.Hashtable;
import java.util.List;

public class d_2 {
    public enum e0_2 { BLUETOOTH }

    public enum h0_2 { ICC, NFC_ONLINE, MCR }

    public enum r0_2 { CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, UNKNOW }

    public enum d0_2 { SWIPE_TAP_INSERT_CARD_NOTUP }

    public enum g0_2 { CHECK_CARD_NO_IPNUT_PIN }

    public enum q0_2 { BusinessMode_DO_TRADE }

    /** What the reader reports; the app's session overrides the events it handles. */
    public interface m0_2 {
        default void onReaderConnected(Hashtable<String, String> info) {
        }

        default void onReaderNotFound() {
        }

        default void onReaderDisconnected() {
        }

        default void onAmountRequested() {
        }

        default void onWaitingForCard() {
        }

        default void onCardRead(h0_2 kind, Hashtable<String, String> data) {
        }

        default void onAppSelect(List<String> apps) {
        }

        default void onPinRequested() {
        }

        default void onOnlineRequest(String tlv) {
        }

        default void onTradeResult(boolean approved, String responseCode) {
        }

        default void onTradeCancelled() {
        }

        default void onTimeout() {
        }
    }

    /** The link to the stand-in reader at an address. */
    static final class StandInLink extends com.dspread.xpos.r0_2 {
        String address;
        boolean open;

        @Override
        public boolean i() {
            return open;
        }

        @Override
        public String j() {
            return address;
        }

        @Override
        public boolean l() {
            StandIn.Reader reader = StandIn.reader;
            open = reader != null && reader.address.equals(address);
            return open;
        }

        @Override
        public void o() {
        }

        @Override
        public void p() {
            open = false;
        }

        @Override
        public void q() {
            b = true;
        }

        @Override
        public void r(String address) {
            this.address = address;
        }

        @Override
        public byte[] w() {
            return new byte[0];
        }

        @Override
        public void x(byte[] data) {
        }
    }

    public static d_2 f0;

    public com.dspread.xpos.r0_2 n = new StandInLink();
    public Context context;
    public m0_2 listener;
    public Handler d;
    public final t0_2 I = new t0_2();
    public volatile String B;
    public volatile int w;
    public volatile boolean o;
    public volatile boolean g;
    public volatile r0_2 T = r0_2.DISCONNECTED;
    public d0_2 U = d0_2.SWIPE_TAP_INSERT_CARD_NOTUP;
    public g0_2 b0 = g0_2.CHECK_CARD_NO_IPNUT_PIN;
    public int C;
    public int A = 30;
    private volatile boolean stop;

    protected d_2() {
    }

    public static d_2 d0(e0_2 mode) {
        return QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH);
    }

    public void K0(Context context) {
        this.context = context;
    }

    public void f0(Handler handler, m0_2 listener) {
        this.d = handler;
        this.listener = listener;
    }

    private void post(final Runnable event) {
        if (listener == null) {
            return;
        }
        if (d != null) {
            d.post(event);
        } else {
            event.run();
        }
    }

    public void s(boolean async, final int mode, final String address) {
        if (mode != 25 && mode != 30) {
            throw new IllegalArgumentException("Unknown link mode " + mode);
        }
        Runnable work = new Runnable() {
            @Override
            public void run() {
                if (mode == 25) {
                    connect(address);
                } else {
                    disconnect();
                }
            }
        };
        if (async) {
            new Thread(work).start();
        } else {
            work.run();
        }
    }

    private void connect(String address) {
        T = r0_2.CONNECTING;
        n.r(address);
        if (n.l()) {
            T = r0_2.CONNECTED;
            g = true;
            final Hashtable<String, String> info = StandIn.reader.info();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onReaderConnected(info);
                }
            });
        } else {
            T = r0_2.DISCONNECTED;
            g = false;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onReaderNotFound();
                }
            });
        }
    }

    private void disconnect() {
        T = r0_2.DISCONNECTING;
        H0("disconnect");
        n.p();
        g = false;
        T = r0_2.DISCONNECTED;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReaderDisconnected();
            }
        });
    }

    public void H0(String reason) {
        if (o) {
            stop = true;
        }
    }

    /** How far the last firmware update got, 0 to 100. */
    public volatile int updateProgress;

    /**
     * Sends a firmware image to the stand-in reader at address, on its own thread, in 1 KB blocks;
     * getUpdateProgress() follows it. 0 when it started, -1 with no image or no reader there.
     */
    public int updatePosFirmware(final byte[] image, String address) {
        StandIn.Reader reader = StandIn.reader;
        if (image == null || image.length == 0 || reader == null || !reader.address.equalsIgnoreCase(String.valueOf(address))) {
            return -1;
        }
        updateProgress = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int sent = 0; sent < image.length; sent += 1024) {
                    updateProgress = (int) ((long) Math.min(image.length, sent + 1024) * 100 / image.length);
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }).start();
        return 0;
    }

    public int getUpdateProgress() {
        return updateProgress;
    }

    public boolean u() {
        return g && !o && n.i();
    }

    public void p(q0_2 mode) {
        if (!u()) {
            return;
        }
        o = true;
        stop = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    trade();
                } finally {
                    o = false;
                }
            }
        }).start();
    }

    private void trade() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onWaitingForCard();
            }
        });
        long end = System.currentTimeMillis() + A * 1000L;
        StandIn.Card card = StandIn.card;
        while (card == null) {
            if (stop) {
                cancelled();
                return;
            }
            if (System.currentTimeMillis() > end || !n.i()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTimeout();
                    }
                });
                return;
            }
            sleep();
            card = StandIn.card;
        }
        final StandIn.Card read = card;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCardRead(read.kind, read.data());
            }
        });
        if (read.kind == h0_2.MCR) {
            return;
        }
        if (read.apps.size() >= 2) {
            if (!ask(new Runnable() {
                @Override
                public void run() {
                    listener.onAppSelect(read.apps);
                }
            }) || w < 0 || w >= read.apps.size()) {
                cancelled();
                return;
            }
        }
        if (read.pin != null && b0 == g0_2.CHECK_CARD_NO_IPNUT_PIN) {
            if (!ask(new Runnable() {
                @Override
                public void run() {
                    listener.onPinRequested();
                }
            })) {
                cancelled();
                return;
            }
            if (!read.pin.equals(B)) {
                result(false, "55");
                return;
            }
        }
        if (!ask(new Runnable() {
            @Override
            public void run() {
                listener.onOnlineRequest(read.tlv);
            }
        })) {
            cancelled();
            return;
        }
        String code = responseCode(I.c);
        result("3030".equals(code), code);
    }

    /** Asks the app through the listener and waits for it to set I.b; false on CANCEL, stop or no answer. */
    private boolean ask(Runnable question) {
        I.b = null;
        post(question);
        long end = System.currentTimeMillis() + 60_000L;
        while (I.b == null) {
            if (stop || System.currentTimeMillis() > end) {
                return false;
            }
            sleep();
        }
        t0_2.b_2 answer = I.b;
        I.b = null;
        return answer == t0_2.b_2.SET;
    }

    /** The value of tag 8A in a hex TLV string, or null. */
    static String responseCode(String tlv) {
        if (tlv == null) {
            return null;
        }
        int pos = 0;
        while (pos + 4 <= tlv.length()) {
            String tag = tlv.substring(pos, pos + 2);
            pos += 2;
            if ((Integer.parseInt(tag, 16) & 0x1F) == 0x1F) {
                tag += tlv.substring(pos, pos + 2);
                pos += 2;
            }
            int len = Integer.parseInt(tlv.substring(pos, pos + 2), 16);
            pos += 2;
            if (len > 0x80) {
                int bytes = len & 0x7F;
                len = Integer.parseInt(tlv.substring(pos, pos + bytes * 2), 16);
                pos += bytes * 2;
            }
            if (pos + len * 2 > tlv.length()) {
                return null;
            }
            if (tag.equalsIgnoreCase("8A")) {
                return tlv.substring(pos, pos + len * 2);
            }
            pos += len * 2;
        }
        return null;
    }

    private void result(final boolean approved, final String code) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onTradeResult(approved, code);
            }
        });
    }

    private void cancelled() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onTradeCancelled();
            }
        });
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
