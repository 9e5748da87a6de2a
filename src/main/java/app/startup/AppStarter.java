package app.startup;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import timber.log.Timber;

/**
 * Brings the device's security provider up to date through Play services once the TLS context is
 * ready, so TLS 1.2 connections also work on older devices. Without Play services the device keeps
 * its own provider.
 */
public final class AppStarter {
    private AppStarter() {
    }

    public static void start(Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            Timber.w(e, "Security provider not updated");
        }
    }
}
