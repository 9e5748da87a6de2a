/*
 * Dialog listener that retries sign-up on confirm and finishes it as successful on cancel,
 * clearing the pending error in both cases.
 */
package signup;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;

public final class SignUpResetEventHandler implements DialogResultListener {
    public final SignUpViewModel viewModel;

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object args) {
        this.viewModel.errorData.setValue(null);
        // Goes through the static submit, which flags loading and then either reports a generic
        // error or launches the request.
        SignUpViewModel.submit(this.viewModel);
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object args) {
        this.viewModel.errorData.setValue(null);
        this.viewModel.successData.setValue(true);
    }

    public SignUpResetEventHandler(SignUpViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }
}
