/*
 * Holds the navigation arguments of the phone confirmation screen in a string-keyed map.
 * fromBundle fills a new instance from a Bundle. It requires a non-null "phone" string and stores
 * false for "resendCode" when that key is absent, so both keys are present afterwards. The getters
 * cast entries out of that map, and equals, hashCode and toString are all built on those getters.
 */
package onboarding.phone;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PhoneConfirmationFragmentArgs implements NavArgs {

    public final HashMap values = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static PhoneConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PhoneConfirmationFragmentArgs __result = new PhoneConfirmationFragmentArgs();
        bundle.setClassLoader(PhoneConfirmationFragmentArgs.class.getClassLoader());
        // A missing "phone" key and a null value both end in IllegalArgumentException, so a
        // returned instance always carries a non-null phone.
        if (bundle.containsKey("phone")) {
            String phone;
            phone = bundle.getString("phone");
            if (phone == null) {
                throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
            }
            __result.values.put("phone", phone);
        } else {
            throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("resendCode")) {
            boolean resendCode;
            resendCode = bundle.getBoolean("resendCode");
            __result.values.put("resendCode", resendCode);
        } else {
            __result.values.put("resendCode", false);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPhone() {
        return (String) values.get("phone");
    }

    @SuppressWarnings("unchecked")
    public boolean getResendCode() {
        // Unboxes the stored Boolean, so the entry must exist, as fromBundle ensures; on a map
        // without it this throws NullPointerException.
        return (boolean) values.get("resendCode");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || PhoneConfirmationFragmentArgs.class != object.getClass()) {
            return false;
        }
        PhoneConfirmationFragmentArgs that = (PhoneConfirmationFragmentArgs) object;
        // Key presence is compared first because getPhone returns null both for an absent key and
        // for a stored null.
        if (values.containsKey("phone") != that.values.containsKey("phone")) {
            return false;
        }
        if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
            return false;
        }
        if (values.containsKey("resendCode") != that.values.containsKey("resendCode")) {
            return false;
        }
        if (getResendCode() != that.getResendCode()) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        // Example: a null phone with resendCode true gives 31 * (31 * 1 + 0) + 1 = 962.
        int result = 1;
        result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
        result = 31 * result + (getResendCode() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PhoneConfirmationFragmentArgs{"
                + "phone=" + getPhone()
                + ", resendCode=" + getResendCode()
                + "}";
    }
}
