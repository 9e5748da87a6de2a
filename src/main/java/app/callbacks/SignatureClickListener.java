/*
 * Provides one shared, stateless click listener whose onClick only reads
 * SignatureActivity.REQUEST_CODE into a local.
 */
package app.callbacks;

import android.view.View;

import com.rentetor.rentetor.SignatureActivity;

public final class SignatureClickListener implements View.OnClickListener {
    public static final SignatureClickListener INSTANCE = new SignatureClickListener();

    @Override
    public final void onClick(final View v) {
        final int requestCode = SignatureActivity.REQUEST_CODE;
    }
}
