// Stand-in for the card-brand animation SDK's controller (no registry serves the SDK): prepare reports
// ready on the main thread; play shows the view, runs the brand animation on it (fade and grow in, hold,
// fade out; with SOUND_AND_ANIMATION also an acknowledgement tone) and then reports completion.
package com.sylatix.sonic.controller;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sylatix.sonic.listeners.OnCompleteListener;
import com.sylatix.sonic.listeners.OnPrepareListener;

public class SonicController {
    public static final int RESULT_OK = 0;
    public static final long DURATION_MS = 1500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private SonicType type;

    public void prepare(Context context, SonicType type, final OnPrepareListener listener) {
        if (context == null || type == null) {
            throw new IllegalArgumentException("context and type are required");
        }
        this.type = type;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrepared(RESULT_OK);
            }
        });
    }

    public void play(final OnCompleteListener listener, final View view) {
        if (type == null) {
            throw new IllegalStateException("prepare() first");
        }
        if (type == SonicType.SOUND_AND_ANIMATION) {
            try {
                new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_ACK, 300);
            } catch (RuntimeException noAudio) {
                // No audio output: the animation still plays.
            }
        }
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION_MS / 3).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().alpha(0f).setStartDelay(DURATION_MS / 3).setDuration(DURATION_MS / 3).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(RESULT_OK);
                    }
                }).start();
            }
        }).start();
    }
}
