/*
 * Shared stateless callback, reached through instance, that casts each success response to
 * CardStageResponse and only logs its stage at debug level; any other type throws
 * ClassCastException.
 */
package app.callbacks;

import com.rentetor.rentetor.model.jalsalio.CardStageResponse;

import app.util2.StageCallback;

public final class CardStageCallback implements StageCallback {
    public static final CardStageCallback instance = new CardStageCallback();

    @Override
    public void onSuccess(Object response) {
        CardStageResponse cardResponse = (CardStageResponse) response;
        timber.log.Timber.d("JalsaLioStageStatus requested: %s", cardResponse.getStage());
    }
}
