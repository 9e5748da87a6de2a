/*
 * Dialog listener for the address screen that maps a dialog's result to frontSide or backSide on
 * OnboardingJalsaLioAddressViewModel, using the request code given at construction.
 */
package app.onboarding.deposit;

import app.util2.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class NeutralDialogCallback implements app.dialog.DialogResultListener {
    public final int requestCode;
    public final app.onboarding.deposit.OnboardingJalsaLioAddressViewModel viewModel;

    public NeutralDialogCallback(final app.onboarding.deposit.OnboardingJalsaLioAddressViewModel onboardingJalsaLioAddressViewModel, final int i) {
        this.viewModel = onboardingJalsaLioAddressViewModel;
        this.requestCode = i;
    }

    @Override // app.dialog.DialogResultListener
    public final void onDialogCancel(final app.dialog.BaseDialogFragment baseDialogFragment, final java.lang.Object obj) {
        // Cancelling only dismisses the dialog; neither side value changes.
        DialogUtils.dismissDialog(baseDialogFragment);
    }

    @Override // app.dialog.DialogResultListener
    public final void onDialogResult(final app.dialog.BaseDialogFragment baseDialogFragment, final java.lang.Object obj) {
        // "neutral" sets frontSide. Every other result, null included, clears the view model's
        // document path before setting backSide. setValue requires the main thread.
        if (Intrinsics.areEqual("neutral", obj)) {
            this.viewModel.frontSide.setValue(this.requestCode);
        } else {
            this.viewModel.document.path = null;
            this.viewModel.backSide.setValue(this.requestCode);
        }
    }
}
