/*
 * Singleton stage callback: on success it reads the stage from the result and writes it to the
 * debug log.
 */
package app.callbacks;

import logging.Logger2;
import app.util2.StageCallback;

import com.rentetor.rentetor.model.jalsalio.CardStageResponse;

public final class CardStageCallback2 implements StageCallback {
    public static final CardStageCallback2 INSTANCE;

    @Override
    public final void onSuccess(Object o) {
        // The cast assumes every success result is a card stage response; a result of another type
        // throws ClassCastException.
        CardStageResponse response = (CardStageResponse) o;
        Logger2 logger = Logger2.INSTANCE;
        Object[] args = new Object[]{response.getStage()};
        logger.debug("JalsaLioStageStatus requested: %s", args);
    }

    static {
        CardStageCallback2 instance = new CardStageCallback2();
        INSTANCE = instance;
    }
}
