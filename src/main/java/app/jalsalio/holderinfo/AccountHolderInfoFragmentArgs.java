/*
 * Holds the navigation arguments for the account-holder info screen in a map keyed by name, with
 * one required boolean, isLegalPerson. fromBundle rejects a bundle that lacks the key. The getter,
 * equals, hashCode and toString all read the value back from the map.
 */
package app.jalsalio.holderinfo;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountHolderInfoFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap<>();

  @NonNull
  public static AccountHolderInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountHolderInfoFragmentArgs args = new AccountHolderInfoFragmentArgs();
    bundle.setClassLoader(AccountHolderInfoFragmentArgs.class.getClassLoader());
    // The argument has no default value, so a missing key throws IllegalArgumentException instead
    // of silently reading false.
    if (!bundle.containsKey("isLegalPerson")) {
      throw new IllegalArgumentException("Required argument \"isLegalPerson\" is missing and does not have an android:defaultValue");
    }
    boolean isLegalPerson = bundle.getBoolean("isLegalPerson");
    args.arguments.put("isLegalPerson", isLegalPerson);
    return args;
  }

  public boolean isLegalPerson() {
    // The key must be present. An instance made with the bare constructor has an empty map, and
    // unboxing the null entry throws NullPointerException.
    return (Boolean) arguments.get("isLegalPerson");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null) {
      Class otherClass = object.getClass();
      if (AccountHolderInfoFragmentArgs.class == otherClass) {
        AccountHolderInfoFragmentArgs that = (AccountHolderInfoFragmentArgs) object;
        // Two instances are unequal if only one of them holds the key, before their values are
        // ever compared.
        if (arguments.containsKey("isLegalPerson") != that.arguments.containsKey("isLegalPerson")) {
          return false;
        }
        return isLegalPerson() == that.isLegalPerson();
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Only the single boolean feeds the hash: true gives 32 and false gives 31.
    return 31 + (isLegalPerson() ? 1 : 0);
  }

  @Override
  public String toString() {
    return new StringBuilder("AccountHolderInfoFragmentArgs{isLegalPerson=").append(isLegalPerson()).append("}")
        .toString();
  }
}
