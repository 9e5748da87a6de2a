/*
 * Bundles many unrelated deferred jobs (UI updates, dialog focus, payment steps, a key request and
 * app-event forwarding) into one Runnable: each constructor stores its argument in target and sets
 * a fixed action tag, and run() switches on that tag and casts target back to the constructor's
 * parameter type. The instance holds no other state, so running it twice repeats the same job.
 * Most branches touch views, fragments or dialogs, so whoever posts the runnable must choose a
 * thread that suits the branch. The GraphRequest branch instead converts app-event parameters into
 * Conversions API event maps, queues them in ConversionsTransformer.events and POSTs a batch of up
 * to ten with HttpURLConnection, handing the reply to a ResponseHandler.
 */
package app.callbacks

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.binding.FragmentFeeCalculatorBinding
import app.account.FeeCalculatorFragment
import app.dialog.MessageDialog
import app.dialog.PinConfirmDialog
import app.dialog.SingleInputDialog
import app.network.RequestTask
import app.payment.PagosFragment
import app.payment.PaymentFragment
import app.printer.PrintPresenter
import app.printer.PrinterHandler
import app.transport.SunmiPayHal
import app.transport.TransportUtils
import app.sunmi.SunmiKeyManager
import app.util2.ApiEndpoints
import app.util2.DataUtils
import app.util2.DialogUtils
import app.util2.StringUtils
import app.dialog2.Toasts
import com.rentetor.rentetor.KeyedActivity
import com.rentetor.rentetor.LegacyTicketDetailActivity
import com.rentetor.rentetor.R
import com.rentetor.rentetor.ValesTOSActivity
import com.rentetor.rentetor.fragments.CalibrateFragment
import com.rentetor.rentetor.model.web.requests.KeyRequest
import com.rentetor.rentetor.model.web.responses.KeyResponse
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity
import com.rentetor.rentetor.utils.RenteTorPreferences
import com.facebook.GraphRequest
import com.facebook.internal.Utility
import com.facebook.login.DeviceAuthDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import callbacks.ItemCallbacks
import app.config.FeatureFlags
import logging.Logger2
import com.facebook.internal.Logger as GraphLogger
import sdkinternal.SessionTracker
import conversions.ConversionsTransformer
import conversions.EventMapping
import com.facebook.appevents.cloudbridge.AppEventType as EventSourceType
import com.facebook.appevents.cloudbridge.ConversionsAPISection as ParamType
import com.facebook.appevents.cloudbridge.AppEventUserAndAppDataField as UserDataField
import com.facebook.appevents.cloudbridge.CustomEventField as EventField
import conversions.ResponseHandler
import com.facebook.LoggingBehavior
import com.facebook.FacebookSdk
import session.SessionStore

