/*
 * Backs the phone confirmation screen by sending a six-character SMS code, with the stored
 * onboarding id, through ConfirmPhoneCoroutine. Codes reach submitCode from callers or from
 * smsReceiverCallback, which forwards every received code. All coroutines run in scope, built from
 * job on the main dispatcher. onCleared cancels job, so requests do not outlive the ViewModel.
 * isLoading and errorResId carry the progress and error state for the screen.
 */
package onboarding.phone;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SMSReceiver;
import com.rentetor.rentetor.model.web.requests.ConfirmPhoneRequest;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.Dispatchers;

/**
 * ViewModel of the phone confirmation screen: submits the received code and exposes the loading
 * and error state.
 */
@SuppressWarnings("PMD")
public final class PhoneConfirmationViewModel extends AndroidViewModel {

    /** Fields: coroutine scope. */
    public CompletableJob job = JobKt.Job((kotlinx.coroutines.Job) null);
    /**
     * Combines job with the main dispatcher, so launched coroutines run on the main thread and
     * stop when job is cancelled.
     */
    public final CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));

    /** Fields: live data. */
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    public final MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public final MutableLiveData<Integer> errorResId = new MutableLiveData<>();
    public final MutableLiveData<Boolean> verified = new MutableLiveData<>();

    /** Fields: callbacks. */
    public final SMSReceiver.SmsReceiverCallback smsReceiverCallback =
            new SMSReceiver.SmsReceiverCallback() {

        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onCodeReceived(String codeStr) {
            submitCode(codeStr);
        }

        // Only checks e for null; errors, timeouts and cancels are otherwise ignored.
        @Override public void onError(Exception e) {
            Intrinsics.checkNotNullParameter(e, "e");
        }

        @Override public void onTimeout() { }

        @Override public void onCancel() { }

    };

    public PhoneConfirmationViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        job.cancel((java.util.concurrent.CancellationException) null);
    }

    /**
     * Formats a ten-digit number as "+52 XXX XXX XXXX".
     */
    @SuppressWarnings("PMD.ShortVariable")
    public final String formatPhoneNumber(String s) {
        // Example: "5512345678" becomes "+52 551 234 5678"; input shorter than ten characters does
        // not match and comes back unchanged.
        Pattern compile = Pattern.compile("(.{3})(.{3})(.{4})");
        Intrinsics.checkNotNullExpressionValue(compile, "Pattern.compile(pattern)");
        String replaceAll = compile.matcher(s).replaceAll("+52 $1 $2 $3");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        return replaceAll;
    }

    public final String getOnboardingId() {
        return RenteTorPreferences.getOnboardingId(getApplication());
    }

    public final void submitCode(String codeStr) {

        Intrinsics.checkNotNullParameter(codeStr, "codeStr");

        // Only the length is checked; a code of any other length sets errorResId and sends
        // nothing.
        if (codeStr.length() != 6) {
            errorResId.setValue(R.string.enter_code_phone_error);
            return;
        }

        ConfirmPhoneRequest data = new ConfirmPhoneRequest();
        data.setOnboardingId(getOnboardingId());
        data.setCode(codeStr);

        // Raised before the launch so the loading state is already set while ConfirmPhoneCoroutine
        // runs.
        isLoading.setValue(true);

        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConfirmPhoneCoroutine(this, data, null));

    }

}
