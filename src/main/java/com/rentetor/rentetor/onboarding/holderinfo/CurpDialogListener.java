package com.rentetor.rentetor.onboarding.holderinfo;

import com.rentetor.rentetor.R;

import app.jalsalio.holderinfo.CurpFormatViewModel;
import app.jalsalio.holderinfo.SkipCurpCoroutine;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;

import kotlinx.coroutines.a_2;

/**
 * Listener for the skip dialog. A result only closes the dialog; a cancel runs the skip.
 */
public final class CurpDialogListener implements DialogResultListener {

    public final CurpCaptureFragment.DialogListenerFactory owner;

    public CurpDialogListener( CurpCaptureFragment.DialogListenerFactory owner ) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object result) {
        // Dismisses only while the dialog is attached. Allowing state loss avoids a throw if state
        // was already saved.
        if ( dialog != null ) {
            if (dialog.isAdded()) {
                if ( dialog.getFragmentManager() != null ) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object result) {
        //Skip curp registration
        CurpFormatViewModel viewModel = owner.fragment.viewModel;
        // Shows the loading dialog under the "progress" tag before SkipCurpCoroutine starts.
        viewModel.errorMessage.setValue( R.string.loading_info_progress_message );
        a_2.e( viewModel.scope, null, null, new SkipCurpCoroutine( viewModel, null ), 3, null );
    }
}
