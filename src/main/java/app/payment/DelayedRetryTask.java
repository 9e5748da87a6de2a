package app.payment;

import android.os.Handler;

import app.util2.AudioVolumeUtils;

/**
 * Proceeds with the request once the device volume is at its maximum; otherwise raises
 * the volume and schedules another attempt. For the view model, attempts repeat every
 * 500 ms until none are left, and then the dialog is cleared.
 */
public final class DelayedRetryTask implements Runnable {
    /** 0 for a {@link PagosFragment} target, 1 for a {@link PaymentViewModel} target. */
    public final int kind;

    public final int requestCode;

    public final int attemptsLeft;

    public final Object target;

    /**
     * For this target, counting attempts and rescheduling are left to PagosFragment.scheduleRetry.
     */
    public DelayedRetryTask(PagosFragment target, int requestCode, int attemptsLeft) {
        kind = 0;
        this.target = target;
        this.requestCode = requestCode;
        this.attemptsLeft = attemptsLeft;
    }

    public DelayedRetryTask(PaymentViewModel target, int requestCode, int attemptsLeft) {
        kind = 1;
        this.target = target;
        this.requestCode = requestCode;
        this.attemptsLeft = attemptsLeft;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PagosFragment fragment = (PagosFragment) target;
                int requestCode = this.requestCode;
                int attemptsLeft = this.attemptsLeft;
                // When the volume is already at maximum, the stored request code proceeds at once
                // with no extra data.
                if (AudioVolumeUtils.isVolumeMax(fragment.appContext)) {
                    fragment.paymentController.notifyEvent(requestCode, null);
                } else {
                    AudioVolumeUtils.maximizeVolumeAndSave(fragment.appContext);
                    // Each raise of the volume uses one attempt; the fragment decides whether and
                    // when to try again.
                    attemptsLeft--;
                    fragment.scheduleRetry(attemptsLeft, requestCode);
                }
                break;
            }
            case 1: {
                PaymentViewModel viewModel = (PaymentViewModel) target;
                int requestCode = this.requestCode;
                int attemptsLeft = this.attemptsLeft;
                if (AudioVolumeUtils.isVolumeMax(viewModel.getApplication())) {
                    viewModel.reader.notifyEvent(requestCode, null);
                } else {
                    AudioVolumeUtils.maximizeVolumeAndSave(viewModel.getApplication());
                    attemptsLeft--;
                    // Example: starting with 3, the third failed check reaches 0 and clears the
                    // dialog instead of posting again, so at most 3 checks run.
                    if (attemptsLeft <= 0) {
                        viewModel.clearDialog();
                    } else {
                        // new Handler() binds to the current thread's looper, so this path needs a
                        // thread with a looper.
                        new Handler().postDelayed(new DelayedRetryTask(viewModel, requestCode, attemptsLeft), 500);
                    }
                }
                break;
            }
        }
    }
}
