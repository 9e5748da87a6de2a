package app.callbacks;

import app.jalsalio.CardStageManager;
import app.util2.DialogUtils;
import app.util2.StageCallback;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.model.jalsalio.CardStageResponse;

/**
 * Stage callback whose behaviour depends on kind: 0 is the error path, and any other value is
 * success.
 */
public final class CardStageCallback3 implements StageCallback {
    public final RentetorMainActivity activity;
    public final CardStageManager stage;
    public final int kind;
    public CardStageCallback3(RentetorMainActivity activity, CardStageManager stage, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.stage = stage;
    }
    @Override
    public final void onSuccess(Object o) {
        switch (kind) {
            case 0:
                // The "card_progress" dialog is dismissed before the error is reported, so it is
                // never left over the error screen.
                DialogUtils.dismissDialogByTag(activity.getSupportFragmentManager(), "card_progress");
                activity.createWalletError(stage.cardStage);
                break;

            default:
                // The result must be a CardStageResponse, or the cast throws ClassCastException.
                activity.onCardStageResponse(stage.cardStage, (CardStageResponse) o);
        }
    }

}
