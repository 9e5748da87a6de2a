/*
 * Sets up the device audio for reading, then returns a new PayloadBuilder built from the same
 * context.
 */
package com.mirivo.audioreader;

import android.content.Context;
import android.media.AudioManager;

import java.io.IOException;

import audio.PayloadBuilder;

public class AudioSetup
{
    /**
     * The context must supply AUDIO_SERVICE, because the cast result is used without a null check.
     */
    public static final PayloadBuilder openForReading( Context context ) throws IOException
    {
        AudioManager am = (AudioManager) context.getSystemService( Context.AUDIO_SERVICE );

        // Flag 0 means the volume change shows no UI and plays no sound.
        am.setStreamVolume( AudioManager.STREAM_MUSIC, am.getStreamMaxVolume( AudioManager.STREAM_MUSIC ), 0 ); // SET VOLUME AND UNMUTE
        am.setMicrophoneMute( false );
        am.setMode( AudioManager.MODE_NORMAL ); //MODE_NORMAL, MODE_IN_CALL, MODE_RINGTONE, MODE_IN_COMMUNICATION, MODE_CURRENT

        return new PayloadBuilder( context );
    }
}
