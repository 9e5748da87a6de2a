/*
 * Contract for fetching the card stage, reporting a response or a failure through separate
 * callbacks.
 */
package app.jalsalio;

import com.rentetor.rentetor.model.jalsalio.CardStageResponse;

import app.util2.ErrorCallback;
import app.util2.StageCallback;

public interface CardStageSource {
    void fetchStage(StageCallback<CardStageResponse> stageCallback, ErrorCallback errorCallback);
}
