/*
 * A process-wide PhoneStateListener is registered for signal strength events when getInstance
 * first creates it. Each event stores a level and a type index, derives the quality from the
 * active network's transport, and then notifies the weakly held listeners. A level of 99 means no
 * reading has arrived yet.
 */
package app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listens for cellular signal strength changes and passes the computed level,
 * the network type and the data transport quality to registered listeners.
 */
public class SignalStrengthMonitor extends PhoneStateListener {
	
	/**
	 * Indexed by signalType: 0 for GSM or LTE, 1 for EVDO, 2 for CDMA, and 3, the starting value,
	 * for none.
	 */
	public static final String[] NETWORK_TYPE_NAMES = {
			"GSM|LTE", "EVDO",
			"CDMA", "N/A"
	};
	
	/**
	 * A class implementing this interface can register for notifications of
	 * changed signal state.
	 */
	public interface SignalListener {
		
		/**
		 * Callback invoked when device signal state is changed.
		 * 
		 * @param signalLevel   The computed signal level.
		 * @param signalType    The index of the network type in {@link #NETWORK_TYPE_NAMES}.
		 * @param signalQuality 2 when the active network uses cellular transport, otherwise 3.
		 */
		void onSignalChanged(int signalLevel, int signalType, int signalQuality);
	}
	
	/**
	 * Weak references do not keep listeners alive; cleared entries are dropped during the next
	 * notification pass.
	 */
	public @NonNull final List<WeakReference<SignalListener>> listeners;
	
	public static SignalStrengthMonitor instance;
	public Context context;
	public      int                    signalType;
	public      int                    level;
	public      int                    quality;
	
	/**
	 * Synchronized so only one instance is built and registered. Later calls ignore their context,
	 * and if no TelephonyManager is found the instance never receives events.
	 */
	public static synchronized SignalStrengthMonitor getInstance(@NonNull Context context) {
		if (instance == null) {
			instance = new SignalStrengthMonitor(context);
			TelephonyManager telephonyManager = (TelephonyManager) instance.context.getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				telephonyManager.listen(instance, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
			}
		}
		return instance;
	}
	
	public SignalStrengthMonitor(@NonNull Context context) {
		// The application context is stored, so the singleton does not hold an activity.
		this.context = context.getApplicationContext();
		// The sentinel 99 means no reading yet; addListener checks it before replaying values.
		this.level   = 99;
		this.signalType = 3;
		this.quality = 3;
		this.listeners = new ArrayList<>();
	}
	
	public void addListener(@NonNull SignalListener listener) {
		listeners.add(new WeakReference<>(listener));
		// A new listener gets the last known values at once, but only after a reading exists.
		if (level != 99) {
			listener.onSignalChanged(level, signalType, quality);
		}
	}
	
	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		if (signalStrength.isGsm()) {
			// GSM
			int signalStrengthValue      = signalStrength.getGsmSignalStrength();
			// A GSM strength of 99 is treated as unknown and triggers the LTE dBm lookup.
			if (signalStrengthValue != 99) {
				// Signal value is supported by Android API
				level = signalStrengthValue;
			} else {
				// This fallback stays the level if the reflective lookup throws.
				signalStrengthValue = 20;
				try {
					// Read the LTE value through the hidden methods
					Method method = SignalStrength.class.getDeclaredMethod("getLteSignalStrength");
					method.setAccessible(true);
					method        = SignalStrength.class.getDeclaredMethod("getLteDbm");
					method.setAccessible(true);
					signalStrengthValue      = (int) method.invoke(signalStrength);
					// Integer.MAX_VALUE becomes 0xFF; any other dBm is offset by 140, so -100 dBm
					// gives a level of 40.
					if (signalStrengthValue == Integer.MAX_VALUE) {
						signalStrengthValue = 0xFF;
					} else {
						signalStrengthValue += 140;
					}
				} catch (Throwable ignored) {}
				level = signalStrengthValue;
			}
			signalType    = 0;
		} else {
			// CDMA, EVDO
			int evdoDbm = signalStrength.getEvdoDbm();
			int cdmaDbm = signalStrength.getCdmaDbm();
			// A value of -120 on one side selects the other technology; when both report, EVDO
			// wins only if its dBm is lower.
			if (evdoDbm == -120) {
				// CDMA
				signalType = 2;
				level = computeCdmaLevel(cdmaDbm, signalStrength.getCdmaEcio());
			} else if (cdmaDbm == -120) {
				// EVDO
				signalType = 1;
				level = computeEvdoLevel(evdoDbm, signalStrength.getEvdoEcio());
			} else if (evdoDbm < cdmaDbm) {
				// EVDO
				signalType = 1;
				level = computeEvdoLevel(evdoDbm, signalStrength.getEvdoEcio());
			} else {
				// CDMA
				signalType = 2;
				level = computeCdmaLevel(cdmaDbm, signalStrength.getCdmaEcio());
			}
		}
		
