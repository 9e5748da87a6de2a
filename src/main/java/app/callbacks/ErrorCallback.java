package app.callbacks;

import com.rentetor.rentetor.RentetorMainActivity;

import app.jalsalio.CardStageManager;
import app.util2.DialogUtils;

/**
 * Kind 0 dismisses the "card_progress" dialog and passes paycardEnabled to updateJalsaLioMenu. Any
 * other kind updates the services menu item with no stage response. The throwable is never read in either case.
 */
public final class ErrorCallback implements app.util2.ErrorCallback {
    /** Selects which handling {@link #onError} performs. */
    public final int kind;

    public final RentetorMainActivity activity;

    public final CardStageManager request;

    public ErrorCallback(RentetorMainActivity rentetorMainActivity, CardStageManager cardStageManager, int i) {
        this.kind = i;
        this.activity = rentetorMainActivity;
        this.request = cardStageManager;
    }

    @Override // app.util2.ErrorCallback
    public final void onError(Throwable th) {
        switch (this.kind) {
            case 0:
                RentetorMainActivity rentetorMainActivity = this.activity;
                CardStageManager cardStageManager = this.request;
                DialogUtils.dismissDialogByTag(rentetorMainActivity.getSupportFragmentManager(), "card_progress");
                rentetorMainActivity.updateJalsaLioMenu(cardStageManager.paycardEnabled);
                return;
            default:
                RentetorMainActivity rentetorMainActivity2 = this.activity;
                CardStageManager cardStageManager2 = this.request;
                rentetorMainActivity2.updateServicesMenuItem(cardStageManager2.paycardEnabled, null);
                return;
        }
    }
}
