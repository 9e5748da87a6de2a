/*
 * Copies a boolean state into owner.paused; while it is true, schedule starts no timer, but a
 * timer already running keeps going.
 */
package app.util2;

import app.dialog.BluetoothStateCallback;

/**
 * timer pause callback
 */
public final class TimerPauseListener implements BluetoothStateCallback {
    public final DialogTimeout owner;

    public TimerPauseListener(DialogTimeout owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(boolean on) {
        owner.paused = on;
    }
}
