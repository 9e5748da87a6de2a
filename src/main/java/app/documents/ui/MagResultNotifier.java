package app.documents.ui;

import app.payment.PagosFragment;
import app.payment.PaymentViewModel;
import app.rentetor.reader.PaymentReaderManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a late result on. From the reader manager (on its own thread): a swiped track 2 with the
 * Amex code the merchant typed goes to the host. From a screen's recovery (DeferredResultTask, on
 * the main thread): the echo reply goes to the screen's onMetadata, without txnAuth, so a reply
 * still missing ends the sale instead of starting another recovery.
 */
public final class MagResultNotifier implements Runnable {
    /** 0 reader manager, 1 PagosFragment, 2 PaymentViewModel. */
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public MagResultNotifier(PaymentReaderManager manager, String track2, String cid) {
        kind = 0;
        target = manager;
        first = track2;
        second = cid;
    }

    public MagResultNotifier(PagosFragment fragment, Map params, Map reply) {
        kind = 1;
        target = fragment;
        first = params;
        second = reply;
    }

    public MagResultNotifier(PaymentViewModel viewModel, Map params, Map reply) {
        kind = 2;
        target = viewModel;
        first = params;
        second = reply;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 0) {
            ((PaymentReaderManager) target).handleTrack2Swipe((String) first, (String) second);
            return;
        }
        Map<String, Object> params = new HashMap<>((Map<String, Object>) first);
        params.remove("txnAuth");
        Map<String, Object> reply = (Map<String, Object>) second;
        if (kind == 1) {
            ((PagosFragment) target).onMetadata(params, reply);
        } else {
            ((PaymentViewModel) target).readerCallback.onMetadata(params, reply);
        }
    }
}
