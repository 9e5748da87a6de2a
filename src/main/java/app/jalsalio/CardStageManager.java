/*
 * Fetches the card stage from one of two sources, chosen once at construction by a feature flag.
 * It then stores the stage, status and denial reason locally before passing the same response to
 * the caller. Failures from the source go straight to the caller's error callback, so nothing is
 * written to preferences on that path.
 */
package app.jalsalio;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetor.rentetor.model.jalsalio.CardStageResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.config.FeatureFlags;

import app.util2.ErrorCallback;
import app.util2.StageCallback;

public final class CardStageManager {

    public final Context context;
    /**
     * Read once here and final, so a flag change after construction does not switch this instance
     * to the other source.
     */
    public final boolean paycardEnabled;
    public final CardStageSource stageSource;

    public CardStageManager(Context context) {
        this.context = context;
        boolean enabled = FeatureFlags.isEnabled("jalsalio_paycard_enabled");
        this.paycardEnabled = enabled;
        // Flag on selects HesperJalsaLioStageStatusRequest; flag off selects RemoteCardStageSource.
        CardStageSource hesperJalsaLioStageStatusRequest = enabled ? new HesperJalsaLioStageStatusRequest(context) : new RemoteCardStageSource(context);
        this.stageSource = hesperJalsaLioStageStatusRequest;

    }

    public final void fetchStage(final StageCallback<CardStageResponse> stageCallback, final ErrorCallback errorCallback) {

        // The caller's errorCallback is handed to the source unchanged; only the success path is
        // wrapped.
        stageSource.fetchStage(new StageCallback<CardStageResponse>(){

            @Override
            public final void onSuccess(CardStageResponse stageInfo) {
                // Stage and status are written before the caller's onSuccess is invoked at the end
                // of this method.
                int stage = stageInfo.getStage();
                RenteTorPreferences.setJalsaLioStage(context, stage);
                // The stage status must be non-null here, because its status and reason are read
                // from it without a check.
                CardStageResponse.StageStatus stageStatus = stageInfo.getStageStatus();
                String status = stageStatus.getStatus();
                RenteTorPreferences.setJalsaLioStageStatus(context, status);

                Context context = CardStageManager.this.context;
                int reason = stageStatus.getReason();
                // The reason goes straight into "rentetor_preferences".
                SharedPreferences sp = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
                sp.edit().putInt("key_bp_card_status_denied_reason", reason).apply();


                // The caller receives the same response object whose fields were just stored.
                stageCallback.onSuccess(stageInfo);
            }

        }, errorCallback);
    }
}
