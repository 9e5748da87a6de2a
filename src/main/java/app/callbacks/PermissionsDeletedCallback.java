/*
 * Singleton Graph API completion callback, shared through INSTANCE. On completion it reads the
 * SignUpActivity permission list and writes a debug log line; the response itself is never
 * inspected.
 */
package app.callbacks;

import logging.Logger2;
import com.rentetor.rentetor.SignUpActivity;
import com.facebook.GraphRequest;

public final class PermissionsDeletedCallback implements GraphRequest.Callback {
    public static final PermissionsDeletedCallback INSTANCE = new PermissionsDeletedCallback();

    @Override
    public final void onCompleted(com.facebook.GraphResponse response) {
        String[] permissions = SignUpActivity.permissions;
        Logger2.tree.debug("Permissions deleted from the Facebook user's account");
    }
}
