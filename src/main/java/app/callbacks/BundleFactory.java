/*
 * Builds a Bundle holding one string under the given name, used for single-parameter analytics
 * events.
 */
package app.callbacks;

import android.os.Bundle;

public final class BundleFactory {
    public static Bundle createBundle(String name, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(name, value);

        return bundle;
    }
}
