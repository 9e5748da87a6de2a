/*
 * Singleton success callback for the card stage fetch in HistoryFragment.onAttach; it casts the
 * result to CardStageResponse and logs its stage through Logger2.
 */
package app.history;

import com.rentetor.rentetor.model.jalsalio.CardStageResponse;

import app.util2.StageCallback;
import logging.Logger2;

public final class StageLoadedCallback implements StageCallback {
    //region [ Singleton ]

    public static final StageLoadedCallback INSTANCE = new StageLoadedCallback();
    //endregion

    //region [ Methods ]
    @Override
    public final void onSuccess(Object stage) {
        // Any other result type throws ClassCastException here.
        CardStageResponse jalsaLioStageResponse = (CardStageResponse) stage;
        Object[] args = {jalsaLioStageResponse.getStage()};
        Logger2.instance.logFormatted("JalsaLioStageStatus requested: %s", args);
    }
    //endregion
}
