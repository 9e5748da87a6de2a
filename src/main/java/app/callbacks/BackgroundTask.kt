// FeatureExtractor and PredictionHistoryManager are internal to facebook-core; the suggested-events
// branch below calls them as the SDK's own listener does.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.util.Base64
import app.rentetor.reader.PaymentReaderManager
import app.network.RequestTask
import app.util2.ApiEndpoints
import app.util2.AppConfig
import com.rentetor.rentetor.KeyedActivity
import com.rentetor.rentetor.SignatureActivity
import com.rentetor.rentetor.model.web.requests.BPTransactionRequest
import com.rentetor.rentetor.model.web.responses.BPTransactionResponse
import com.rentetor.rentetor.utils.BitmapUtils
import com.rentetor.rentetor.utils.CryptoUtils
import java.security.SecureRandom
import java.util.Locale
import timber.log.Timber
import org.json.JSONObject
import app.bytes.BytesHelper
import com.facebook.FacebookSdk

/**
 * A Runnable whose three constructors each store a task type and four arguments, and run
 * dispatches on that type, casting target, first, second and third back to the types the matching
 * constructor took. Type 0 sends a keyed transaction, type 1 encodes a signature bitmap and type 2
 * runs the suggested-events prediction; any taskType other than 0 or 1 falls into the type 2
 * branch.
 */
class BackgroundTask : Runnable {

    /**
     * Fixed by the constructor used: 0 for KeyedActivity, 1 for SignatureActivity, 2 for
     * JSONObject. run relies on it to make its casts valid.
     */
    val taskType: Int
    val target: Any?
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(
        b1: SignatureActivity,
        h: Bitmap,
        i: Intent,
        j: Handler
    ) {
        taskType = 1
        this.target = b1
        this.first = h
        this.second = i
        this.third = j
    }

    constructor(
        b1: KeyedActivity,
        h: BPTransactionRequest,
        i: String,
        j: String
    ) {
        taskType = 0
        this.target = b1
        this.first = h
        this.second = i
        this.third = j
    }

    constructor(
        b1: JSONObject,
        i: String,
        h: com.facebook.appevents.suggestedevents.ViewOnClickListener,
        j: String
    ) {
        // In this constructor the listener goes into first and the String into second, matching
        // the order of the casts in the else branch of run.
        taskType = 2
        this.target = b1
        this.second = i
        this.first = h
        this.third = j
    }


