package app.callbacks;

import app.dialog.ToastHelper;
import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.BridgeActivity;
import com.rentetor.rentetor.R;
import com.google.android.gms.common.ConnectionResult;

/**
 * Reacts to a Google Play services result for the splash (kind 0) or the bridge (kind 1). A null
 * code takes the fixed-message path.
 */
public final class PlayServicesErrorHandler implements cf.l_2 {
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
                Integer errorCode = (Integer)result;
                if(errorCode != null) {
                    // A non-null code is passed on with request code 9000, and the result is
                    // shown.
                    z5.b_2.d.d(splash, errorCode.intValue(), 9000).show();
                } else {
                    ToastHelper.showToast(splash, R.string.no_mobile_services, 1);
                    splash.finish();
                }

                return te.l_2.a;
            }
            default: {
                BridgeActivity bridge = (BridgeActivity)this.target;
                Integer errorCode = (Integer)result;
                if(errorCode != null) {
                    // The bridge returns the code's text from ConnectionResult as its error.
                    bridge.finishWithError(ConnectionResult.d1(errorCode.intValue()));
                } else {
                    bridge.finishWithError(bridge.getString(R.string.must_install_mobile_services_error));
                    bridge.finish();
                }

                return te.l_2.a;
            }
        }
    }
}
