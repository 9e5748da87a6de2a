package host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no Play services app: this marks it present and up to date, unless a run sets result. */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

    public static int result = ConnectionResult.SUCCESS;

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return result;
    }
}
