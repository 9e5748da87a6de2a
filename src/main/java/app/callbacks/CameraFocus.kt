/*
 * Shows a fixed, non-interactive map centred on one point. The constructor parses the two
 * coordinate strings into markerPosition and a zero-size bounds. When parsing failed, focusBounds
 * calls onNotFocused at once. Otherwise it waits for the map, centres the camera at zoom 16, pins
 * the camera target and zoom, adds a marker, turns gestures off and then calls onFocused. Every
 * Maps call rethrows RemoteException as the unchecked RuntimeRemoteException.
 */
package app.callbacks

import android.os.RemoteException
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException

class CameraFocus(
    latitude: String?,
    longitude: String?
) {
    /**
     * Both stay null unless both strings parse as doubles. They are set together, so a non-null
     * bounds implies a non-null markerPosition.
     */
    var markerPosition: LatLng? = null
    var bounds: LatLngBounds? = null


    init {
        val lat = latitude?.toDoubleOrNull()
        val lon = longitude?.toDoubleOrNull()

        if (lat != null && lon != null) {
            LatLng(lat, lon).also {
                markerPosition = it
                // Southwest and northeast are the same point, so the bounds has zero size.
                bounds = LatLngBounds(it, it)
            }
        }
    }


    fun focusBounds(
        fragment: Fragment?,
        onFocused: () -> Any?,
        onNotFocused: () -> Any?
    ) {
        if (bounds != null) {
            // The cast throws when fragment is null or is not a SupportMapFragment, and it only
            // runs when bounds is set. The view is made non-clickable and disabled before the map
            // loads.
            val supportMapFragment = fragment as SupportMapFragment
            supportMapFragment.view?.isClickable = false
            supportMapFragment.view?.isEnabled = false
            supportMapFragment.getMapAsync(object : com.google.android.gms.maps.OnMapReadyCallback {
                override fun onMapReady(googleMap: com.google.android.gms.maps.GoogleMap) {
                    // bounds is read when the map is ready, not when focusBounds was called.
                    val currentBounds = bounds!!
                    val southwest = currentBounds.southwest
                    val northeast = currentBounds.northeast
                    val centerLatitude = (southwest.latitude + northeast.latitude) / 2.0
                    // Bounds crossing the antimeridian have their east edge shifted by a full turn
                    val east = if (southwest.longitude <= northeast.longitude) northeast.longitude else northeast.longitude + 360.0
                    // For the single-point bounds from init, the center equals that point. For
                    // bounds running from longitude 170 to -170, east becomes 190 and the center
                    // longitude is 180.
                    val centerLongitude = (east + southwest.longitude) / 2.0
                    val center = LatLng(centerLatitude, centerLongitude)
                    val cameraUpdate = try {
                        com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(center, 16F)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        googleMap.moveCamera(cameraUpdate)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        // Restricting the camera target to the zero-size bounds, together with
                        // equal min and max zoom below, keeps the camera fixed on the point.
                        googleMap.setLatLngBoundsForCameraTarget(bounds)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    val options = MarkerOptions()
                    options.position(markerPosition!!)
                    try {
                        googleMap.addMarker(options)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        googleMap.setMinZoomPreference(16F)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        googleMap.setMaxZoomPreference(16F)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    val uiSettings = try {
                        googleMap.uiSettings
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        // The toolbar stays enabled while the zoom controls and every gesture are
                        // turned off.
                        uiSettings.isMapToolbarEnabled = true
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        uiSettings.isZoomControlsEnabled = false
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        uiSettings.isScrollGesturesEnabled = false
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        uiSettings.isZoomGesturesEnabled = false
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        uiSettings.isRotateGesturesEnabled = false
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    try {
                        uiSettings.isTiltGesturesEnabled = false
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                    // onFocused runs inside the map callback after all settings are applied, while
                    // onNotFocused runs synchronously within focusBounds.
                    onFocused()
                }
            })
        } else {
            onNotFocused()
        }
    }
}
