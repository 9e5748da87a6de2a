/*
 * Fetches the current card stage from the JalsaLio API and passes it to the caller as a
 * CardStageResponse. fetchStage launches the request on the IO dispatcher in GlobalScope, so it
 * returns at once and the work is not tied to any lifecycle. requestJalsaLioStageStatus builds the
 * token, awaits the call and copies the reply fields. It then switches to the main dispatcher
 * before calling back.
 */
package app.jalsalio

import android.content.Context
import app.util2.ErrorCallback
import app.util2.SessionUtils
import app.util2.StageCallback
import com.rentetor.rentetor.model.jalsalio.CardStageResponse
import com.rentetor.rentetor.utils.RenteTorPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2

class HesperJalsaLioStageStatusRequest(private val context: Context) : CardStageSource {

    override fun fetchStage(callback: StageCallback<CardStageResponse>, errorCallback: ErrorCallback) {
        GlobalScope.launch(Dispatchers.IO) {
            requestJalsaLioStageStatus(callback, errorCallback)
        }
    }

    private suspend fun requestJalsaLioStageStatus(
        callback: StageCallback<CardStageResponse>,
        errorCallback: ErrorCallback,
    ) {
        try {
            // The token is the stored user token and the device token joined by a colon, for
            // example "abc:xyz".
            val authToken = "${RenteTorPreferences.getUserToken(context)}:${SessionUtils.getDeviceToken(context)}"

            val response = JalsaLioApi.holder.get().getStage(authToken).await()
            val body = response.body()

            // A 200 with a null body counts as a failure, as does any other code; a 404, for
            // example, reports "Error code: 404".
            if (response.code() == 200 && body != null) {
                val cardStageResponse = CardStageResponse()

                cardStageResponse.stage = body.data.stage
                cardStageResponse.stageStatus = CardStageResponse.StageStatus()

                cardStageResponse.stageStatus.status = body.data.stageStatus.status
                // The reply carries no reason, so reason is always 0 here.
                cardStageResponse.stageStatus.reason = 0
                cardStageResponse.stageStatus.isEligible = body.data.stageStatus.eligible

                // This call sits inside the try, so an exception thrown by onSuccess is logged and
                // then passed to errorCallback as well.
                withContext(Dispatchers.Main) { callback.onSuccess(cardStageResponse) }
            } else {
                withContext(Dispatchers.Main) { errorCallback.onError(Exception("Error code: ${response.code()}")) }
            }
        } catch (e: Exception) {
            Logger2.instance.error(e)
            withContext(Dispatchers.Main) { errorCallback.onError(e) }
        }
    }
}
