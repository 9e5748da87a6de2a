/*
 * Empty DialogFragment subclass; it inherits all behavior unchanged.
 */
package app.res;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

}
