/*
 * Turns connectivity broadcasts into deduplicated connected/disconnected callbacks to a weakly
 * held listener. Below Lollipop, the system CONNECTIVITY_ACTION is handled directly. From Lollipop
 * on, only the app's own "com.rentetor.rentetor.CONNECTIVITY_CHANGE" action is handled;
 * registerWithCallback listens for it alongside a NetworkCallback the caller supplies. Each event
 * is checked against the active NetworkInfo, and the listener is called only when the connected
 * state flips or on the very first event. Register and unregister with the matching pair of static
 * methods so the callback and the receiver are released together.
 */
package com.rentetor.rentetor.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import logging.Logger2;

public class InternetConnectionReceiver extends BroadcastReceiver {

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean connected, int networkType);
    }

    /**
     * Held weakly so the receiver does not keep the listener alive; once the listener is
     * collected, events still update isConnected but reach no one.
     */
    public WeakReference<ConnectivityListener> listenerRef;

    // pendingNotify makes the first received event always reach the listener
    public boolean isConnected, pendingNotify;

    /**
     * Default listener for the no-argument constructor; it only logs the state and the network
     * type.
     */
    public static final ConnectivityListener loggingListener = (connected, networkType) -> {
        Logger2.instance.debug("Has connectivity: %b | %d", connected, networkType);
    };

    public InternetConnectionReceiver(ConnectivityListener listener) {
        listenerRef = new WeakReference<>(listener);
        // Starting as connected means a first "connected" event matches this state, so only
        // pendingNotify lets it through.
        isConnected = true;
        pendingNotify = true;

    }

    public InternetConnectionReceiver() {
        this(loggingListener);
    }

    /**
     * Registers for the system CONNECTIVITY_ACTION only, and onReceive acts on that action only
     * below Lollipop.
     */
    public static void registerConnectivityReceiver(Context context, InternetConnectionReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Builds the app-private action that onReceive accepts on every API level; the no-connectivity
     * extra is set only when asked for, and without it the event reads as connected.
     */
    public static Intent createConnectivityIntent(boolean noConnectivity) {
        Intent intent = new Intent();
        intent.setAction("com.rentetor.rentetor.CONNECTIVITY_CHANGE");
        if (noConnectivity) {
            intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        }
        return intent;
    }

    public static void registerWithCallback(@NonNull Context context,
                                            @NonNull InternetConnectionReceiver receiver,
                                            @NonNull ConnectivityManager.NetworkCallback callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rentetor.rentetor.CONNECTIVITY_CHANGE");

        // Stays true below Lollipop, so no network callback is registered there and no initial
        // broadcast is sent.
        boolean hasActiveNetwork = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
            // A null active network at registration means the device is offline now.
            hasActiveNetwork = cm.getActiveNetworkInfo() != null;
        }

        context.registerReceiver(receiver, filter);
        // Sent after registerReceiver so this receiver can get it, and pendingNotify lets this
        // first event through, so the listener learns of the offline state right away.
        if (!hasActiveNetwork) {
            Intent intent = createConnectivityIntent(true);
            context.sendBroadcast(intent);
        }
    }

    public static void unregisterWithCallback(@NonNull Context context,
                                              @NonNull InternetConnectionReceiver receiver,
                                              @NonNull ConnectivityManager.NetworkCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(callback);
        }
        // Must pair with registerWithCallback, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The system broadcast counts only below Lollipop; newer levels rely on the custom action.
        boolean isLegacyApi = ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action) &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        if (isLegacyApi || "com.rentetor.rentetor.CONNECTIVITY_CHANGE".equalsIgnoreCase(action)) {
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            boolean hasConnectivity = !noConnectivity;

            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            // -1 is reported whenever no active network is connected or connecting.
            int networkType = -1;

            if (hasConnectivity) {
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    networkType = activeNetwork.getType();
                }
            } else {
                // An active network overrides the no-connectivity extra
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    networkType = activeNetwork.getType();
                    hasConnectivity = true;
                }
            }

            // Example: isConnected starts true and pendingNotify starts true. A first disconnected
            // event notifies (false, -1) and clears the flag. A second disconnected event is
            // suppressed because the states match. A later connected event flips the XOR and
            // notifies (true, type).
            if (isConnected ^ hasConnectivity || pendingNotify) {
                pendingNotify = false;
                isConnected = hasConnectivity;
                ConnectivityListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onConnectivityChanged(hasConnectivity, networkType);
                }
            }
        }
    }
}
