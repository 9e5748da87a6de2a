/*
 * One editor-action listener shared by five screens. The constructor overload fixes kind to match
 * the screen it receives, and onEditorAction switches on kind to cast target back and run that
 * screen's keyboard shortcut. The PIN-entry, login and set-PIN screens submit on Done,
 * KeyedActivity advances on Next, and PagosFragment closes the keyboard on Done.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rentetor.rentetor.AuthPINActivity;
import com.rentetor.rentetor.KeyedActivity;

import app.account.LoginFragment;
import app.account.SetPinFragment;
import app.payment.PagosFragment;
import app.util2.StringUtils;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Always 0 to 4, set only by the constructors; it must agree with target's runtime type or the
     * cast in onEditorAction fails.
     */
    public final int kind;
    public final Object target;

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (kind) {
            case 0: {
                AuthPINActivity host = (AuthPINActivity) target;

                // For kinds 0, 2 and 3 the return value depends only on whether a KeyEvent was
                // passed, not on actionId, so a Done action with a null event is acted on yet
                // reported as not consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    host.onClick(host.binding.btnSubmit);
                }
                // returning true will consume the event
                return keyEvent != null;
            }
            case 1: {
                KeyedActivity host = (KeyedActivity) target;
                boolean actionHandled = false;

                // On Next the keyboard is hidden, focus moves to firstSpinner and actionButton is
                // clicked; any other action returns false, so default handling runs.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    StringUtils.hideKeyboard(host, host.binding.thirdInput);

                    host.binding.firstSpinner.requestFocus();
                    host.binding.actionButton.performClick();
                    actionHandled = true;
                }
                return actionHandled;
            }
            case 2: {
                LoginFragment host = (LoginFragment) target;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    host.onClick(host.binding10.btnLogin);
                }
                // returning true will consume the event
                return keyEvent != null;
            }
            case 3: {
                SetPinFragment host = (SetPinFragment) target;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    host.onClick(host.binding.btnAction);
                }
                // returning true will consume the event
                return keyEvent != null;
            }
            // Kind 4, from the PagosFragment constructor, lands here; Done hides the keyboard
            // through hostActivity and drops focus from txtDescripcionVenta.
            default: {
                PagosFragment host = (PagosFragment) target;
                boolean actionHandled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    StringUtils.hideKeyboard(host.hostActivity, host.binding.txtDescripcionVenta);
                    host.binding.txtDescripcionVenta.clearFocus();
                    actionHandled = true;
                }
                return actionHandled;
            }
        }
    }

    /**
     * Each constructor pairs its argument type with the kind value that onEditorAction's switch
     * expects.
     */
    public EditorActionHandler(AuthPINActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public EditorActionHandler(KeyedActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public EditorActionHandler(LoginFragment loginFragment) {
        this.kind = 2;
        this.target = loginFragment;
    }

    public EditorActionHandler(SetPinFragment setPinFragment) {
        this.kind = 3;
        this.target = setPinFragment;
    }

    public EditorActionHandler(PagosFragment pagosFragment) {
        this.kind = 4;
        this.target = pagosFragment;
    }
}
