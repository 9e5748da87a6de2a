// Stand-in for the measurement SDK's Phenotype flag factory (PhenotypeFlag.Factory): makes the
// named flags of one configuration package.
package app.gservices;

import android.net.Uri;

public class FlagFactory {
    public final Uri uri;

    public FlagFactory(Uri uri) {
        this.uri = uri;
    }

    public Flag<Boolean> createBooleanFlag(String name, boolean defaultValue) {
        return new Flag<>(this, name, defaultValue);
    }

    public Flag<Long> createLongFlag(String name, long defaultValue) {
        return new Flag<>(this, name, defaultValue);
    }

    public Flag<String> createStringFlag(String name, String defaultValue) {
        return new Flag<>(this, name, defaultValue);
    }
}
