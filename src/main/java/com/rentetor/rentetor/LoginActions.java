/*
 * Checks whether an optional bundle's "action" entry equals "login", giving false for a null
 * bundle or missing key, and declares a URI-choice callback and an empty marker interface.
 */
package com.rentetor.rentetor;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class LoginActions {

    public static boolean isLoginAction(@Nullable Bundle data) {
        if (data == null) return false;

        String action = data.getString("action", "");
        return "login".equals(action);
    }

    public interface UriListener {
        void onUriSelected(Uri uri);

        void onCancelled();
    }

    public interface Marker {
    }

}
