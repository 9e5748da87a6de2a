/*
 * Reacts to the update dialog that the sign-in screen shows, acting on the SignInFragment reached
 * through owner.fragment. A result launches the intent from SessionUtils.marketIntent() and falls
 * back to a message dialog if starting it throws. A cancel opens device selection when its data is
 * Boolean true and shows a generic error otherwise.
 */
package com.rentetor.rentetor.onboarding.signin;

import android.content.Intent;

import com.rentetor.rentetor.R;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;

import app.util2.DialogUtils;
import app.util2.SessionUtils;

public final class LoginDialogListener implements DialogResultListener {
    public final SignInFragment.ListenerFactory owner;

    /**
     * Creates the dialog listener for the login dialog
     * @param owner The creator of this instance
     */
    public LoginDialogListener(SignInFragment.ListenerFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object data) {
        final Intent websiteIntent = SessionUtils.marketIntent();
        try {
            owner.fragment.startActivity(websiteIntent);
        } catch (Exception anfe) {
            DialogUtils.showDialog(
                    owner.fragment.getChildFragmentManager(),
                    MessageDialog.createMessage(
                            R.string.updateNoPlayStore, R.style.BPDialogTheme),
                    "dialog");
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object data) {
        // The instanceof test also rejects null, so a cancel without data takes the error branch.
        if (data instanceof Boolean && (boolean) data) {
            owner.fragment.viewModel.openDeviceSelection(owner.fragment);
        } else {
            DialogUtils.showDialog(
                    owner.fragment.getChildFragmentManager(),
                    MessageDialog.createMessage(
                            R.string.updateLoginGenericError, R.style.BPDialogTheme),
                    "dialog");
        }
    }
}
