/*
 * Kotlin no-argument function that sends the address. invoke builds a SendAddressRequest from the
 * primary address and an optional shipping address, marks the view model as uploading, and
 * launches SendAddressCoroutine in the view model's scope with that request.
 */
package app.onboarding.deposit;

import com.rentetor.rentetor.model.jalsalio.Address;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SubmitAddressAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final app.onboarding.deposit.OnboardingJalsaLioAddressViewModel viewModel;
    public final com.rentetor.rentetor.model.jalsalio.Address primaryAddress;
    public final com.rentetor.rentetor.model.jalsalio.Address shippingAddress;

    public SubmitAddressAction(final app.onboarding.deposit.OnboardingJalsaLioAddressViewModel onboardingJalsaLioAddressViewModel, final com.rentetor.rentetor.model.jalsalio.Address address, final com.rentetor.rentetor.model.jalsalio.Address address2) {
        super(0);
        this.viewModel = onboardingJalsaLioAddressViewModel;
        this.primaryAddress = address;
        this.shippingAddress = address2;
    }

    @java.lang.Override
    public final java.lang.Object invoke() {
        final app.onboarding.deposit.OnboardingJalsaLioAddressViewModel onboardingJalsaLioAddressViewModel = this.viewModel;
        final com.rentetor.rentetor.model.jalsalio.SendAddressRequest sendAddressRequest = new com.rentetor.rentetor.model.jalsalio.SendAddressRequest();
        final Address primaryAddress = this.primaryAddress;
        sendAddressRequest.setPrimaryAddress(primaryAddress);
        Address shippingAddress = this.shippingAddress;
        // A null shipping address falls back to the primary one, so both request fields then hold
        // the same Address object.
        if (shippingAddress == null) {
            shippingAddress = primaryAddress;
        }
        sendAddressRequest.setShippingAddress(shippingAddress);
        // The flag is set with setValue before the launch, so invoke must run on the main thread,
        // and uploading is already true when the coroutine is scheduled.
        onboardingJalsaLioAddressViewModel.uploading.setValue(java.lang.Boolean.TRUE);
        // CoroutineStart.DEFAULT dispatches the coroutine through the scope's main dispatcher. It
        // is cancelled with the scope's job when the view model is cleared.
        BuildersKt.launch(onboardingJalsaLioAddressViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendAddressCoroutine(onboardingJalsaLioAddressViewModel, sendAddressRequest, null));
        return kotlin.Unit.INSTANCE;
    }
}
