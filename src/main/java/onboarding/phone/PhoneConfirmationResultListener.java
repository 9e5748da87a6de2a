package onboarding.phone;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.UpdatePhoneRequest;
import com.rentetor.rentetor.onboarding.phone.PhoneConfirmationFragment;

import df.k_2;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;

import kotlinx.coroutines.BuildersKt;

import app.util2.InputValidator;

public final class PhoneConfirmationResultListener implements DialogResultListener {

    public final PhoneConfirmationFragment fragment;

    public PhoneConfirmationResultListener(PhoneConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialogFragment, Object inputData) {

        PhoneConfirmationViewModel localViewModel = fragment.viewModel;
        // viewModel must be set before a dialog result arrives; otherwise this throws.
        if (localViewModel == null) {
            k_2.m("viewModel");
            throw null;
        }

        // Input that is not a String reaches the validator as null.
        String phone = inputData instanceof String ? (String) inputData : null;
        if (InputValidator.isValidPhone(phone)) {

            UpdatePhoneRequest data = new UpdatePhoneRequest();
            data.setOnboardingId(localViewModel.getOnboardingId());
            data.setPhone(phone);

            // Loading goes on before the update starts, so the screen shows progress for the whole
            // request.
            localViewModel.isLoading.setValue(true);

            BuildersKt.e(localViewModel.scope, null, null,
                    new UpdatePhoneCoroutine(localViewModel, data, null), 3, null);

        } else {
            localViewModel.errorResId.setValue(R.string.phone_format_error);
        }

    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialogFragment, Object inputData) {
        // The dialog may be null; only a present one is dismissed.
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

}
