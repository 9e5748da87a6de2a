/*
 * Describes the navigation from the landing screen to the phone confirmation screen, carrying a
 * required phone and an optional resendCode flag. The constructor stores only the phone in the
 * arguments map. getResendCode and getArguments treat a missing resendCode as false. equals and
 * hashCode check presence and value of both keys, so an absent resendCode and a stored false are
 * still told apart by equals.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.rentetor.rentetor.R;

import java.util.HashMap;

public class ActionLandingToPhoneConfirmation implements NavDirections {
  
  public final HashMap arguments = new HashMap();
  
  public ActionLandingToPhoneConfirmation(String phone) {
    // Null is rejected here so that getPhone, marked non-null, can return the stored value without
    // a check.
    if (phone == null) {
      throw new IllegalArgumentException(
        "Argument \"phone\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("phone", phone);
  }
  
  @SuppressWarnings("unchecked")
  @NonNull
  public String getPhone() {
    return (String) this.arguments.get("phone");
  }
  
  @SuppressWarnings("unchecked")
  public boolean getResendCode() {
    // The constructor never stores resendCode, so comparing against Boolean.TRUE yields false for
    // an absent key instead of failing on a null unboxing.
    return Boolean.TRUE.equals(this.arguments.get("resendCode"));
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null) {
      return false;
    }
    if (getClass() != object.getClass()) {
      return false;
    }
    ActionLandingToPhoneConfirmation that = (ActionLandingToPhoneConfirmation) object;
    if (this.arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
      return false;
    }
    if (getPhone() != null ? !getPhone().equals(that.getPhone()) : that.getPhone() != null) {
      return false;
    }
    // Presence is compared before the value, since getResendCode reports false both for an absent
    // key and for a stored false.
    if (this.arguments.containsKey("resendCode") != that.arguments.containsKey("resendCode")) {
      return false;
    }
    if (getResendCode() != that.getResendCode()) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getPhone() != null ? getPhone().hashCode() : 0);
    result = 31 * result + (getResendCode() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }
  
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("phone")) {
      String phone = (String) arguments.get("phone");
      __result.putString("phone", phone);
    }
    // Unlike phone, resendCode is always written to the Bundle, defaulting to false, so the
    // receiving screen finds the key in every case.
    if (arguments.containsKey("resendCode")) {
      boolean resendCode = (boolean) arguments.get("resendCode");
      __result.putBoolean("resendCode", resendCode);
    } else {
      __result.putBoolean("resendCode", false);
    }
    return __result;
  }
  
  @Override
  public int getActionId() {
    return R.id.action_landingFragment_to_phoneConfirmationFragment;
  }
  
  @Override
  public String toString() {
    return "ActionLandingFragmentToPhoneConfirmationFragment(actionId="
      + getActionId()
      + "){phone="
      + getPhone()
      + ", resendCode="
      + getResendCode()
      + "}";
  }
}
