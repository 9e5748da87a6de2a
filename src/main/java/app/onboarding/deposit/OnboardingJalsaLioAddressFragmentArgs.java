/*
 * Typed arguments of the address screen, rebuilt from a navigation Bundle. fromBundle requires a
 * non-null front identification document and accepts an optional back document, storing both under
 * their bundle keys in a map that the getters, equals and hashCode read. The no-argument
 * constructor leaves the map empty, so its getters return null.
 */
package app.onboarding.deposit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.rentetor.rentetor.documents.Document;

import java.io.Serializable;
import java.util.HashMap;

public class OnboardingJalsaLioAddressFragmentArgs implements NavArgs {

    /**
     * Filled only by fromBundle. After a successful fromBundle both keys are always present, the
     * back one possibly holding null.
     */
    public final HashMap arguments;

    public OnboardingJalsaLioAddressFragmentArgs() {
        this.arguments = new HashMap();
    }

    @NonNull
    public static OnboardingJalsaLioAddressFragmentArgs fromBundle(@NonNull final Bundle bundle) {
        final OnboardingJalsaLioAddressFragmentArgs onboardingJalsaLioAddressFragmentArgs = new OnboardingJalsaLioAddressFragmentArgs();
        // The bundle needs this class's class loader so that a Parcelable Document can be
        // unmarshalled when it is read.
        bundle.setClassLoader(OnboardingJalsaLioAddressFragmentArgs.class.getClassLoader());
        // Checks run in order: missing front key, Document being neither Parcelable nor
        // Serializable, then a null front value. Each one throws before anything is stored.
        if (bundle.containsKey("user_identification_file")) {
            final Class<Document> userIdentificationFileClass = Document.class;
            if (!Parcelable.class.isAssignableFrom(userIdentificationFileClass) && !Serializable.class.isAssignableFrom(userIdentificationFileClass)) {
                final String className = userIdentificationFileClass.getName();
                final String str = " must implement Parcelable or Serializable or must be an Enum.";
                final String str2 = className.concat(str);
                throw new UnsupportedOperationException(str2);
            }
            Document document = (Document) bundle.get("user_identification_file");
            if (document == null) {
                final String str3 = "Argument \"user_identification_file\" is marked as non-null but was passed a null value.";
                throw new IllegalArgumentException(str3);
            }
            onboardingJalsaLioAddressFragmentArgs.arguments.put("user_identification_file", document);
            // A back key that is present is copied even when its value is null, and an absent key
            // is stored as null. Both cases therefore read back as null from
            // getUserIdentificationFileBack.
            if (bundle.containsKey("user_identification_file_back")) {
                final Class<Document> userIdentificationFileBackClass = Document.class;
                if (Parcelable.class.isAssignableFrom(userIdentificationFileBackClass) || Serializable.class.isAssignableFrom(userIdentificationFileBackClass)) {
                    var userIdentificationFileBack = (Document) bundle.get("user_identification_file_back");
                    onboardingJalsaLioAddressFragmentArgs.arguments.put("user_identification_file_back", userIdentificationFileBack);
                    return onboardingJalsaLioAddressFragmentArgs;
                }
                final String className2 = userIdentificationFileBackClass.getName();
                final String str4 = " must implement Parcelable or Serializable or must be an Enum.";
                final String str5 = className2.concat(str4);
                throw new UnsupportedOperationException(str5);
            }
            onboardingJalsaLioAddressFragmentArgs.arguments.put("user_identification_file_back", null);
            return onboardingJalsaLioAddressFragmentArgs;
        } else {
            final String str6 = "Required argument \"user_identification_file\" is missing and does not have an android:defaultValue";
            throw new IllegalArgumentException(str6);
        }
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
            if (OnboardingJalsaLioAddressFragmentArgs.class == aClass) {
                OnboardingJalsaLioAddressFragmentArgs onboardingJalsaLioAddressFragmentArgs = (OnboardingJalsaLioAddressFragmentArgs) object;
                // Key presence is compared as well as values, so an empty instance from the
                // constructor never equals one from fromBundle.
                if (this.arguments.containsKey("user_identification_file") != onboardingJalsaLioAddressFragmentArgs.arguments.containsKey("user_identification_file")) {
                    return false;
                }
                if (getUserIdentificationFile() != null ? getUserIdentificationFile().equals(onboardingJalsaLioAddressFragmentArgs.getUserIdentificationFile()) : onboardingJalsaLioAddressFragmentArgs.getUserIdentificationFile() == null) {
                    if (this.arguments.containsKey("user_identification_file_back") != onboardingJalsaLioAddressFragmentArgs.arguments.containsKey("user_identification_file_back")) {
                        return false;
                    }
                    if (getUserIdentificationFileBack() != null ? !getUserIdentificationFileBack().equals(onboardingJalsaLioAddressFragmentArgs.getUserIdentificationFileBack()) : onboardingJalsaLioAddressFragmentArgs.getUserIdentificationFileBack() != null) {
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
        // With both documents null the result is 31 * (31 * 1 + 0) + 0 = 961. A non-null front
        // document's hash is added before the last multiplication by 31.
        int result = 1;
        result = 31 * result + (getUserIdentificationFile() != null ? getUserIdentificationFile().hashCode() : 0);
        result = 31 * result + (getUserIdentificationFileBack() != null ? getUserIdentificationFileBack().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Gives OnboardingJalsaLioAddressFragmentArgs{userIdentificationFile=…,
        // userIdentificationFileBack=null} for a bundle without a back file.
        sb.append("OnboardingJalsaLioAddressFragmentArgs{userIdentificationFile=");
        sb.append(getUserIdentificationFile());
        sb.append(", userIdentificationFileBack=");
        sb.append(getUserIdentificationFileBack());
        sb.append("}");
        return sb.toString();
    }
}
