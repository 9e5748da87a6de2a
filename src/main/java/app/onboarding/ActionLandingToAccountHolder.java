/*
 * Describes the navigation from the landing screen to the account holder screen, carrying one
 * boolean flag. The constructor stores the flag in the arguments map, and getArguments copies it
 * into a Bundle for the navigation component. getActionId names the destination action. equals and
 * hashCode read the same map, so two instances with the same flag compare equal and hash alike.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.rentetor.rentetor.R;

import java.util.HashMap;

public class ActionLandingToAccountHolder implements NavDirections {
  
  public final HashMap arguments = new HashMap();
  
  public ActionLandingToAccountHolder(boolean isLegalPerson) {
    this.arguments.put("isLegalPerson", isLegalPerson);
  }
  
  @SuppressWarnings("unchecked")
  public boolean isLegalPerson() {
    // The constructor always stores this key, so the cast and unboxing find a value.
    return (Boolean) this.arguments.get("isLegalPerson");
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
    ActionLandingToAccountHolder that = (ActionLandingToAccountHolder) object;
    if (this.arguments.containsKey("isLegalPerson") != that.arguments.containsKey("isLegalPerson")) {
      return false;
    }
    if (isLegalPerson() != that.isLegalPerson()) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode() {
    int result = 1;
    // Example: with the flag true, result becomes 31 * 1 + 1 = 32, and the next step gives 31 * 32
    // = 992 plus the action id.
    result = 31 * result + (isLegalPerson() ? 1 : 0);
    result = 31 * result + getActionId();
    return result;
  }
  
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // The key is copied only if present, and the constructor always adds it.
    if (arguments.containsKey("isLegalPerson")) {
      boolean isLegalPerson = (boolean) arguments.get("isLegalPerson");
      __result.putBoolean("isLegalPerson", isLegalPerson);
    }
    return __result;
  }
  
  @Override
  public int getActionId() {
    return R.id.action_landingFragment_to_accountHolderFragment;
  }
  
  @Override
  public String toString() {
    return "ActionLandingFragmentToAccountHolderFragment(actionId="
      + getActionId()
      + "){isLegalPerson="
      + isLegalPerson()
      + "}";
  }
}
