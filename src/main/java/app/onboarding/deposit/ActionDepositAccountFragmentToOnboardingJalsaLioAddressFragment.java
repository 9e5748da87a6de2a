/*
 * Navigation directions for the action from the deposit account screen to the address screen,
 * carrying the front identification document and an optional back document. The constructor stores
 * the front file in the arguments map, and getArguments copies both entries into a Bundle for the
 * navigation component under the same keys that OnboardingJalsaLioAddressFragmentArgs.fromBundle
 * reads. equals, hashCode and toString are all driven by that map.
 */
package app.onboarding.deposit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.documents.Document;

import java.io.Serializable;
import java.util.HashMap;

public class ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment implements NavDirections {

    /**
     * Keyed by argument name. The constructor puts only the front file, so the back file is
     * present only if a caller adds it through getArgumentsMap.
     */
    public final HashMap arguments;

    public ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment(Document userIdentificationFile, DepositAccountFragmentDirections directions) {
        final HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        // A null front file is rejected with IllegalArgumentException, so a newly built instance
        // always holds a non-null front entry.
        if (userIdentificationFile != null) {
            hashMap.put("user_identification_file", userIdentificationFile);
            return;
        }
        final String str = "Argument \"user_identification_file\" is marked as non-null but was passed a null value.";
        throw new IllegalArgumentException(str);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        final Bundle bundle = new Bundle();
        if (this.arguments.containsKey("user_identification_file")) {
            Document document = (Document) this.arguments.get("user_identification_file");
            // A non-null document is stored as Serializable only when Document is not Parcelable,
            // and if Document is neither, UnsupportedOperationException is thrown. Parcelable
            // types and null values go through putParcelable.
            if (!Parcelable.class.isAssignableFrom(Document.class) && document != null) {
                if (!Serializable.class.isAssignableFrom(Document.class)) {
                    throw new UnsupportedOperationException(Document.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                var s = Serializable.class.cast(document);
                bundle.putSerializable("user_identification_file", (Serializable) s);
            } else {
                bundle.putParcelable("user_identification_file", (Parcelable) Parcelable.class.cast(document));
            }
        }
        if (this.arguments.containsKey("user_identification_file_back")) {
            var userIdentificationFileBack = (Document) this.arguments.get("user_identification_file_back");
            if (!Parcelable.class.isAssignableFrom(Document.class) && userIdentificationFileBack != null) {
                if (!Serializable.class.isAssignableFrom(Document.class)) {
                    throw new UnsupportedOperationException(Document.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("user_identification_file_back", (Serializable) Serializable.class.cast(userIdentificationFileBack));
            } else {
                bundle.putParcelable("user_identification_file_back", (Parcelable) Parcelable.class.cast(userIdentificationFileBack));
            }
        } else {
            // When no back file was added, the key is still written with a null value, so the
            // produced bundle always contains both keys.
            bundle.putSerializable("user_identification_file_back", null);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        // This navigation graph id is the same resource that toString reports.
        return R.id.action_depositAccountFragment_to_onboardingJalsaLioAddressFragment;
    }

    /** The arguments by key, for callers that add the optional back file. */
    public HashMap getArgumentsMap() {
        return this.arguments;
    }

    @NonNull
    public Document getUserIdentificationFile() {
        return (Document) this.arguments.get("user_identification_file");
    }

    @Nullable
    public Document getUserIdentificationFileBack() {
        return (Document) this.arguments.get("user_identification_file_back");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class aClass = object.getClass();
            if (ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment.class == aClass) {
                ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment actionDepositAccountFragmentToOnboardingJalsaLioAddressFragment = (ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment) object;
                // Two instances differ if one has a key the other lacks, even when both values
                // would read back as null.
                if (this.arguments.containsKey("user_identification_file") != actionDepositAccountFragmentToOnboardingJalsaLioAddressFragment.arguments.containsKey("user_identification_file")) {
                    return false;
                }
                if (getUserIdentificationFile() != null ? getUserIdentificationFile().equals(actionDepositAccountFragmentToOnboardingJalsaLioAddressFragment.getUserIdentificationFile()) : actionDepositAccountFragmentToOnboardingJalsaLioAddressFragment.getUserIdentificationFile() == null) {
                    if (this.arguments.containsKey("user_identification_file_back") != actionDepositAccountFragmentToOnboardingJalsaLioAddressFragment.arguments.containsKey("user_identification_file_back")) {
                        return false;
                    }
                    if (getUserIdentificationFileBack() != null ? !getUserIdentificationFileBack().equals(actionDepositAccountFragmentToOnboardingJalsaLioAddressFragment.getUserIdentificationFileBack()) : actionDepositAccountFragmentToOnboardingJalsaLioAddressFragment.getUserIdentificationFileBack() != null) {
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes both documents with the multiplier 31, so instances that are equal by equals also
        // hash the same.
        int result = 1;
        result = 31 * result + (getUserIdentificationFile() != null ? getUserIdentificationFile().hashCode() : 0);
        result = 31 * result + (getUserIdentificationFileBack() != null ? getUserIdentificationFileBack().hashCode() : 0);
        result = 31 * result + 2131296330;
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Produces text such as
        // ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment(actionId=<id>){userIdentificationFile=…,
        // userIdentificationFileBack=null} when no back file was added.
        sb.append("ActionDepositAccountFragmentToOnboardingJalsaLioAddressFragment(actionId=");
        sb.append(R.id.action_depositAccountFragment_to_onboardingJalsaLioAddressFragment);
        sb.append("){userIdentificationFile=");
        sb.append(getUserIdentificationFile());
        sb.append(", userIdentificationFileBack=");
        sb.append(getUserIdentificationFileBack());
        sb.append("}");
        return sb.toString();
    }
}
