/*
 * Looks up a raw configuration value by flag name, possibly null.
 */
package app.gservices;

import androidx.annotation.Nullable;

public interface ConfigLookup {

    @Nullable
    Object getFlagValue(String str);
}
