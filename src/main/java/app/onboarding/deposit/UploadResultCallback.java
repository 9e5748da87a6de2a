/*
 * Upload listener that clears the uploading flag, then either runs the stored follow-up action or
 * posts the upload error message to the address view model.
 */
package app.onboarding.deposit;

import com.rentetor.rentetor.R;

public final class UploadResultCallback implements app.documents.ui.DocumentDialog.UploadListener {
    public final app.onboarding.deposit.OnboardingJalsaLioAddressViewModel viewModel;
    public final kotlin.jvm.functions.Function0 onRetry;

    public UploadResultCallback(final app.onboarding.deposit.OnboardingJalsaLioAddressViewModel onboardingJalsaLioAddressViewModel, final kotlin.jvm.functions.Function0 onRetry) {
        this.viewModel = onboardingJalsaLioAddressViewModel;
        this.onRetry = onRetry;
    }

    @java.lang.Override
    public final void onUploadError() {
        // postValue may be called from any thread, and both values reach observers later on the
        // main thread.
        this.viewModel.uploading.postValue(Boolean.FALSE);
        this.viewModel.errorMessage.postValue(R.string.doc_upload_error);
    }

    @java.lang.Override
    public final void onUploadResult(final int i) {
        // uploading is cleared on every result, before the code is checked.
        this.viewModel.uploading.postValue(Boolean.FALSE);
        // 888: every document went up, so the address is sent next. Any other code shows the upload error.
        if (i == 888) {
            this.onRetry.invoke();
        } else {
            this.viewModel.errorMessage.postValue(R.string.doc_upload_error);
        }
    }
}
