/*
 * A base fragment that listens for connectivity changes while it is resumed and warns the user
 * when the connection drops. onResume registers an InternetConnectionReceiver, together with a
 * NetworkStateCallback on API 21 and up, and onPause and onStop unregister it. receiverRegistered
 * keeps each registration paired with one unregistration. onConnectivityChanged records the state
 * and network type. On a drop it shows an indefinite snackbar with a settings action over
 * contentView, or a toast when no visible view is available. On reconnection it dismisses that
 * snackbar.
 */
package app.account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.net.InternetConnectionReceiver;
import com.google.android.material.snackbar.Snackbar;

import app.callbacks.ActionClickListener;
import app.dialog.ToastHelper;
import app.network2.NetworkStateCallback;

public class NetworkAwareFragment extends Fragment implements InternetConnectionReceiver.ConnectivityListener {
    public InternetConnectionReceiver connectionReceiver;
    public Context appContext;
    /**
     * Anchor for the no-connection snackbar. While it is null, a toast is shown instead.
     */
    public View contentView;
    public Snackbar snackbar;
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set on registration and cleared on unregistration. unregisterNetworkReceiver runs from both
     * onPause and onStop, and this flag makes the second call do nothing.
     */
    public boolean receiverRegistered;
    public boolean connected = true;
    /**
     * Last known connection kind. It starts as WIFI and changes only on a connected event.
     */
    public String networkType = "WIFI";

    public static final int DEFAULT_CODE = 0;

    private void unregisterNetworkReceiver() {
        if (this.receiverRegistered) {
            // Must take the same branch as onResume: on API 21 and up the callback stored there is
            // passed back, below that only the plain receiver is unregistered.
            if (Build.VERSION.SDK_INT >= 21) {
                InternetConnectionReceiver.unregisterWithCallback(this.appContext, this.connectionReceiver, this.networkCallback);
            } else {
                InternetConnectionReceiver.ConnectivityListener defaultListener = InternetConnectionReceiver.loggingListener;
                this.appContext.unregisterReceiver(this.connectionReceiver);
            }
            this.receiverRegistered = false;
        }
    }

    @Override
    public void onConnectivityChanged(boolean connected, int connectionType) {
        this.connected = connected;
        if (!connected) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (isVisible()) {
                    View view = this.contentView;
                    if (view != null) {
                        // -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays until it is
                        // dismissed on reconnection, pause or stop.
                        this.snackbar = Snackbar.make(view, R.string.connectivity_noconnection, -2);
                        this.snackbar.setAction(R.string.ajustes, new ActionClickListener(this));
                        this.snackbar.setActionTextColor(this.appContext.getResources().getColor(R.color.azul_rentetor_light));
                        this.snackbar.show();
                        return;
                    }
                }
                // Reached when the fragment is not visible or has no contentView.
                ToastHelper.showToast(activity, R.string.connectivity_noconnection, 1);
                return;
            }
            // With no activity nothing is shown, but connected has already been set to false.
            return;
        }
        InternetConnectionReceiver.ConnectivityListener defaultListener = InternetConnectionReceiver.loggingListener;
        // 1 and 6 are ConnectivityManager.TYPE_WIFI and TYPE_WIMAX. Every other type counts as
        // MOBILE.
        this.networkType = (connectionType == 1 || connectionType == 6) ? "WIFI" : "MOBILE";
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeping the application context means registration and resource lookups do not hold on
        // to the activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onPause() {
        unregisterNetworkReceiver();
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onPause();
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        InternetConnectionReceiver internetConnectionReceiver = this.connectionReceiver = new InternetConnectionReceiver(this);
        if (!this.receiverRegistered) {
            if (Build.VERSION.SDK_INT >= 21) {
                Context context = this.appContext;
                InternetConnectionReceiver.ConnectivityListener defaultListener = InternetConnectionReceiver.loggingListener;
                NetworkStateCallback stateCallback = new NetworkStateCallback(context);
                // Kept so that unregisterNetworkReceiver can hand this same callback instance back
                // when unregistering.
                this.networkCallback = stateCallback;
                InternetConnectionReceiver.registerWithCallback(this.appContext, this.connectionReceiver, stateCallback);
            } else {
                InternetConnectionReceiver.registerConnectivityReceiver(this.appContext, internetConnectionReceiver);
            }
            this.receiverRegistered = true;
        }
    }

    @Override
    // androidx.fragment.app.Fragment
    public void onStop() {
        // onStop normally follows onPause, which has already unregistered, so this call is usually
        // a no-op.
        unregisterNetworkReceiver();
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onStop();
    }
}
