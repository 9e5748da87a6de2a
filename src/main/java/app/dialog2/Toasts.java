/*
 * Shows a toast from a string resource or from literal text, doing nothing when the context is
 * null, and passes duration unchanged to Toast.makeText.
 */
package app.dialog2;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class Toasts {

    public static void showToastResId(@Nullable Context context, @StringRes int resId, int duration) {
        if (context != null) {
            Toast.makeText(context, resId, duration).show();
        }
    }

    public static void showToast(@Nullable Context context, @NonNull String text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

}
