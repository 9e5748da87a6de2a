/*
 * Reads and changes the music stream volume through AudioManager, and keeps the user's level in
 * the private preferences file rentetor_audio_prefs under user_audio_level. muteAndSaveVolume and
 * maximizeVolumeAndSave store the current level before changing it, and restoreSavedVolume later
 * puts it back; restoring before any save falls back to 70% of the maximum. Each method returns
 * false for a null context; those with try blocks catch failures, report them to CrashReporter and
 * still return true.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import androidx.annotation.Nullable;

import app.callbacks.CrashReporter;

import logging.Logger2;

public class AudioVolumeUtils {

    /**
     * True only when the music stream is at its maximum; also false when no AudioManager is
     * available.
     */
    public static boolean isVolumeMax(@Nullable Context context) {
        if (context == null)
            return false;
        boolean isMax = false;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            isMax = currentVolume == maxVolume;
        }

        return isMax;
    }

    public static boolean abandonAudioFocus2(@Nullable Context context, AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        if (context == null)
            return false;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // True only when the system reports the focus release as granted.
        return audioManager.abandonAudioFocus(onAudioFocusChangeListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static boolean muteAndSaveVolume(@Nullable Context context) {
        if (context == null)
            return false;

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            SharedPreferences prefs = context.getSharedPreferences("rentetor_audio_prefs", Context.MODE_PRIVATE);

            // Saved before muting so restoreSavedVolume can return to this level; apply writes to
            // disk in the background, but later reads in this process see the value at once.
            prefs.edit()
                    .putInt("user_audio_level", currentVolume)
                    .apply();

            // Flag 0 changes the level without showing the system volume panel or playing a sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } catch (Exception e){
            e.printStackTrace();
            CrashReporter.logException(e);
        }

        return true;
    }

    public static boolean restoreSavedVolume(@Nullable Context context) {
        if (context == null)
            return false;

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Fallback when nothing was saved: 70% of the maximum, truncated, so a maximum of 15
            // gives 10.
            int savedVolume = (int) (maxVolume * .7f);

            SharedPreferences prefs = context.getSharedPreferences("rentetor_audio_prefs", Context.MODE_PRIVATE);
            int userVolume = prefs.getInt("user_audio_level", savedVolume);

            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, userVolume, 0);

        } catch (Exception e){
            e.printStackTrace();
            CrashReporter.logException(e);
        }
        return true;
    }

    /**
     * Saves the current level first, so restoreSavedVolume can undo the change.
     */
    public static boolean maximizeVolumeAndSave(Context context){
        return maximizeVolume(context, true);
    }

    /**
     * With saveUserSetLevel the level is stored and set to the maximum once; without it the
     * maximum is set and a background thread keeps pushing it up, and this method returns before
     * that thread ends.
     */
    public static boolean maximizeVolume(@Nullable Context context, boolean saveUserSetLevel) {
        if (context == null)
            return false;

        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            if(saveUserSetLevel) {
                // Save previous user volume level
                SharedPreferences prefs = context.getSharedPreferences("rentetor_audio_prefs", Context.MODE_PRIVATE);
                prefs.edit()
                        .putInt("user_audio_level", currentVolume)
                        .apply();
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

            } else{
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

                // Keep raising the volume from a background thread, at most five times,
                // until it reaches the maximum
                final AudioManager audioManagerFinal = audioManager;
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        int count = 0;
                        int currentVolume = audioManagerFinal.getStreamVolume(AudioManager.STREAM_MUSIC);
                        int maxVolume = audioManagerFinal.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Stops after five rounds or once a reread shows the maximum; with current
                        // 10 and maximum 15 it runs until 15 is read or five rounds pass.
                        while (count < 5 && currentVolume < maxVolume) {
                            try {
                                // Sends a volume-up key event through the shell input command and
                                // waits for it to exit; destroy in finally releases the process
                                // even if the wait is interrupted.
                                Process process = Runtime.getRuntime().exec("input keyevent KEYCODE_VOLUME_UP");
                                try {
                                    process.waitFor();
                                } finally {
                                    process.destroy();
                                }

                                currentVolume = audioManagerFinal.getStreamVolume(AudioManager.STREAM_MUSIC);
                                maxVolume = audioManagerFinal.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                                // Wait between attempts
                                Thread.sleep(500);
                                // Sets the maximum again after the pause; the loop test still uses
                                // the levels read before this call.
                                audioManagerFinal.setStreamVolume(AudioManager.STREAM_MUSIC, audioManagerFinal.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                                count++;
                            } catch (Exception e) {
                                Object[] args = {e.getMessage()};
                                Logger2.instance.log("Error! %s", args);
                                CrashReporter.logException(e);
                                // Any failure, including an interrupted sleep, ends the retries.
                                break;
                            }

                        }
                    }
                };
                th.start();
            }

        } catch (Exception e){
            e.printStackTrace();
            CrashReporter.logException(e);
        }

        return true;
    }

}
