package app.callbacks;

import app.jalsalio.CardStageManager;
import app.util2.DialogUtils;
import app.util2.StageCallback;
import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.model.jalsalio.CardStageResponse;

/**
 * Stage callback whose behaviour depends on kind: 0 (the card drawer entry) routes to the card
 * flow for the stored stage, and any other value updates the services menu item.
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
                // The "card_progress" dialog is dismissed before routing, so it is never left over
                // the card screen.
                DialogUtils.dismissDialogByTag(activity.getSupportFragmentManager(), "card_progress");
                activity.updateJalsaLioMenu(stage.paycardEnabled);
                break;

            default:
                // The result must be a CardStageResponse, or the cast throws ClassCastException.
                activity.updateServicesMenuItem(stage.paycardEnabled, (CardStageResponse) o);
        }
    }

}
