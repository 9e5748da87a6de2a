/*
 * Handles results from the update dialog that the token fragment shows. A positive result starts
 * the market intent from that fragment, and if starting it throws, a message dialog is shown
 * instead. On cancel, a Boolean true result continues the fragment's onboarding navigation; any
 * other result shows a generic error dialog.
 */
package com.rentetor.rentetor.onboarding.token;

import android.content.Intent;

import androidx.navigation.fragment.FragmentKt;

import com.rentetor.rentetor.R;

import kotlin.jvm.internal.Intrinsics;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;

import app.util2.DialogUtils;
import app.util2.SessionUtils;

import token.TokenActivationFragmentViewModel;

public final class TokenDialogListener implements DialogResultListener {
    /**
     * The only link to the fragment. Every action this listener takes goes through
     * provider.fragment.
     */
    public final TokenActivationFragment.DialogListenerFactory provider;

    public TokenDialogListener(TokenActivationFragment.DialogListenerFactory provider) {
        this.provider = provider;
    }

    @Override
    public void onDialogResult(BaseDialogFragment callingDialog, Object result) {
        Intrinsics.checkNotNullParameter(callingDialog, "callingDialog");
        // startActivity throws when no activity can handle the intent. Any exception here falls
        // back to the message dialog.
        Intent intent = SessionUtils.marketIntent();
        try {
            this.provider.fragment.startActivity(intent);
        } catch (Exception e) {
            MessageDialog messageDialog = MessageDialog.createMessage(R.string.updateNoPlayStore, R.style.BPDialogTheme);
            DialogUtils.showDialog(this.provider.fragment.getChildFragmentManager(), messageDialog, "dialog");
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment callingDialog, Object result) {
        Intrinsics.checkNotNullParameter(callingDialog, "callingDialog");
        // Only a Boolean true continues. A null result or one of any other type counts as false.
        boolean prevVersionCheck = result instanceof Boolean ? (Boolean) result : false;
        if (prevVersionCheck) {
            TokenActivationFragment fragment = this.provider.fragment;
            TokenActivationFragmentViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            // Uses the fragment's view model, which throws if the view model has not yet been
            // assigned in onViewCreated.
            viewModel.navigateToNext(FragmentKt.findNavController(fragment));
        } else {
            MessageDialog messageDialog = MessageDialog.createMessage(R.string.updateLoginGenericError, R.style.BPDialogTheme);
            DialogUtils.showDialog(this.provider.fragment.getChildFragmentManager(), messageDialog, "dialog");
        }
    }
}
