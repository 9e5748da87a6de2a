/*
 * Runnable that rewrites an update dialog's positive button label on the UI thread. Action 0 shows
 * the final "0" label; any other action shows the owner's seconds count and then lowers it by one.
 */
package app.dialog;

import android.widget.Button;

import com.rentetor.rentetor.R;

public final class ButtonTextRunnable implements Runnable {

    public final Button button;
    public final UpdateDialog owner;
    public final int action;

    public ButtonTextRunnable(UpdateDialog owner, Button button, int action) {
        this.action = action;
        this.owner = owner;
        this.button = button;
    }

    @Override public final void run() {
        switch (action) {
            case 0:
                button.setText(owner.getString(R.string.updateButtonUpdate, "0"));
                break;
            default:
                // This is a post-decrement: with secondsLeft at 10 the label shows 10 and the
                // field becomes 9.
                button.setText(owner.getString(R.string.updateButtonUpdate, "" + owner.secondsLeft--));
        }
    }
}
