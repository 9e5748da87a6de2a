package app.history

import app.dialog.BaseDialogFragment
import app.dialog.DialogResultListener
import app.callbacks.StatusListener

class DialogResultHandler(private val fragment: TrxHistoryFragment) : DialogResultListener {
    /**
     * Throws if the fragment is detached or its host activity is not a StatusListener.
     */
    override fun onDialogResult(callingDialog: BaseDialogFragment, o: kotlin.Any?) {
        (fragment.activity as StatusListener).apply {
            setMode(0)
            setVolume(1)
            reset()
        }
    }

    override fun onDialogCancel(callingDialog: BaseDialogFragment, o: kotlin.Any?) {
        // Do nothing
    }
}
