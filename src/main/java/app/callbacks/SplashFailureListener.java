package app.callbacks;

import com.rentetor.rentetor.LinkDispatcher;
import com.rentetor.rentetor.LoginActions;

/**
 * On any failure it continues the splash flow as if there were no link. callback must be a
 * LinkDispatcher.Callback.
 */
public final class SplashFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final LoginActions.Marker callback;

    @Override
    public void onFailure(Exception e) {
        ((LinkDispatcher.Callback) callback).proceed();
    }

    public SplashFailureListener(LoginActions.Marker callback) {
        this.callback = callback;
    }
}
