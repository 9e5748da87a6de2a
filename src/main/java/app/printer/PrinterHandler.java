/*
 * Turns printer status messages into screen updates. Each message resets the connecting, finished
 * and printing flags, then sets the ones that match the new status. For a live screen it builds a
 * status text with printerName and posts a PrinterTask to the UI thread. When printing is done it
 * either shows a copy ticket printing or posts a DispatchRunnable 450 ms later. When the
 * presenter, view or activity is gone the screen is not touched, but the flags are still reset.
 */
package app.printer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.R;

import java.lang.ref.WeakReference;

import app.callbacks.DispatchRunnable;

public class PrinterHandler extends Handler {

    public final static int STATE_NONE = 0;

    /**
     * These flags describe only the latest message. PrintPresenter.cancelPrint and isPrinting read
     * them.
     */
    public boolean connecting;
    public boolean finished;
    public boolean printing;
    /** True after the printer reported that it is connected, until the next message. */
    public boolean connected;

    public final WeakReference<Activity> activityWR;
    public final WeakReference<PrintPresenter> presenterWR;

    /**
     * Starts as "Unknown"; with that value the done branch skips the copy ticket.
     */
    public String printerName;

    public PrinterHandler(@Nullable PrintPresenter presenter, @NonNull Activity activity) {
        this.printerName = "Unknown";
        this.printing = false;
        this.connecting = false;
        this.finished = false;
        presenterWR = new WeakReference<>(presenter);
        activityWR = new WeakReference<>(activity);
    }

    public final @Nullable PrintPresenter getPresenter() {
        return presenterWR.get();
    }

    public final @Nullable PrintView getView() {
        return getPresenter() != null ? getPresenter().getView() : null;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        printing = false;
        connecting = false;
        finished = false;
        // Computed before the screen check, so it stays accurate even without a view. For example,
        // what 1 with arg1 3 sets it true, and any other message clears it.
        connected = msg.what == 1 && msg.arg1 == 3;
        Activity ac = activityWR.get();
        if (getPresenter() != null && getPresenter().isViewActive() && getView() != null && ac != null) {
            String status = "";
            // Stays true only in the default branch, so unknown codes such as 7 from showError
            // appear as a generic error.
            boolean isError = true;
            // 1: connection state change (arg1 holds the state), 3: printing, 8: printing finished
            switch (msg.what) {
                case 1: {
                    switch (msg.arg1) {
                        case 2: {
                            status = ac.getString(R.string.now_connecting_format, printerName);
                            connecting = true;
                            isError = false;
                            break;
                        }
                        case 3: {
                            status = ac.getString(R.string.now_connected_format, printerName);
                            finished = true;
                            isError = false;
                            getView().showConnected();
                            break;
                        }
                        default:
                            // Any other connection state, such as 0, is shown as waiting rather
                            // than as an error.
                            status = ac.getString(R.string.wating_for_connection, printerName);
                            isError = false;
                    }
                    break;
                }
                case 3: {
                    status = ac.getString(R.string.now_printing_format, printerName);
                    isError = false;
                    printing = true;
                    finished = true;
                    break;
                }
                case 8: {
                    status = ac.getString(R.string.printing_done);
                    finished = true;
                    isError = false;
                    SharedPreferences saveUserPref = ac.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
                    final boolean copyTicket = saveUserPref.getBoolean("print_copy_ticket", false);
                    // With no known printer name no copy is offered, and the DispatchRunnable
                    // follows 450 ms later.
                    if (printerName.equals("Unknown")) {
                        if (getView() != null) {
                            postDelayed(new DispatchRunnable(this), 450L);
                        }
                    } else {
                        // A copy ticket is shown as printing only when print_copy_ticket is on and
                        // the presenter is ready. Otherwise ready is set back to true and the
                        // DispatchRunnable is posted.
                        if (copyTicket && getPresenter().ready) {
                            status = ac.getString(R.string.now_printing_format, printerName);
                            printing = true;
                            getView().showPrinting();
                        } else {
                            getPresenter().ready = true;
                            if (getView() != null) {
                                postDelayed(new DispatchRunnable(this), 450L);
                            }
                        }
                    }
                    break;
                }
                default:
                    status = ac.getString(R.string.generic_error);
                    break;
            }

            // PrinterTask applies the controls and the status text on the UI thread.
            ac.runOnUiThread(new PrinterTask(this, status, isError));
        }

        super.handleMessage(msg);
    }
}
