/*
 * Keeps lastLocation current from the fused location provider and copies each fix into
 * SharedPreferences, so a later instance starts from the last saved point. The constructor
 * restores that point and prepares one LocationRequest. ensureLocationEnabled checks whether
 * device location is on and either starts updates or, behind a feature flag, asks the settings
 * client to check the settings. startLocationUpdates and fetchLastLocation act only with fine
 * location permission, and both the update callback and the last-location listener write through
 * saveLastLocation.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import app.config.FeatureFlags

class LocationTracker(
    context: Context
) : com.google.android.gms.location.LocationCallback() {
    
    companion object {
        @JvmStatic
        fun saveLastLocation(context: Context, lat: Double, lon: Double) {
            // Latitude and longitude are stored as strings in two separate edits, each applied
            // asynchronously, so the pair is not written in one step.
            val preferences = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
            preferences.edit().putString("last_lat", lat.toString()).apply()
            preferences.edit().putString("last_lon", lon.toString()).apply()
        }
    }

    val locationClient: com.google.android.gms.location.FusedLocationProviderClient
    var locationRequest: LocationRequest?
    val context: Context

    /**
     * JvmField exposes it as a plain Java field. It stays null only until a saved or fresh
     * location is known.
     */
    @JvmField var lastLocation: Location?


    init {
        this.context = context

        val preferences = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
        val lat = preferences.getString("last_lat", null)?.toDouble()
        val lon = preferences.getString("last_lon", null)?.toDouble()
        this.lastLocation = if (lat != null && lon != null) {
            Location("ExampleLocationManager").also {
                it.latitude = lat
                it.longitude = lon
                it.accuracy = 10F
            }
        } else {
            null
        }

        locationClient = LocationServices.getFusedLocationProviderClient(context)
        // The request asks for updates every 10 seconds but accepts them as often as every 500 ms.
        locationRequest = LocationRequest().apply {
            val interval = 10_000L
            // setInterval first sets the fastest interval to 10_000 / 6 = 1666; it is then
            // overwritten with 500 below.
            setInterval(interval)

            val fastestInterval = 500L
            setFastestInterval(fastestInterval)

            priority = 102
        }
    }


    override fun onLocationResult(result: LocationResult) {
        // Each non-null location in turn overwrites lastLocation and the saved pair, so the last
        // one in the batch wins.
        result.locations.forEach { location ->
            if (location != null) {
                lastLocation = location

                saveLastLocation(context, location.latitude, location.longitude)
            }
        }
    }

    fun startLocationUpdates() {
        // The last known location is fetched both before and after registering. Both fetches are
        // asynchronous and update state only when a location comes back.
        fetchLastLocation()

        if (hasLocationPermission()) {
            // Registers this callback for location updates delivered on the current thread's looper
            val client = locationClient
            // The calling thread must have a Looper. Updates are delivered on that looper.
            client.requestLocationUpdates(locationRequest!!, this, Looper.myLooper()!!)
        }

        fetchLastLocation()
    }

    fun ensureLocationEnabled(activity: Activity?) {
        // API 28 and later ask LocationManager directly. Older versions read the secure
        // LOCATION_MODE setting, where any value other than LOCATION_MODE_OFF counts as enabled.
        val isLocationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
        } else {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
        }

        if (isLocationEnabled) {
            startLocationUpdates()
        } else {
            // With location off, nothing happens unless an activity is given, the flag is on and
            // fine location is granted.
            if (activity != null && FeatureFlags.isEnabled("ask_user_to_enable_gps_enabled")) {
                if (hasLocationPermission()) {
                    val locationRequests = ArrayList<LocationRequest>().apply {
                        locationRequest?.let { add(it) }
                    }
                    // The request list holds locationRequest only when it is non-null, and
                    // setAlwaysShow(true) is set on the settings request.
                    val locationSettingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).setAlwaysShow(true).build()
                    val settingsClient: com.google.android.gms.location.SettingsClient =
                        LocationServices.getSettingsClient(context)
                    val task = settingsClient.checkLocationSettings(locationSettingsRequest)
                    // Both listeners are bound to the activity's lifecycle
                    task.addOnSuccessListener(activity, LocationSuccessHandler<Any>(this, locationSettingsRequest, activity))
                    task.addOnFailureListener(activity, LocationSettingsFailureListener(this, locationSettingsRequest, activity))
                }
            }
        }
    }

    fun hasLocationPermission(): Boolean {
        // Only ACCESS_FINE_LOCATION is checked, so coarse-only permission counts as no permission.
        return (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
    }

    fun fetchLastLocation() {
        if (hasLocationPermission()) {
            val client = locationClient
            val task = client.lastLocation
            // The listener runs on the main thread. A null result leaves lastLocation and the
            // saved pair unchanged.
            task.addOnSuccessListener(
                com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD,
                object : com.google.android.gms.tasks.OnSuccessListener<Location?> {
                    override fun onSuccess(location: Location?) {
                        (location as Location?)?.let {
                            lastLocation = it

                            saveLastLocation(context, it.latitude, it.longitude)
                        }
                    }
                }
            )
        }
    }
}