    override fun run() {
        when (taskType) {
            0 -> {
                target as KeyedActivity
                first as BPTransactionRequest
                second as String
                third as String

                // A null auth stops the transaction. MissingTxnAuthTask is posted at the front of
                // the activity's main handler queue and no request is built.
                val txnAuth = PaymentReaderManager.getTxnAuth(first.id)
                if (txnAuth == null) {
                    target.mainHandler.postAtFrontOfQueue(MissingTxnAuthTask(target))
                } else {
                    // track2 and transactionTime are copied onto the request only after the auth
                    // check passes, so a missing auth leaves the request untouched.
                    first.track2 = second
                    first.transactionTime = third
                    first.txnAuth = txnAuth
                    if (first.track2 != null) {
                        val track2 = first.track2
                        val id = first.id
                        val price = first.price
                        // stan is drawn from 0 through 1234567. It is both mixed into the checksum
                        // input and stored on the request as txStan.
                        val stan = SecureRandom().nextInt(1234568)
                        // The hashed input is id, track2, price and stan concatenated, upper-cased
                        // and encoded with AppConfig.utf8Charset; for example, id "ab", track2
                        // "t", price "5" and stan 42 give "ABT542".
                        var checksum = BytesHelper.hash(
                            String.format(Locale.getDefault(), "%s%s%s%d", id, track2, price, stan)
                                .uppercase(Locale.getDefault())
                                .toByteArray(AppConfig.utf8Charset)
                        )
                        // If this second hashing step throws, the error is logged and checksum
                        // keeps the BytesHelper.hash result, which is still stored on the request.
                        try {
                            checksum = CryptoUtils.hashSha256(null, checksum)
                        } catch (ex: Exception) {
                            Timber.e("Error! %s", ex.message)
                            CrashReporter.logException(ex)
                        }
                        first.txStan = stan
                        first.txChecksum = checksum
                    }
                    // The request is sent even when track2 was null, in which case txStan and
                    // txChecksum keep whatever values they already had. The KeyedActivity is the
                    // listener for the response, and the request is tagged with requestId 1000.
                    val builder = RequestTask.Builder<BPTransactionRequest, BPTransactionResponse>()
                    builder.httpMethod = 1
                    builder.url = ApiEndpoints.TRANSACTION
                    builder.requestData = first
                    builder.requestClass = BPTransactionRequest::class.java
                    builder.responseClass = BPTransactionResponse::class.java
                    builder.listener = target
                    builder.requestId = 1000
                    builder.build().execute()
                }
            }
            1 -> {
                target as SignatureActivity
                first as Bitmap
                second as Intent
                third as Handler

                // Lowers the priority of whichever thread runs this task before the PNG
                // compression is done.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND)

                var b64signature: String? = null
                try {
                    // PNG is compressed at quality 100, and NO_WRAP keeps the Base64 text on one
                    // line.
                    b64signature = Base64.encodeToString(BitmapUtils.compressToBytes(first, Bitmap.CompressFormat.PNG, 100), Base64.NO_WRAP)
                } catch (ex: Exception) {
                    // On failure b64signature stays null and the extra is still put, so the
                    // receiver gets a null value under that key.
                    Timber.e("Error! %s", ex.message)
                    CrashReporter.logException(ex)
                }

                second.putExtra("SIGNATURE_VALES_B64SIGNATURE", b64signature)

                // The intent goes back through the caller's Handler, at the front of its queue,
                // only after the extra is set.
                third.postAtFrontOfQueue(TaskRunnable2(target, second))
            }
            else -> {
                target as JSONObject
                second as String
                first as com.facebook.appevents.suggestedevents.ViewOnClickListener
                third as String

                // Runs only when CrashShieldHandler.isObjectCrashing returns false for this class.
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(com.facebook.appevents.suggestedevents.ViewOnClickListener::class.java)) {
                    try {
                        // The inner catch swallows every Exception. Only other Throwables reach
                        // CrashShieldHandler.handleThrowable.
                        try {
                            // The app name is lower-cased before both feature extractors use it.
                            val appName = com.facebook.internal.Utility.getAppName(FacebookSdk.getApplicationContext()).lowercase(Locale.getDefault())
                            val dense = com.facebook.appevents.suggestedevents.FeatureExtractor.getDenseFeatures(target, appName)
                            val text = com.facebook.appevents.suggestedevents.FeatureExtractor.getTextFeature(second, suggestedEventsMember(first, "activityName") as String, appName)
                            // A null dense feature vector skips prediction entirely, and nothing
                            // is recorded.
                            if (dense != null) {
                                val predictions = com.facebook.appevents.ml.ModelManager.predict(
                                    com.facebook.appevents.ml.ModelManager.Task.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(dense),
                                    arrayOf(text)
                                )
                                if (predictions != null) {
                                    // Only one sample is passed to predict, so only the first
                                    // result is read.
                                    val prediction = predictions[0]
                                    com.facebook.appevents.suggestedevents.PredictionHistoryManager.addPrediction(third, prediction)
                                    // The prediction "other" is recorded through addPrediction but not
                                    // passed on.
                                    if (prediction != "other") {
                                        // processPredictedResult is a private companion method, so
                                        // it is reached by reflection through
                                        // suggestedEventsMember with three arguments.
                                        suggestedEventsMember(com.facebook.appevents.suggestedevents.ViewOnClickListener.Companion, "processPredictedResult", prediction, second, dense)
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                        }
                    } catch (ex: Throwable) {
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(ex, com.facebook.appevents.suggestedevents.ViewOnClickListener::class.java)
                    }
                }
            }
        }
    }

    /**
     * Reads a private field of the SDK's click listener, or calls a private method of its
     * companion with the given arguments.
     */
    fun suggestedEventsMember(owner: Any, name: String, vararg args: Any): Any? {
        // With no args, name is looked up as a field of owner's own class. getDeclaredField does
        // not search superclasses and throws NoSuchFieldException when the field is absent.
        if (args.isEmpty()) {
            val field = owner.javaClass.getDeclaredField(name)
            field.isAccessible = true
            return field.get(owner)
        }
        // Methods are matched only by name and parameter count, so the first declared method with
        // that count wins. first throws NoSuchElementException when none matches, and an exception
        // thrown by the target arrives wrapped in InvocationTargetException.
        val method = owner.javaClass.declaredMethods.first { it.name == name && it.parameterTypes.size == args.size }
        method.isAccessible = true
        return method.invoke(owner, *args)
    }
}
