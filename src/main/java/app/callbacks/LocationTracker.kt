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
import com.google.android.gms.internal.location.zzbc
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import app.config.FeatureFlags

/**
 * Keeps the latest fix in memory and in shared preferences, so a new instance starts from the last
 * point saved.
 */
class LocationTracker(
    context: Context
) : g7.a_2() {
    
    companion object {
        @JvmStatic
        fun saveLastLocation(context: Context, lat: Double, lon: Double) {
            val preferences = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
            preferences.edit().putString("last_lat", lat.toString()).apply()
            preferences.edit().putString("last_lon", lon.toString()).apply()
        }
    }

    val locationClient: com.google.android.gms.location.a_2
    var locationRequest: LocationRequest?
    val context: Context

    var lastLocation: Location?


    init {
        this.context = context

        val preferences = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
        val lat = preferences.getString("last_lat", null)?.toDouble()
        val lon = preferences.getString("last_lon", null)?.toDouble()
        this.lastLocation = if (lat != null && lon != null) {
            Location("ExampleLocationManager").also {
                it.latitude = lat
                it.longitude = lon
                // The stored values carry no accuracy, so a fixed 10 is used.
                it.accuracy = 10F
            }
        } else {
            null
        }

        locationClient = com.google.android.gms.location.a_2(context)
        locationRequest = LocationRequest().apply {
            val interval = 10_000L
            LocationRequest.b1(interval)

            b = interval

            // While i is false, h first gets 10_000 / 6 = 1666. It is then overwritten with 500
            // below, and i is set true.
            if (!i) {
                h = (interval.toDouble() / 6.0).toLong()
            }

            val fastestInterval = 500L
            LocationRequest.b1(fastestInterval)

            i = true

            h = fastestInterval

            a = 102
        }
    }


    /**
     * Every non-null location is saved in order, so the last one in the result ends up as
     * lastLocation.
     */
    override fun a(result: LocationResult?) {
        result?.a?.forEach { location ->
            if (location != null) {
                lastLocation = location

                saveLastLocation(context, location.latitude, location.longitude)
            }
        }
    }

    fun startLocationUpdates() {
        // The cached fix is requested both before and after registering. Both requests complete
        // asynchronously.
        fetchLastLocation()

        // Only ACCESS_FINE_LOCATION is checked. Without it no updates are registered and nothing
        // is reported.
        if (hasLocationPermission()) {
            // Registers this callback for location updates delivered on the current thread's looper
            val client = locationClient
            val request = zzbc(locationRequest, zzbc.q, null, false, false, false, null, false, false, null, Long.MAX_VALUE)
            // The calling thread must have a Looper, as the check's message states. Updates are
            // delivered on that looper.
            com.google.android.gms.common.internal.f_2.l(
                Looper.myLooper() != null,
                "Can't create handler inside thread that has not called Looper.prepare()"
            )
            val looper = Looper.myLooper()
            val listenerType = g7.a_2::class.java.simpleName
            com.google.android.gms.common.internal.f_2.j(this, "Listener must not be null")
            com.google.android.gms.common.internal.f_2.j(looper, "Looper must not be null")
            com.google.android.gms.common.internal.f_2.j(listenerType, "Listener type must not be null")
            val holder = com.google.android.gms.common.api.internal.d_2<g7.a_2>(looper, this, listenerType)
            val unregister = com.google.android.gms.location.c_2(client, holder)
            val register = g7.e_2(client, unregister, this, null, request, holder)
            val registration = com.google.android.gms.common.api.internal.f_2<Any, g7.a_2>()
            registration.a = register
            registration.b = unregister
            registration.c = holder
            com.google.android.gms.common.internal.f_2.b(true, "Must set register function")
            com.google.android.gms.common.internal.f_2.b(registration.b != null, "Must set unregister function")
            com.google.android.gms.common.internal.f_2.b(registration.c != null, "Must set holder")
            val key = registration.c.c
            com.google.android.gms.common.internal.f_2.j(key, "Key must not be null")
            val registeredHolder = registration.c
            val registerCall = b6.f0_2(registration, registeredHolder, null, true, 0)
            val unregisterCall = com.google.android.gms.common.api.internal.m_2(registration, key)
            val defaultAction = b6.e0_2.a
            com.google.android.gms.common.internal.f_2.j(registeredHolder.c, "Listener has already been released.")
            com.google.android.gms.common.internal.f_2.j(key, "Listener has already been released.")
            val apiManager = client.j
            val completion = t7.e_2<Void>()
            apiManager.g(completion, 0, client)
            val apiRequest = com.google.android.gms.common.api.internal.r_2(
                b6.d0_2(registerCall, unregisterCall, defaultAction),
                completion
            )
            val handler = apiManager.n
            handler.sendMessage(handler.obtainMessage(8, b6.c0_2(apiRequest, apiManager.i.get(), client)))
        }

        fetchLastLocation()
    }

    fun ensureLocationEnabled(activity: Activity?) {
        // API 28 and later ask LocationManager. Older releases read the secure LOCATION_MODE
        // setting, treating a missing value as off.
        val isLocationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled
        } else {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
        }

        if (isLocationEnabled) {
            startLocationUpdates()
        } else {
            // Prompting to turn location on needs an activity, the feature flag and the
            // permission. Otherwise nothing happens while location is off.
            if (activity != null && FeatureFlags.isEnabled("ask_user_to_enable_gps_enabled")) {
                if (hasLocationPermission()) {
                    val locationRequests = ArrayList<LocationRequest>().apply {
                        // A null locationRequest gives an empty request list.
                        locationRequest?.let { add(it) }
                    }
                    val locationSettingsRequest = LocationSettingsRequest(locationRequests, true, false, null)
                    val settingsClient: com.google.android.gms.common.api.b_2<com.google.android.gms.common.api.a_2.d_2.c_2> =
                        g7.d_2(context)
                    val apiCall = com.google.android.gms.common.api.internal.h_2.a_2<Any, Any>()
                    apiCall.a = e.b_2(locationSettingsRequest)
                    val task = settingsClient.c(0, apiCall.a()) as com.google.android.gms.tasks.f_2
                    val executor = t7.f_2.a
                    // Both listeners are bound to the activity's lifecycle
                    val successListener = t7.j_2(executor, LocationSuccessHandler(this, locationSettingsRequest, activity))
                    task.b.a(successListener)
                    t7.p_2.i(activity).j(successListener)
                    task.x()
                    val failureListener = t7.j_2(executor, LocationSettingsFailureListener(this, locationSettingsRequest, activity))
                    task.b.a(failureListener)
                    t7.p_2.i(activity).j(failureListener)
                    task.x()
                }
            }
        }
    }

    fun hasLocationPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
    }

    fun fetchLastLocation() {
        if (hasLocationPermission()) {
            val client = locationClient
            val apiCall = com.google.android.gms.common.api.internal.h_2.a_2<Any, Location>()
            apiCall.a = i.f_2(client)
            val task = client.c(0, apiCall.a()) as com.google.android.gms.tasks.f_2
            task.g(
                t7.f_2.a,
                object : t7.d_2 {
                    override fun a(location: Any?) {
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
