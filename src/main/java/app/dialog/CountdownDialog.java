/*
 * Shows a dialog whose positive button counts down and presses itself when time runs out.
 * onCreateDialog builds the buttons from resource IDs in the arguments. onStart starts a
 * TimeoutTimer, which posts TickTextUpdater and FinishClicker runnables to mainHandler; those
 * runnables read positiveTextRes and the timer's count. Any button click cancels the timer before
 * reporting to the listener, and onStop cancels it too.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class CountdownDialog extends BaseDialogFragment {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public int positiveTextRes;
    public CountDownTimer timer;

    @Override
    public void onDestroyView() {
        // With a retained instance, clearing the dismiss message keeps the view teardown from
        // sending the dialog's dismissal.
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setRetainInstance(true);
        AlertDialog.Builder builder = createThemedBuilder(getActivity(), getArguments());

        Bundle args = getArguments();
        int titleID = args.getInt("titleID");
        int msgID = args.getInt("messageID");
        positiveTextRes = args.getInt("positiveButtonID");
        int neutralTextID = args.getInt("negativeButtonID");
        int secondsFor = args.getInt("bptimeout");

        builder.setTitle(titleID);
        builder.setMessage(msgID);
        // Only -1 leaves out the second button; it reports onDialogCancel, while the positive
        // button reports onDialogResult.
        if (neutralTextID != -1)
            builder.setNegativeButton(neutralTextID, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling first stops a pending finish from pressing the positive button
                    // after the user has already chosen.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    DialogResultListener l = listener.get();
                    if (l != null)
                        l.onDialogCancel(CountdownDialog.this, null);
                    CountdownDialog.this.dismissAllowingStateLoss();
                }
            });
        // positiveTextRes is a format string taking the seconds, so the first label shows the full
        // count, e.g. 10 for a bptimeout of 10.
        builder.setPositiveButton(getActivity().getApplicationContext().getString(positiveTextRes, secondsFor), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                DialogResultListener l = listener.get();
                if (l != null)
                    l.onDialogResult(CountdownDialog.this, null);
                CountdownDialog.this.dismissAllowingStateLoss();
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, and back is swallowed, so only a button closes the dialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        int secondsFor = args.getInt("bptimeout");
        // countdown length in milliseconds plus a small margin
        int a = secondsFor * 1000;
        a += 300;
        // A new timer of full length is made on each start, so a countdown stopped in onStop
        // begins again from bptimeout; for bptimeout 5 it runs 5300 ms, ticking every 1000 ms.
        timer = new TimeoutTimer(this, a, 1000L, secondsFor);
        timer.start();
    }

    @Override
    public void onStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onStop();
    }
}
