/*
 * Navigation action from sign-up to phone confirmation, carrying a required phone string and an
 * optional resendCode flag in a map. getArguments turns the map into the Bundle passed to the
 * destination, and getActionId names the navigation action it triggers.
 */
package signup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.rentetor.rentetor.R;

import java.util.HashMap;

public class SignUpToPhoneConfirmationDirections implements NavDirections {
    public final HashMap argsMap = new HashMap();

    /**
     * Rejects a null phone with IllegalArgumentException, so getPhone is non-null for objects
     * built here.
     */
    public SignUpToPhoneConfirmationDirections(@NonNull String phone, kotlin.jvm.internal.DefaultConstructorMarker nullableAuthOptionsSheetListener) {
        if (phone == null) {
            throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
        }
        argsMap.put("phone", phone);
    }

    @NonNull
    public String getPhone() {
        return (String) argsMap.get("phone");
    }

    /**
     * Returns false unless the map holds a resendCode entry, which must then be a Boolean.
     */
    public boolean getResendCode() {
        return argsMap.containsKey("resendCode") && (boolean) argsMap.get("resendCode");
    }

    /**
     * Compares phone and then resendCode, including whether each key is present; the action id is
     * not compared, since both objects share the same class and therefore the same id.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SignUpToPhoneConfirmationDirections that = (SignUpToPhoneConfirmationDirections) object;
        if (argsMap.containsKey("phone") != that.argsMap.containsKey("phone")) {
            return false;
        }
        if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
            return false;
        }
        if (argsMap.containsKey("resendCode") != that.argsMap.containsKey("resendCode")) {
            return false;
        }
        return getResendCode() == that.getResendCode();
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        // resendCode is always written, as false when absent, so the destination always receives
        // the flag; phone is written only if present.
        Bundle __result = new Bundle();
        if (argsMap.containsKey("phone")) {
            __result.putString("phone", (String) argsMap.get("phone"));
        }
        if (argsMap.containsKey("resendCode")) {
            __result.putBoolean("resendCode", (boolean) argsMap.get("resendCode"));
        } else {
            __result.putBoolean("resendCode", false);
        }
        return __result;
    }

    /**
     * Adds the action id as a third term after phone and resendCode.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
        result = 31 * result + (getResendCode() ? 1 : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public int getActionId() {
        return R.id.action_signUpFragment_to_phoneConfirmationFragment;
    }

    @Override
    public String toString() {
        return "ActionSignUpFragmentToPhoneConfirmationFragment(actionId=" + getActionId() + "){" +
                "phone=" + getPhone() +
                ", resendCode=" + getResendCode() +
                "}";
    }

}
