/*
 * Navigation arguments for the sign-up screen, read from a Bundle into a map and exposed through
 * typed getters. fromBundle requires six string keys: referrer code, email, identity token,
 * identity provider, given name and last name. Getters, equals, hashCode and toString all read
 * through argsMap, so entries put into the public map after construction change all of them.
 */
package signup;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SignUpFragmentArgs implements NavArgs {
    /**
     * Raw-typed map from argument name to value; in equals, a key present with a null value
     * differs from an absent key.
     */
    public final HashMap argsMap = new HashMap();

    @NonNull
    public static SignUpFragmentArgs fromBundle(@NonNull Bundle bundle) {
        // Starts from an empty map, so an instance made with new has no entries and all its
        // getters return null.
        SignUpFragmentArgs __result = new SignUpFragmentArgs();
        // Sets the class loader before any read, so values unparcelled from the bundle resolve
        // against this app's classes.
        bundle.setClassLoader(SignUpFragmentArgs.class.getClassLoader());
        // Keys are checked in a fixed order and the first missing one throws; a present key whose
        // value is null or not a String is stored as null, because getString returns null in that
        // case.
        if (bundle.containsKey("referrerCode")) {
            String referrerCode;
            referrerCode = bundle.getString("referrerCode");
            __result.argsMap.put("referrerCode", referrerCode);
        } else {
            throw new IllegalArgumentException("Required argument \"referrerCode\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("email")) {
            String email;
            email = bundle.getString("email");
            __result.argsMap.put("email", email);
        } else {
            throw new IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("identityToken")) {
            String identityToken;
            identityToken = bundle.getString("identityToken");
            __result.argsMap.put("identityToken", identityToken);
        } else {
            throw new IllegalArgumentException("Required argument \"identityToken\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("identityProvider")) {
            String identityProvider;
            identityProvider = bundle.getString("identityProvider");
            __result.argsMap.put("identityProvider", identityProvider);
        } else {
            throw new IllegalArgumentException("Required argument \"identityProvider\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("givenName")) {
            String givenName;
            givenName = bundle.getString("givenName");
            __result.argsMap.put("givenName", givenName);
        } else {
            throw new IllegalArgumentException("Required argument \"givenName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("lastName")) {
            String lastName;
            lastName = bundle.getString("lastName");
            __result.argsMap.put("lastName", lastName);
        } else {
            throw new IllegalArgumentException("Required argument \"lastName\" is missing and does not have an android:defaultValue");
        }
        // Reaching here means all six keys were present, though any of the values may still be
        // null.
        return __result;
    }

    /**
     * Like the other getters, returns null both for an absent key and for a key stored with a null
     * value.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getReferrerCode() {
        return (String) argsMap.get("referrerCode");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getEmail() {
        return (String) argsMap.get("email");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getIdentityToken() {
        return (String) argsMap.get("identityToken");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getIdentityProvider() {
        return (String) argsMap.get("identityProvider");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getGivenName() {
        return (String) argsMap.get("givenName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getLastName() {
        return (String) argsMap.get("lastName");
    }

    /**
     * Compares each of the six fields in turn, first by whether the key exists in each map and
     * then by null-safe value equality, returning false at the first mismatch.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SignUpFragmentArgs that = (SignUpFragmentArgs) object;
        // The presence check separates an object with a key mapped to null from one without that
        // key, which the getters alone would treat as equal.
        if (argsMap.containsKey("referrerCode") != that.argsMap.containsKey("referrerCode")) {
            return false;
        }
        // Null-safe comparison: two nulls count as equal, and one null with one non-null counts as
        // different.
        if (getReferrerCode() != null ? !getReferrerCode().equals(that.getReferrerCode()) : that.getReferrerCode() != null) {
            return false;
        }
        if (argsMap.containsKey("email") != that.argsMap.containsKey("email")) {
            return false;
        }
        if (getEmail() != null ? !getEmail().equals(that.getEmail()) : that.getEmail() != null) {
            return false;
        }
        if (argsMap.containsKey("identityToken") != that.argsMap.containsKey("identityToken")) {
            return false;
        }
        if (getIdentityToken() != null ? !getIdentityToken().equals(that.getIdentityToken()) : that.getIdentityToken() != null) {
            return false;
        }
        if (argsMap.containsKey("identityProvider") != that.argsMap.containsKey("identityProvider")) {
            return false;
        }
        if (getIdentityProvider() != null ? !getIdentityProvider().equals(that.getIdentityProvider()) : that.getIdentityProvider() != null) {
            return false;
        }
        if (argsMap.containsKey("givenName") != that.argsMap.containsKey("givenName")) {
            return false;
        }
        if (getGivenName() != null ? !getGivenName().equals(that.getGivenName()) : that.getGivenName() != null) {
            return false;
        }
        if (argsMap.containsKey("lastName") != that.argsMap.containsKey("lastName")) {
            return false;
        }
        if (getLastName() != null ? !getLastName().equals(that.getLastName()) : that.getLastName() != null) {
            return false;
        }
        return true;
    }

    /**
     * Standard 31-multiplier hash over the six getters, with null counting as 0; when all six are
     * null the result is 31^6 = 887503681. It ignores key presence, which equals still checks, so
     * equal objects still hash alike.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getReferrerCode() != null ? getReferrerCode().hashCode() : 0);
        result = 31 * result + (getEmail() != null ? getEmail().hashCode() : 0);
        result = 31 * result + (getIdentityToken() != null ? getIdentityToken().hashCode() : 0);
        result = 31 * result + (getIdentityProvider() != null ? getIdentityProvider().hashCode() : 0);
        result = 31 * result + (getGivenName() != null ? getGivenName().hashCode() : 0);
        result = 31 * result + (getLastName() != null ? getLastName().hashCode() : 0);
        return result;
    }

    /**
     * Prints all six values by name, in argument order.
     */
    @Override
    public String toString() {
        return "NewSignUpFragmentArgs{" +
                "referrerCode=" + getReferrerCode() +
                ", email=" + getEmail() +
                ", identityToken=" + getIdentityToken() +
                ", identityProvider=" + getIdentityProvider() +
                ", givenName=" + getGivenName() +
                ", lastName=" + getLastName() +
                "}";
    }

}
