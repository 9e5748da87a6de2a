package app.callbacks

import android.os.RemoteException
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException

/**
 * Holds a single point and a zero-size bounds around it. If either coordinate is null or not a
 * number, both stay null and focusBounds reports not focused.
 */
class CameraFocus(
    latitude: String?,
    longitude: String?
) {
    var markerPosition: LatLng? = null
    var bounds: LatLngBounds? = null


    init {
        val lat = latitude?.toDoubleOrNull()
        val lon = longitude?.toDoubleOrNull()

        if (lat != null && lon != null) {
            LatLng(lat, lon).also {
                markerPosition = it
                // Southwest and northeast are the same point.
                bounds = LatLngBounds(it, it)
            }
        }
    }


    fun focusBounds(
        fragment: Fragment?,
        onFocused: () -> Unit,
        onNotFocused: () -> Unit
    ) {
        if (bounds != null) {
            // The cast throws when the fragment is null or is not a SupportMapFragment.
            val supportMapFragment = fragment as SupportMapFragment
            // Touch input on the map view is switched off before the map is ready.
            supportMapFragment.view?.isClickable = false
            supportMapFragment.view?.isEnabled = false
            supportMapFragment.e0(object : i7.d_2 {
                override fun a(googleMap: i7.b_2) {
                    // The callback can run after focusBounds returns, and bounds is a var, so it
                    // is read again here. It throws if bounds has been cleared since.
                    val currentBounds = bounds!!
                    val southwest = currentBounds.a
                    val northeast = currentBounds.b
                    val centerLatitude = (southwest.a + northeast.a) / 2.0
                    // Bounds crossing the antimeridian have their east edge shifted by a full turn
                    val east = if (southwest.b <= northeast.b) northeast.b else northeast.b + 360.0
                    val centerLongitude = (east + southwest.b) / 2.0
                    val center = LatLng(centerLatitude, centerLongitude)
                    // Each remote call turns the checked RemoteException into the unchecked
                    // RuntimeRemoteException.
                    val cameraUpdate = try {
                        val factory = i7.a_2.a
                        com.google.android.gms.common.internal.f_2.j(factory, "CameraUpdateFactory is not initialized")
                        // The camera is centered on the bounds at zoom 16.
                        factory.W0(center, 16F) ?: throw NullPointerException("null reference")
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        googleMap.a.O(cameraUpdate)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        googleMap.a.F(bounds)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    val options = MarkerOptions()
                    // markerPosition is always set together with bounds, so it is non-null here.
                    options.a = markerPosition!!
                    try {
                        googleMap.a.d1(options)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        googleMap.a.f0(16F)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        googleMap.a.c0(16F)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    val uiSettings = try {
                        if (googleMap.b == null) {
                            // The UI settings wrapper is created once and cached on the map
                            // object.
                            googleMap.b = i.f_2(googleMap.a.p0())
                        }
                        googleMap.b
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        (uiSettings.b as j7.g_2).s0(true)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        (uiSettings.b as j7.g_2).E(false)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        (uiSettings.b as j7.g_2).e0(false)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        (uiSettings.b as j7.g_2).v0(false)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        (uiSettings.b as j7.g_2).g1(false)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        (uiSettings.b as j7.g_2).D(false)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    // Runs only after every setting above has been applied. onNotFocused, by
                    // contrast, runs at once on the caller's thread.
                    onFocused()
                }
            })
        } else {
            onNotFocused()
        }
    }
}
