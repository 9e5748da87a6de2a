/*
 * Observes two AddressViewModel streams for AddressCaptureFragment, choosing the branch by the
 * kind given to the constructor: kind 0 clears the zip code field when true arrives, and any other
 * kind shows an error pair.
 */
package app.address.ui;

import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.rentetor.rentetor.address.AddressActivity;

import app.dialog.ToastHelper;

// Observer for the address capture screen: clears the zip code or shows errors.
public final class FragmentObserver implements Observer {

    public final int kind;
    public final AddressCaptureFragment owner;

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0:
                {
                    AddressCaptureFragment fragment = this.owner;
                    // Expects a non-null Boolean; false leaves the field alone.
                    boolean clear = (Boolean) o;
                    if (clear) {
                        fragment.binding.notesInput.setText("");
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.owner;
                    Pair pair = (Pair) o;
                    if (pair != null) {
                        // Inside the address activity the whole pair goes to its error display;
                        // elsewhere only the second element, used as a string resource id, becomes
                        // a toast.
                        if (fragment.getActivity() instanceof AddressActivity) {
                            ((AddressActivity) fragment.getActivity()).showErrorMessage(pair);
                        } else {
                            ToastHelper.showToast(fragment.getContext(), (Integer) pair.second, 1);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * size is the kind code: 0 for the isLoading stream and 1 for errorMessages, as registered in
     * the fragment.
     */
    public FragmentObserver(AddressCaptureFragment p1, int size) {
        super();
        this.kind = size;
        this.owner = p1;
    }
}
