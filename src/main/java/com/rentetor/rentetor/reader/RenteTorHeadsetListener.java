package com.rentetor.rentetor.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

import app.callback.LifecycleCallback2;

/**
 * Watches the headset jack for the audio reader: a plug-in (HEADSET_PLUG with state 1, also sent
 * as com.rentetor.rentetor.HEADSET_PLUG) calls onEnd, an unplug or AUDIO_BECOMING_NOISY calls
 * onBegin. The screen is held weakly, so a receiver left registered keeps no screen alive.
 */
public class RenteTorHeadsetListener extends BroadcastReceiver {
    private final WeakReference<LifecycleCallback2> target;

    private RenteTorHeadsetListener(LifecycleCallback2 target) {
        this.target = new WeakReference<>(target);
    }

    public static RenteTorHeadsetListener create(LifecycleCallback2 target) {
        return new RenteTorHeadsetListener(target);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LifecycleCallback2 callback = target.get();
        if (callback == null || intent == null || isInitialStickyBroadcast()) {
            return;
        }
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            callback.onBegin();
        } else if (intent.getIntExtra("state", 0) == 1) {
            callback.onEnd();
        } else {
            callback.onBegin();
        }
    }
}
