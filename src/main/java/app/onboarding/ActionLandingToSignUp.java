/*
 * Describes the navigation from the landing screen to the sign-up screen, carrying six optional
 * strings: referrer code, email, identity token, identity provider, given name and last name. The
 * constructor stores each one in the arguments map, nulls included, and typed getters read them
 * back. getArguments copies them into a Bundle. equals, hashCode and toString all walk the same
 * six keys in the same order.
 */
package app.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.rentetor.rentetor.R;

import java.util.HashMap;

public class ActionLandingToSignUp implements NavDirections {
  
  public final HashMap arguments = new HashMap();
  
  /**
   * Accepts null for any argument; no value is checked, and each getter is marked nullable to
   * match.
   */
  public ActionLandingToSignUp(String referrerCode, String email, String identityToken, String
    identityProvider, String givenName, String lastName) {
    
    // Every key is put even when its value is null, so containsKey is true for all six keys after
    // construction, and the Bundle built later carries all of them.
    this.arguments.put("referrerCode", referrerCode);
    this.arguments.put("email", email);
    this.arguments.put("identityToken", identityToken);
    this.arguments.put("identityProvider", identityProvider);
    this.arguments.put("givenName", givenName);
    this.arguments.put("lastName", lastName);
    
  }
  
  @SuppressWarnings("unchecked")
  @Nullable
  public String getEmail() {
    return (String) this.arguments.get("email");
  }
  
  @SuppressWarnings("unchecked")
  @Nullable
  public String getGivenName() {
    return (String) this.arguments.get("givenName");
  }
  
  @SuppressWarnings("unchecked")
  @Nullable
  public String getIdentityProvider() {
    return (String) this.arguments.get("identityProvider");
  }
  
  @SuppressWarnings("unchecked")
  @Nullable
  public String getIdentityToken() {
    return (String) this.arguments.get("identityToken");
  }
  
  @SuppressWarnings("unchecked")
  @Nullable
  public String getLastName() {
    return (String) this.arguments.get("lastName");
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
    
    ActionLandingToSignUp that = (ActionLandingToSignUp) object;
    
    // Each field is compared in two steps: first whether both maps hold the key, then the values
    // with a null-safe comparison in which two nulls count as equal.
    if (this.arguments.containsKey("referrerCode") != that.arguments.containsKey("referrerCode")) {
      
      return false;
    }
    
    // Example: a null referrer code on both sides passes; a null here against a code on the other
    // side fails because that.getReferrerCode() is non-null.
    if (getReferrerCode() != null ? !getReferrerCode().equals(that.getReferrerCode()) : that.getReferrerCode() != null) {
      
      return false;
      
    }
    
    if (this.arguments.containsKey("email") != that.arguments.containsKey("email")) {
      
      return false;
      
    }
    
    if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
      
      return false;
      
    }
    
    if (this.arguments.containsKey("identityToken") != that.arguments.containsKey("identityToken")) {
      
      return false;
      
    }
    
    if (getIdentityToken() != null ? !getIdentityToken().equals(that.getIdentityToken()) : that.getIdentityToken() != null) {
      
      return false;
      
    }
    
    if (this.arguments.containsKey("identityProvider") != that.arguments.containsKey("identityProvider")) {
      
      return false;
    }
    
    if (getIdentityProvider() != null ? !getIdentityProvider().equals(that.getIdentityProvider()) : that.getIdentityProvider() != null) {
      return false;
    }
    
    if (this.arguments.containsKey("givenName") != that.arguments.containsKey("givenName")) {
      return false;
    }
    if (getGivenName() != null ? !getGivenName().equals(that.getGivenName()) : that.getGivenName() != null) {
      return false;
    }
    
    if (this.arguments.containsKey("lastName") != that.arguments.containsKey("lastName")) {
      
      return false;
      
    }
    
    if (getLastName() != null ? !getLastName().equals(that.getLastName()) : that.getLastName() != null) {
      
      return false;
      
    }
    
    return true;
  }
  
  @SuppressWarnings("unchecked")
  @Nullable
  public String getReferrerCode() {
    return (String) this.arguments.get("referrerCode");
  }
  
  @Override
  public int hashCode() {
    int result = 1;
    
    // Fields are folded in the same order as in equals, each null contributing 0, so equal objects
    // produce equal hashes; the action id is added last.
    result = 31 * result + (getReferrerCode() != null ? getReferrerCode().hashCode() : 0);
    
    result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
    
    result = 31 * result + (getIdentityToken() != null ? getIdentityToken().hashCode() : 0);
    
    result = 31 * result + (getIdentityProvider() != null ? getIdentityProvider().hashCode() : 0);
    
    result = 31 * result + (getGivenName() != null ? getGivenName().hashCode() : 0);
    
    result = 31 * result + (getLastName() != null ? getLastName().hashCode() : 0);
    
    result = 31 * result + getActionId();
    
    return result;
    
  }
  
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Bundle getArguments() {
    
    Bundle __result = new Bundle();
    
    // The containsKey guards leave out only keys that were never stored; a stored null is still
    // written, since putString accepts a null value.
    if (arguments.containsKey("referrerCode")) {
      
      String referrerCode = (String) arguments.get("referrerCode");
      
      __result.putString("referrerCode", referrerCode);
      
    }
    if (arguments.containsKey("email")) {
      
      String email = (String) arguments.get("email");
      
      __result.putString("email", email);
      
    }
    if (arguments.containsKey("identityToken")) {
      
      String identityToken = (String) arguments.get("identityToken");
      
      __result.putString("identityToken", identityToken);
      
    }
    if (arguments.containsKey("identityProvider")) {
      
      String identityProvider = (String) arguments.get("identityProvider");
      
      __result.putString("identityProvider", identityProvider);
      
    }
    if (arguments.containsKey("givenName")) {
      
      String givenName = (String) arguments.get("givenName");
      
      __result.putString("givenName", givenName);
      
    }
    if (arguments.containsKey("lastName")) {
      
      String lastName = (String) arguments.get("lastName");
      
      __result.putString("lastName", lastName);
      
    }
    
    return __result;
    
  }
  
  @Override
  public int getActionId() {
    return R.id.action_landingFragment_to_signUpFragment;
    
  }
  
  @Override
  public String toString() {
    return "ActionLandingFragmentToSignUpFragment(actionId="
      + getActionId()
      + "){referrerCode="
      + getReferrerCode()
      + ", email="
      + getEmail()
      + ", identityToken="
      + getIdentityToken()
      + ", identityProvider="
      + getIdentityProvider()
      + ", givenName="
      + getGivenName()
      + ", lastName="
      + getLastName()
      + "}";
  }
}
