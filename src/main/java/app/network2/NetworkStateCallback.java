/*
 * Relays ConnectivityManager network callbacks as broadcasts built by
 * InternetConnectionReceiver.createConnectivityIntent, passing false when a network becomes
 * available and true when one is lost.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.rentetor.rentetor.net.InternetConnectionReceiver;

/**
 * Sends a connectivity broadcast whenever a network becomes available or is lost.
 */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
	
	public final Context context;
	
	public NetworkStateCallback(Context context) {
		this.context = context;
	}
	
	@Override
	public void onAvailable(Network network) {
		context.sendBroadcast(InternetConnectionReceiver.createConnectivityIntent(false));
	}
	
	@Override
	public void onLost(Network network) {
		context.sendBroadcast(InternetConnectionReceiver.createConnectivityIntent(true));
	}
}
