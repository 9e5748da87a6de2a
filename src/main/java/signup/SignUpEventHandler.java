/*
 * Dialog listener for sign-up: confirming clears the pending error, while cancelling marks sign-up
 * as successful through the view model's LiveData.
 */
package signup;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;

public final class SignUpEventHandler implements DialogResultListener {
    public final SignUpViewModel viewModel;

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object args) {
        this.viewModel.errorData.setValue(null);
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object args) {
        // Cancelling leaves errorData unchanged.
        this.viewModel.successData.setValue(true);
    }

    public SignUpEventHandler(SignUpViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
