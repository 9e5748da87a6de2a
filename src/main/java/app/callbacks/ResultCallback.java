/*
 * Kotlin Function1 adapter whose behaviour is fixed by its constructor. For SignUpActivity it
 * submits the sign-up with the received string, and for SecureBridgeActivity it turns a Google
 * Play services error code into a shown message. Both branches return Unit.INSTANCE, as a
 * Unit-returning Kotlin lambda would.
 */
package app.callbacks;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SignUpActivity;
import com.rentetor.rentetor.secure.SecureBridgeActivity;
import com.google.android.gms.common.ConnectionResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements Function1 {
    public final Object target;
    public final int kind;
    public ResultCallback(SignUpActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ResultCallback(SecureBridgeActivity target) {
        this.kind = 1;
        this.target = target;
    }
    @Override
    public final Object invoke(Object t) {
        Unit result;
                switch (kind) {
                    case 0:
                        ((SignUpActivity) target).submitSignUp((String) t);
                        result = Unit.INSTANCE;
                        break;
                    default: {
                        SecureBridgeActivity activity = (SecureBridgeActivity) target;
                        Integer errorCode = (Integer) t;
                        // A non-null code is shown as the Play services error text for that code,
                        // and the activity stays open. Null shows the must-install message and
                        // finishes the activity.
                        if (errorCode != null) {
                            int code = errorCode;
                            activity.showError(com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(code));
                        } else {
                            activity.showError(activity.getString(R.string.must_install_mobile_services_error));
                            activity.finish();
                        }
                        result = Unit.INSTANCE;
                    }
                }
        return result;
    }
}