import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class DispatchRunnable : Runnable {

    /**
     * Dispatch tag for run(); across the constructors each value from 0 to 18 is set by exactly
     * one overload, so the tag alone tells run() what type target holds.
     */
    @JvmField
    val action: Int
    /**
     * Stored as Any, so every branch of run() casts it back, and that cast is correct only because
     * the tag and the target's type are paired in the same constructor.
     */
    @JvmField
    val target: Any
    /**
     * Kotlin overload resolution picks the most specific parameter type, so an activity class that
     * has its own overload, such as KeyedActivity, gets that overload's tag rather than 0; to get
     * tag 0 such an object would have to be passed with the static type Context.
     */
    constructor(target: Context) {
        action = 0
        this.target = target
    }

    constructor(target: View) {
        action = 5
        this.target = target
    }

    constructor(target: PrinterHandler) {
        action = 11
        this.target = target
    }

    constructor(target: PrintPresenter) {
        action = 12
        this.target = target
    }

    constructor(target: KeyedActivity) {
        action = 1
        this.target = target
    }

    constructor(target: LegacyTicketDetailActivity) {
        action = 2
        this.target = target
    }

    constructor(target: ValesTOSActivity) {
        action = 3
        this.target = target
    }

    constructor(target: CalibrateFragment) {
        action = 8
        this.target = target
    }

    constructor(target: ReaderUpdateActivity) {
        action = 14
        this.target = target
    }

    constructor(target: GraphRequest) {
        action = 16
        this.target = target
    }

    constructor(target: DeviceAuthDialog) {
        action = 18
        this.target = target
    }

    constructor(target: SingleInputDialog) {
        action = 6
        this.target = target
    }

    constructor(target: PinConfirmDialog) {
        action = 4
        this.target = target
    }

    constructor(target: FeeCalculatorFragment) {
        action = 7
        this.target = target
    }

    /**
     * The card-number suffix that the tag 13 branch compares against the card data held by
     * SunmiPayHal.
     */
    constructor(target: String) {
        action = 13
        this.target = target
    }

    constructor(target: PagosFragment.TimeoutTask) {
        action = 9
        this.target = target
    }

    constructor(target: PaymentFragment) {
        action = 10
        this.target = target
    }

    constructor(target: SessionTracker.Listener) {
        action = 17
        this.target = target
    }

    constructor(target: ItemCallbacks) {
        action = 15
        this.target = target
    }

    /**
     * Each branch assumes target has the type paired with its tag; a mismatched pairing would fail
     * at the cast with a ClassCastException.
     */
    override fun run() {
        when (action) {
            0 -> {
                val context = target as Context
                // The call's result is nullable, so ?.also hands the token to SessionStore only
                // when the call returns non-null; any non-null result replaces the stored token.
                RenteTorPreferences.readEncryptedPref(
                    context,
                    "rentetor_preferences",
                    "KEY_USER_TOKEN",
                    "KEY_ENCRYPTED_USER_TOKEN",
                    ""
                )?.also { SessionStore.getInstance().setToken(it) }
            }
            1 -> {
                val activity = target as KeyedActivity
                // Shows the failure message before dismissing the activity's own dialog, so the
                // failure dialog is already requested before the activity's dialog goes away.
                val dialog = MessageDialog.createMessage(
                    R.string.ws_failure,
                    R.style.Rentetor_Material_Dialog_Theme_Light
                )
                DialogUtils.showDialog(
                    activity.supportFragmentManager,
                    dialog,
                    "dialog"
                )
                activity.dismissDialog()
            }
            2 -> {
                val activity = target as LegacyTicketDetailActivity
                // LENGTH_INDEFINITE keeps the bar up until it is dismissed or its action is
                // tapped; the activity is passed as the click listener, and the bar is kept in
                // activity.snackbar so other code on the activity can reach it.
                activity.snackbar = Snackbar.make(
                    activity.binding.container,
                    R.string.firma_para_acreditar,
                    Snackbar.LENGTH_INDEFINITE
                ).setAction(R.string.ir_firmar, activity)
                activity.snackbar.setActionTextColor(
                    activity.resources.getColor(R.color.azul_rentetor)
                )
                activity.snackbar.show()
            }
            3 -> {
                val activity = target as ValesTOSActivity
                activity.dismissDialog()
            }
            4 -> {
                val dialog = target as PinConfirmDialog
                // When the dialog has no binding, the whole block is skipped and no focus or
                // keyboard request is made.
                dialog.binding?.let {
                    it.etCorreo.requestFocus()
                    StringUtils.showKeyboard(dialog.activity, it.etCorreo)
                }
            }
            5 -> {
                val view = target as View
                // Reads the same rentetor_preferences file that the tag 0 branch uses; for
                // example, a stored key_telcel_origin of true selects the telcel_store_link flag
                // value, and a missing key counts as false and selects bp_store_link.
                val url = if (view.context.getSharedPreferences(
                        "rentetor_preferences",
                        Context.MODE_PRIVATE
                    ).getBoolean("key_telcel_origin", false)
                ) {
                    FeatureFlags.getString("telcel_store_link")
                } else {
                    FeatureFlags.getString("bp_store_link")
                }
                DataUtils.openUrl(view.context, url)
            }
            6 -> {
                val dialog = target as SingleInputDialog
                // Focus is requested before the keyboard is shown so the keyboard attaches to the
                // input field; unlike tag 4, the binding here is used without a null check.
                dialog.binding.input.requestFocus()
                StringUtils.showKeyboard(dialog.activity, dialog.binding.input)
            }
            7 -> {
                val fragment = target as FeeCalculatorFragment
                // Moves the cursor to the end of the current text; for example, text "150" gives a
                // selection at index 3.
                val value = (fragment.binding as FragmentFeeCalculatorBinding).editTextCobras
                    .text.toString()
                (fragment.binding as FragmentFeeCalculatorBinding).editTextCobras
                    .setSelection(value.length)
            }
            8 -> {
                val fragment = target as CalibrateFragment
                // The return leaves run() entirely when the fragment is detached, so no view or
                // presenter is touched after the fragment has left its activity.
                if (!fragment.isAdded || fragment.activity == null) return
                // When the fragment cannot start, the branch shows the no-reader message, switches
                // the flipper back to child 0 and clears isCalibrating, which ends the calibration
                // run.
                if (!fragment.canStart) {
                    Snackbar.make(
                        fragment.binding4.rootView,
                        R.string.calibration_no_reader,
                        Snackbar.LENGTH_LONG
                    ).show()
                    fragment.showReadingFlipper(0)
                    fragment.isCalibrating = false
                } else {
                    // Progress counts three steps per SDK; for example, with two entries in
                    // ipcSdks, sdkIndex 1 and attemptCount 2, done is 5 and percent is 500 / 6 =
                    // 83 after integer division. ipcSdks must be non-empty, because its size times
                    // three is the divisor.
                    val done = fragment.sdkIndex * 3 + fragment.attemptCount
                    fragment.progressBinding.progress.setProgress(done)
                    val percent = done * 100 / (fragment.ipcSdks.size * 3)
                    fragment.progressBinding.txtMessage.text =
                        fragment.appContext.getString(R.string.calibration_progress_format, percent)
                    fragment.presenter.notifyEvent(2, null)
                }
            }
            9 -> {
                val task = target as PagosFragment.TimeoutTask
                try {
                    // Any exception while swapping the dialogs is logged rather than rethrown, so
                    // the field reset below still runs.
                    task.outer.dismissCurrentDialogs()
                    task.outer.dismissProgressDialog()
                    task.outer.showDialog("magnetic_pan_timeout")
                } catch (e: Exception) {
                    Logger2.log.logError(e)
                }
                // Sits outside the try, so timeoutTask is null after every run of this branch,
                // whether or not the dialogs could be shown.
                task.outer.timeoutTask = null
            }
            10 -> {
                val fragment = target as PaymentFragment
                fragment.startSale()
            }
            11 -> {
                val handler = target as PrinterHandler
                // The view is read with a safe call, so when the handler has no view attached the
                // update is skipped.
                handler.view?.updateState()
            }
            12 -> (target as PrintPresenter).view?.refresh()
            13 -> {
                val cardNumber = target as String
                val sunmi = SunmiPayHal.instance
                // Capture completes only when the card number is non-empty, the suffix has exactly
                // four characters and the number ends with it; for example, card
                // "4111111111111111" with suffix "1111" completes, while suffix "111" fails the
                // length check and takes the else path.
                if (!TextUtils.isEmpty(sunmi.cardData.cardNo) &&
                    cardNumber.length == 4 &&
                    sunmi.cardData.cardNo.endsWith(cardNumber)
                ) {
                    sunmi.completeCapture()
                } else {
                    sunmi.importOnlineStatus(2, null)
                    // The TaskRunnable is posted to the HAL's main handler, so it runs later on
                    // that handler's thread, after this run() has returned.
                    sunmi.mainHandler.post(TaskRunnable(sunmi))
                }
            }
            14 -> {
                val activity = target as ReaderUpdateActivity
                Toasts.showToastResId(activity, R.string.reader_update_generic_error, 1)
                // updating is cleared before finish() so the flag is already false once the
                // activity starts to close.
                activity.updating = false
                activity.finish()
            }
            15 -> {
                val listener = target as ItemCallbacks
                val headers = hashMapOf("Content-Type" to "application/json")
                // The request body carries only the reader serial from SunmiKeyManager, sent as
                // JSON per the Content-Type header above.
                val requestData = KeyRequest().apply {
                    setReaderSerialNumber(SunmiKeyManager.getSerial())
                }
                // The builder gets the caller's listener, the request and response classes and the
                // endpoint; execute() starts the task, and this branch does not read its result
                // itself.
                RequestTask.Builder<KeyRequest, KeyResponse>().apply {
                    this.listener = listener
                    requestClass = KeyRequest::class.java
                    responseClass = KeyResponse::class.java
                    httpMethod = 1
                    url = ApiEndpoints.KEY_ENDPOINT
                    this.headers = headers
                    requestId = 4884
                    this.requestData = requestData
                }.build().execute()
            }
            16 -> {
                val request = target as GraphRequest
                // Both categories feed FacebookSdk.addLoggingBehavior; in this branch the error
                // and parse-failure paths only enable one of them and then carry on or return.
                val info = LoggingBehavior.APP_EVENTS
                val error = LoggingBehavior.DEVELOPER_ERRORS

                // Stays empty, and modifiedEvents stays null, unless the graph path passes the
                // check below, so an invalid path sends nothing.
                var url = ""
                var identifiers: List<String>? = null
                val graphPath = request.graphPath
                if (graphPath != null) {
                    identifiers = graphPath.split("/")
                }
                var modifiedEvents: List<Map<String, Any>>? = null
                // The path must split into exactly two pieces; for example, "123/activities" gives
                // ["123", "activities"] and passes, while "/123/activities" gives ["", "123",
                // "activities"] and is rejected.
                if (identifiers == null || identifiers.size != 2) {
                    FacebookSdk.addLoggingBehavior(error)
                } else {
                    try {
                        // The endpoint is built from the transformer config's baseUrl and
                        // datasetId; when the config is not yet set, config() throws, and return
                        // leaves run() with nothing queued or sent.
                        url = ConversionsTransformer.config().baseUrl + "/capi/" +
                                ConversionsTransformer.config().datasetId + "/events"
                    } catch (e: UninitializedPropertyAccessException) {
                        FacebookSdk.addLoggingBehavior(error)
                        return
                    }

                    val graphObject = request.graphObject
                    if (graphObject != null) {
                        // Flattens the request's JSON body into a mutable map and adds the request
                        // tag under custom_events; the tag must be non-null, since casting null to
                        // Any throws.
                        val parameters = Utility.convertJSONObjectToHashMap(graphObject).toMutableMap()
                        parameters["custom_events"] = request.tag as Any

                        val builder = StringBuilder()
                        for (key in parameters.keys) {
                            builder.append(key)
                            builder.append(" : ")
                            builder.append(parameters[key])
                            builder.append(System.getProperty("line.separator"))
                        }

                        FacebookSdk.addLoggingBehavior(info)

                        // OTHER marks an event that is not converted; only the two event names
                        // below change it.
                        var eventType = EventSourceType.OTHER

                        // udmap collects user data, amap app data, cdmap one map per parsed custom
                        // event, and commonFields the keys passed through under their own names.
                        val udmap = mutableMapOf<String, Any>()
                        val amap = mutableMapOf<String, Any>()
                        val cdmap = mutableListOf<Map<String, Any>>()
                        val commonFields = mutableMapOf<String, Any>()

                        // The event parameter must be present and a String, or the cast throws;
                        // any value other than these two names leaves the type at OTHER.
                        when (parameters["event"] as String) {
                            "MOBILE_APP_INSTALL" -> {
                                eventType = EventSourceType.MOBILE_APP_INSTALL
                            }
                            "CUSTOM_APP_EVENTS" -> {
                                eventType = EventSourceType.CUSTOM
                            }
                        }

                        if (eventType !== EventSourceType.OTHER) {
                            // Each parameter whose key matches a UserDataField raw value is
                            // renamed through EventMapping.fields into user or app data; a match
                            // with no entry in EventMapping.fields is dropped.
                            for ((key, value) in parameters) {
                                val field = UserDataField.values().firstOrNull { it.rawValue == key }
                                if (field != null) {
                                    val mapping = EventMapping.fields[field]
                                    if (mapping != null) {
                                        when (mapping.kind) {
                                            EventMapping.MappingKind.USER -> {
                                                // USER_DATA holds a JSON object encoded as a string,
                                                // and its keys are merged into udmap as they are; if
                                                // the string does not parse, the branch only enables
                                                // the logging category and its data is skipped.
                                                if (field == UserDataField.USER_DATA) {
                                                    try {
                                                        udmap.putAll(
                                                            Utility.convertJSONObjectToHashMap(
                                                                JSONObject(
                                                                    value as String
                                                                )
                                                            )
                                                        )
                                                    } catch (e: JSONException) {
                                                        FacebookSdk.addLoggingBehavior(info)
                                                    }
                                                } else {
                                                    EventMapping.fields[field]?.mapped?.let { mapped ->
                                                        udmap[mapped.rawValue] = value
                                                    }
                                                }
                                            }

                                            EventMapping.MappingKind.APP -> {
                                                EventMapping.fields[field]?.mapped?.let { mapped ->
                                                    amap[mapped.rawValue] = value
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    val isCustomEvents = key == "custom_events"
                                    val isString = value is String
                                    // Outside the CUSTOM type, or for a key other than
                                    // custom_events, or a non-string value, the key is kept only
                                    // when a CommonField has the same raw value, and it keeps its
                                    // original name.
                                    if (eventType !== EventSourceType.CUSTOM || !isCustomEvents || !isString) {
                                        EventMapping.CommonField.values()
                                            .firstOrNull { it.rawValue == key }
                                            ?.let { commonFields[key] = value }
                                    } else {
                                        val events = value as String
                                        // The custom_events string must be a JSON array of
                                        // objects; a parse failure yields null, and then no custom
                                        // events are produced.
                                        val parsed = try {
                                            mutableListOf<Map<String, Any>>().apply {
                                                Utility
                                                    .convertJSONArrayToList(JSONArray(events))
                                                    .forEach { add(Utility.convertJSONObjectToHashMap(JSONObject(it))) }
                                            }
                                        } catch (e: JSONException) {
                                            FacebookSdk.addLoggingBehavior(info)
                                            null
                                        }

                                        if (parsed != null && parsed.isNotEmpty()) {
                                            cdmap.addAll(parsed.map { event ->
                                                val cd = mutableMapOf<String, Any>()
                                                val ev = mutableMapOf<String, Any>()
                                                // Each key of a custom event is kept only if it
                                                // matches an EventField that has an entry in
                                                // EventMapping.params; other keys are dropped.
                                                for (term in event.keys) {
                                                    val eventField =
                                                        EventField.values().firstOrNull { it.rawValue == term }
                                                    val mapping = eventField?.let { EventMapping.params[it] }
                                                    if (eventField != null && mapping != null) {
                                                        val type = mapping.type
                                                        if (type != null) {
                                                            // Keys whose mapping has a section type are kept
                                                            // only when that type is CUSTOM_DATA, converted and
                                                            // stored under the mapped name in the event's
                                                            // custom_data map.
                                                            if (type == ParamType.CUSTOM_DATA) {
                                                                cd[mapping.mapped.rawValue] =
                                                                    EventMapping.convert(
                                                                        term,
                                                                        event[term] as Any
                                                                    ) as Any
                                                            }
                                                        } else {
                                                            try {
                                                                val holder = mapping.mapped.rawValue
                                                                // Keys whose mapping has no section type are handled
                                                                // only for the event name and event time; a value of
                                                                // the wrong type throws ClassCastException, which is
                                                                // logged, and that key is skipped.
                                                                if (eventField == EventField.EVENT_NAME &&
                                                                    event[term] as String? != null
                                                                ) {
                                                                    var name = event[term] as String
                                                                    // A name found in EventMapping.names is replaced by
                                                                    // its mapped raw value; any other name is sent
                                                                    // unchanged.
                                                                    if (EventMapping.names.containsKey(name)) {
                                                                        name = EventMapping.names[name]?.rawValue ?: ""
                                                                    }
                                                                    ev[holder] = name
                                                                } else if (eventField == EventField.EVENT_TIME &&
                                                                    event[term] as Int? != null
                                                                ) {
                                                                    ev[holder] =
                                                                        EventMapping.convert(
                                                                            term,
                                                                            event[term] as Any
                                                                        ) as Any
                                                                }
                                                            } catch (ex: ClassCastException) {
                                                                GraphLogger.log(
                                                                    info,
                                                                    "AppEventsConversionsAPITransformer",
                                                                    "\n transformEvents ClassCastException: \n %s ",
                                                                    TransportUtils.stackTraceToString(
                                                                        ex
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }

                                                // custom_data is nested into the event only when at
                                                // least one CUSTOM_DATA key survived, so events
                                                // without one carry no empty map.
                                                if (cd.isNotEmpty()) {
                                                    ev["custom_data"] = cd
                                                }
                                                ev
                                            })
                                        }
                                    }
                                }
                            }
                        }
                        if (eventType !== EventSourceType.OTHER) {
                            val install = parameters["install_timestamp"]

                            // Fields shared by every outgoing event; commonFields is added last,
                            // so a common field with the same key overwrites action_source,
                            // user_data or app_data.
                            val bundle = mutableMapOf<String, Any>()
                            bundle["action_source"] = "app"
                            bundle["user_data"] = udmap
                            bundle["app_data"] = amap
                            bundle.putAll(commonFields)

                            when (eventType) {
                                EventSourceType.MOBILE_APP_INSTALL -> {
                                    if (install != null) {
                                        // toMutableMap copies the shared bundle before the install
                                        // fields are added; an install event without
                                        // install_timestamp is not queued.
                                        bundle.toMutableMap().let { map ->
                                            map["event_name"] = "MobileAppInstall"
                                            map["event_time"] = install
                                            modifiedEvents = listOf(map)
                                        }
                                    }
                                }
                                EventSourceType.CUSTOM -> {
                                    if (cdmap.isNotEmpty()) {
                                        // Each parsed custom event is laid over a copy of the
                                        // shared bundle, so keys from the event win on clashes;
                                        // for example, three parsed events give three maps, each
                                        // with the same user_data and app_data.
                                        modifiedEvents = cdmap.map {
                                            mutableMapOf<String, Any>().apply {
                                                putAll(bundle)
                                                putAll(it)
                                            }
                                        }
                                    }
                                }
                                else -> {}
                            }
                        }
                    }
                }

                // For example, 995 queued events plus 10 new ones give 1005, so the 5 oldest are
                // dropped.
                if (modifiedEvents != null) {
                    // Queue the new events, keeping only the newest 1000
                    ConversionsTransformer.events.addAll(modifiedEvents!!)
                    val maxEvents = Math.max(
                        0,
                        ConversionsTransformer.events.size - 1000
                    )
                    if (maxEvents > 0) {
                        ConversionsTransformer.events =
                            ConversionsTransformer.events.drop(maxEvents).toMutableList()
                    }

                    // Only the oldest events up to ten go out in one request; for example, with
                    // 1000 queued, 10 are sent and 990 stay queued for a later run.
                    val maxBatchSize = Math.min(
                        ConversionsTransformer.events.size,
                        10
                    )
                    // subList is a view of the queue, so the batch is copied with toList() before
                    // clear() removes those entries from the queue itself.
                    val requestEvents = ConversionsTransformer.events.subList(0, maxBatchSize).toList()
                    ConversionsTransformer.events.subList(0, maxBatchSize).clear()
                    val eventsJson = JSONArray(requestEvents)
                    val requestBody = JSONObject(
                        mapOf(
                            "data" to eventsJson,
                            "accessKey" to ConversionsTransformer.config().accessKey
                        )
                    )

                    requestBody.toString(2)
                    FacebookSdk.addLoggingBehavior(info)

                    val s = requestBody.toString()
                    val headers = mapOf("Content-Type" to "application/json")
                    val handler = ResponseHandler(requestEvents)
                    try {
                        // The connection is wrapped by Firebase Performance Monitoring's
                        // instrument() before being cast to HttpURLConnection.
                        val conn = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                        conn.requestMethod = "POST"
                        for ((key, value) in headers) {
                            conn.setRequestProperty(key, value)
                        }
                        // Evaluates to true here since the method was just set to POST, which
                        // allows writing a request body.
                        conn.doOutput = conn.requestMethod == "POST" || conn.requestMethod == "PUT"
                        // The connect timeout is in milliseconds, so 60000 allows 60 seconds to
                        // connect.
                        conn.connectTimeout = 60000
                        val stream = BufferedOutputStream(conn.outputStream)
                        val writer =
                            BufferedWriter(OutputStreamWriter(stream, "UTF-8"))
                        // The JSON body is written as UTF-8, flushed and closed before
                        // responseCode is read below, so the request is complete before the reply
                        // is awaited.
                        writer.write(s)
                        writer.flush()
                        writer.close()
                        stream.close()

                        val response = StringBuilder()
                        // The body is read only for status codes in SUCCESS_CODES; for any other
                        // code resultString stays empty, but the code itself still reaches the
                        // handler.
                        if (ConversionsTransformer.SUCCESS_CODES.contains(conn.responseCode)) {
                            BufferedReader(InputStreamReader(conn.inputStream, "UTF-8")).use {
                                var line: String? = it.readLine()
                                while (line != null) {
                                    response.append(line)
                                    line = it.readLine()
                                }
                            }
                        }
                        val resultString = response.toString()
                        GraphLogger.log(
                            info,
                            "CAPITransformerWebRequests",
                            "\nResponse Received: \n%s\n%s", resultString, conn.responseCode
                        )

                        // The handler was built with the batch just sent, so it receives the reply
                        // body and status alongside those events.
                        handler.invoke(resultString, conn.responseCode)
                    } catch (e: UnknownHostException) {
                        e.toString()
                        FacebookSdk.addLoggingBehavior(info)
                        // When the host cannot be resolved, the handler gets a null body and
                        // HTTP_UNAVAILABLE, which is 503.
                        handler.invoke(null, HttpURLConnection.HTTP_UNAVAILABLE)
                    } catch (e: IOException) {
                        e.toString()
                        // For other I/O failures the handler is not called, and the batch, already
                        // removed from the queue, is not put back in this branch.
                        FacebookSdk.addLoggingBehavior(error)
                    }
                }
            }
            17 -> {
                val listener = target as SessionTracker.Listener
                // Notifies the listener that the session ended; nothing else is done in this
                // branch.
                listener.onSessionEnd()
            }

            else -> {
                // Every tag without its own case, which among the constructors is only 18, lands
                // here; getDeclaredMethod throws NoSuchMethodException if the dialog class
                // declares no poll method.
                val dialog = target as DeviceAuthDialog
                // The dialog's next status poll; the SDK keeps poll() private.
                DeviceAuthDialog::class.java.getDeclaredMethod("poll").apply { isAccessible = true }.invoke(dialog)
            }
        }
    }
}
