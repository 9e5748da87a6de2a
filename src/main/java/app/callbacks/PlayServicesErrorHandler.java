/*
 * Handles a Play services availability result for the splash or the bridge screen, chosen by the
 * kind that each constructor sets. The result is an Integer error code or null. With a code, the
 * splash shows the library's error dialog and the bridge finishes with the library's error string.
 * With null, the splash shows a no-services toast and closes, while the bridge finishes with a
 * must-install message.
 */
package app.callbacks;

import app.dialog.ToastHelper;
import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.BridgeActivity;
import com.rentetor.rentetor.R;
import com.google.android.gms.common.ConnectionResult;

public final class PlayServicesErrorHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public PlayServicesErrorHandler(BPSplashActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public PlayServicesErrorHandler(BridgeActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public final Object invoke(Object result) {
        switch(this.kind) {
            case 0: {
                BPSplashActivity splash = (BPSplashActivity)this.target;
                // The result is cast to Integer, and null is the case that means no error code was
                // supplied.
                Integer errorCode = (Integer)result;
                if(errorCode != null) {
                    // 9000 is passed as the request code for the dialog that getErrorDialog
                    // builds.
                    com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorDialog(splash, errorCode.intValue(), 9000).show();
                } else {
                    ToastHelper.showToast(splash, R.string.no_mobile_services, 1);
                    splash.finish();
                }

                return kotlin.Unit.INSTANCE;
            }
            // Reached for kind 1, the bridge screen.
            default: {
                BridgeActivity bridge = (BridgeActivity)this.target;
                Integer errorCode = (Integer)result;
                if(errorCode != null) {
                    bridge.finishWithError(com.google.android.gms.common.GoogleApiAvailability.getInstance().getErrorString(errorCode.intValue()));
                } else {
                    bridge.finishWithError(bridge.getString(R.string.must_install_mobile_services_error));
                    bridge.finish();
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
