package dialog

import android.content.Context
import androidx.annotation.StringRes
import app.dialog.ToastHelper

/** Shows the message through ToastHelper; a null context shows nothing. */
fun Context?.toastLong(@StringRes messageId: Int, duration: Int) {
    ToastHelper.showToast(this, messageId, duration)
}
