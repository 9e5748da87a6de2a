package util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.util2.DialogUtils

/** Shows the dialog under the tag through DialogUtils. */
fun FragmentManager.showDialog(dialog: DialogFragment, tag: String) {
    DialogUtils.showDialog(this, dialog, tag)
}
