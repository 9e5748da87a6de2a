package com.lordatra.dexpack;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationHelper {

	private static char[] encodedChars;
	private static long decodeKey;
	private static String label;
	static  {
		initStringTables();
		label = StringAppender.append(decode(238, 6, '\u036f'), new StringBuilder(), "");
	}
	private static boolean primaryProviderEnabled = false;
	private static boolean secondaryProviderEnabled = false;
	
	public LocationHelper() {
		 
	}

	// XORs each encoded char with its position times the key and with the given char.
	private static String decode(int start, int length, char mask) {
		char[] chars = new char[length];
		for (int n = 0; n < length; n++) {
			chars[n] = (char) (int) (encodedChars[start + n] ^ n * decodeKey ^ mask);
		}
		return new String(chars);
	}

	/**
	 * Get the last known location with the best accuracy from two providers, if they are enabled
	 */
	public static CoordinateHolder findBestLocation(Context context) {

		if ( context == null) return null;

        Location primaryLocation = null;
        Location secondaryLocation = null;
		LocationManager locationManager;
		try {
			locationManager = (LocationManager) context.getSystemService(decode(0, 8, '\u497e').intern());
		} catch (Exception e) {
			ErrorAppender.appendError(decode(8, 41, '\0'), new StringBuilder(), e);
			return null;
		}
		try {
			primaryProviderEnabled = locationManager.isProviderEnabled(decode(49, 3, '\0').intern());
		} catch (Exception e) {
			ErrorAppender.appendError(decode(52, 30, '\0'), new StringBuilder(), e);
		}
		try {
			secondaryProviderEnabled = locationManager.isProviderEnabled(decode(82, 7, '\ub881').intern());
		} catch (Exception e) {
			ErrorAppender.appendError(decode(89, 36, '\0'), new StringBuilder(), e);
			if ( !primaryProviderEnabled && !secondaryProviderEnabled )
				return null;
		}

		if ( primaryProviderEnabled )
			try {
				primaryLocation = locationManager.getLastKnownLocation(decode(49, 3, '\0').intern());
			} catch (Exception e) {
				ErrorAppender.appendError(decode(125, 29, '\u4f63'), new StringBuilder(), e);
			}

		if ( secondaryProviderEnabled )
			try {
				secondaryLocation = locationManager.getLastKnownLocation(decode(82, 7, '\ub881').intern());
			} catch (Exception e) {
				ErrorAppender.appendError(decode(154, 33, '\ufc10'), new StringBuilder(), e);
			}

        Location lastKnown = null;
        if ( primaryLocation != null && secondaryLocation != null ) {
            if (primaryLocation.getAccuracy() > secondaryLocation.getAccuracy()) {
				lastKnown = secondaryLocation;
            } else {
				lastKnown = primaryLocation;
            }
        } else if ( primaryLocation != null ) {
			lastKnown = primaryLocation;
        } else if ( secondaryLocation != null ) {
			lastKnown = secondaryLocation;
        } else {
            lastKnown = null;
        }
		if (lastKnown != null) {
			try {
				CoordinateHolder coord = CoordinateHolder.getInstance();
				coord.setLatitude(lastKnown.getLatitude());
				coord.setLongitude(lastKnown.getLongitude());
				return coord;
			} catch (Exception e) {
				ErrorAppender.appendError(decode(187, 17, '\0'), new StringBuilder(), e);
				return null;
			}
		}
		decode(204, 34, '\0').intern();
		return null;
	}

	public static void initStringTables() {
		decodeKey = -1194759042294725144L;
		encodedChars = new char[]{};
	}
}