		// Stays 3 below API 23 or when the active network is not cellular.
		int quality = 3;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
			if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
				quality = 2;
			}
		}
		this.quality = quality;
		
		// Snapshots the fields so every listener in this pass receives the same values.
		int level      = this.level;
		int signalType = this.signalType;
		Iterator<WeakReference<SignalListener>> iterator = listeners.iterator();
		while (iterator.hasNext()) {
			SignalListener signalListener = iterator.next().get();
			if (signalListener == null) {
				// Removing through the iterator avoids a ConcurrentModificationException while
				// pruning.
				iterator.remove();
			} else {
				signalListener.onSignalChanged(level, signalType, quality);
			}
		}
	}
	
	/**
	 * Each input is bucketed into 16, 8, 4, 2, 1 or 99, and the smaller bucket is returned. For
	 * example, -85 dBm gives 4 and Ec/Io -95 gives 8, so the result is 4. Since 99 is the largest
	 * bucket, -110 dBm with Ec/Io -95 returns 8.
	 */
	public int computeCdmaLevel(int cdmaDbm, int cdmaEcio) {
		int levelDbm;
		int levelEcio;
		
		if (cdmaDbm >= -75) levelDbm = 16;
		else if (cdmaDbm >= -82) levelDbm = 8;
		else if (cdmaDbm >= -90) levelDbm = 4;
		else if (cdmaDbm >= -95) levelDbm = 2;
		else if (cdmaDbm >= -100) levelDbm = 1;
		else levelDbm = 99;
		
		if (cdmaEcio >= -90) levelEcio = 16;
		else if (cdmaEcio >= -100) levelEcio = 8;
		else if (cdmaEcio >= -115) levelEcio = 4;
		else if (cdmaEcio >= -130) levelEcio = 2;
		else if (cdmaEcio >= -150) levelEcio = 1;
		else levelEcio = 99;
		
		return levelDbm >= levelEcio ? levelEcio : levelDbm;
	}
	
	/**
	 * Uses the same bucketing and takes the smaller value. For example, -70 dBm gives 8 and an SNR
	 * of 3 gives 2, so the result is 2. The result is 99 only when both inputs fall below their
	 * lowest threshold.
	 */
	public int computeEvdoLevel(int evdoDbm, int evdoSnr) {
		int levelEvdoDbm;
		int levelEvdoSnr;
		
		if (evdoDbm >= -65) levelEvdoDbm = 16;
		else if (evdoDbm >= -75) levelEvdoDbm = 8;
		else if (evdoDbm >= -85) levelEvdoDbm = 4;
		else if (evdoDbm >= -95) levelEvdoDbm = 2;
		else if (evdoDbm >= -105) levelEvdoDbm = 1;
		else levelEvdoDbm = 99;
		
		if (evdoSnr >= 7) levelEvdoSnr = 16;
		else if (evdoSnr >= 6) levelEvdoSnr = 8;
		else if (evdoSnr >= 5) levelEvdoSnr = 4;
		else if (evdoSnr >= 3) levelEvdoSnr = 2;
		else if (evdoSnr >= 1) levelEvdoSnr = 1;
		else levelEvdoSnr = 99;
		
		return levelEvdoDbm >= levelEvdoSnr ? levelEvdoSnr : levelEvdoDbm;
	}
}
