/*
 * Routes a click to one of sixteen screen actions. Each constructor stores a screen object
 * together with a fixed kind, and onClick switches on that kind, casts the object back and calls
 * into it. The listener keeps a strong reference to its target for as long as the view keeps the
 * listener. Most branches hand straight off to a method of the target. The drawer toggle, the
 * settings launch and the SMS resend do more work and are described at their branches.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;

import app.account.NetworkAwareFragment;
import app.alleto.JalsaLioFragment;
import app.alleto.JalsaLioRegistrationFragment;
import app.dialog.PromotionDialog;
import app.dialog.ToastHelper;
import app.history.HistoryFragment;
import onboarding.smscode.SmsCodeConfirmationFragment;
import app.printer.PrintPresenter;
import app.rate.PlayStoreOpener;
import app.util2.SessionUtils;

import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.NotificationActivity;
import com.rentetor.rentetor.PermissionRequest;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SMSReceiver;
import com.rentetor.rentetor.address.AddressActivity;
import com.rentetor.rentetor.fragments.AddCuentaCLABEFragment;
import com.rentetor.rentetor.fragments.paymentlink.MainLinkFragment;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.views.SimpleBanner;

import com.facebook.internal.WebDialog;

/**
 * One click listener for many screens. Each constructor fixes kind to match its target's type, and
 * onClick casts target back to that type. Kind 15, and any kind not listed in the switch, is
 * handled as a dialog to cancel.
 */
public final class ActionClickListener implements View.OnClickListener {
    /** Selects which action {@link #onClick} performs on {@link #target}. */
    public final int kind;

    /**
     * Set only by the constructors, so unless null was passed in, its runtime type always matches
     * kind and the casts in onClick cannot fail.
     */
    public final Object target;

    public ActionClickListener(PrintPresenter printPresenter) {
        this.kind = 11;
        this.target = printPresenter;
    }

    public ActionClickListener(RentetorMainActivity rentetorMainActivity) {
        this.kind = 0;
        this.target = rentetorMainActivity;
    }

    public ActionClickListener(NotificationActivity notificationActivity) {
        this.kind = 1;
        this.target = notificationActivity;
    }

    public ActionClickListener(PermissionRequest permissionRequest) {
        this.kind = 2;
        this.target = permissionRequest;
    }

    public ActionClickListener(AddressActivity addressActivity) {
        this.kind = 3;
        this.target = addressActivity;
    }

    public ActionClickListener(AddCuentaCLABEFragment addCuentaCLABEFragment) {
        this.kind = 7;
        this.target = addCuentaCLABEFragment;
    }

    public ActionClickListener(MainLinkFragment mainLinkFragment) {
        this.kind = 10;
        this.target = mainLinkFragment;
    }

    public ActionClickListener(ReaderUpdateActivity readerUpdateActivity) {
        this.kind = 12;
        this.target = readerUpdateActivity;
    }

    public ActionClickListener(SimpleBanner simpleBanner) {
        this.kind = 13;
        this.target = simpleBanner;
    }

    public ActionClickListener(PromotionDialog promotionDialog) {
        this.kind = 6;
        this.target = promotionDialog;
    }

    public ActionClickListener(NetworkAwareFragment networkAwareFragment) {
        this.kind = 8;
        this.target = networkAwareFragment;
    }

    public ActionClickListener(HistoryFragment historyFragment) {
        this.kind = 9;
        this.target = historyFragment;
    }

    public ActionClickListener(WebDialog cancelableDialog) {
        this.kind = 15;
        this.target = cancelableDialog;
    }

    public ActionClickListener(SmsCodeConfirmationFragment smsCodeConfirmationFragment) {
        this.kind = 14;
        this.target = smsCodeConfirmationFragment;
    }

    public ActionClickListener(JalsaLioFragment jalsaLioFragment) {
        this.kind = 4;
        this.target = jalsaLioFragment;
    }

    public ActionClickListener(JalsaLioRegistrationFragment jalsaLioRegistrationFragment) {
        this.kind = 5;
        this.target = jalsaLioRegistrationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every case ends in return, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                final RentetorMainActivity rentetorMainActivity = (RentetorMainActivity) this.target;
                // The service may come back null; then the keyboard step is skipped and the drawer
                // is toggled at once.
                InputMethodManager inputMethodManager = (InputMethodManager) rentetorMainActivity.appContext.getSystemService("input_method");
                if (inputMethodManager != null) {
                    // While a text field holds the keyboard, the keyboard is hidden first. The
                    // drawer work is handed to a DrawerToggleRunnable posted on the drawer layout
                    // 400 ms later, so this click returns without touching the drawer itself.
                    if (inputMethodManager.isAcceptingText()) {
                        inputMethodManager.hideSoftInputFromWindow(rentetorMainActivity.binding.drawerLayout.getWindowToken(), 0);
                        rentetorMainActivity.binding.drawerLayout.postDelayed(new DrawerToggleRunnable(rentetorMainActivity), 400);
                        return;
                    }
                }
                // With no keyboard showing, the drawer is toggled: it is closed when any part of
                // it is visible, including mid-slide, and opened otherwise.
                if (rentetorMainActivity.binding.drawerLayout.isDrawerVisible(8388611)) {
                    rentetorMainActivity.binding.drawerLayout.closeDrawer(8388611);
                    return;
                } else {
                    rentetorMainActivity.binding.drawerLayout.openDrawer(8388611);
                    return;
                }
            case 1:
                NotificationActivity notificationActivity = (NotificationActivity) this.target;
                Intent settingsIntent = SessionUtils.settingsIntent();
                // resolveActivity returns null when no installed activity handles the settings
                // intent. startActivity would then throw, so a toast is shown instead.
                if (settingsIntent.resolveActivity(notificationActivity.getApplication().getPackageManager()) != null) {
                    notificationActivity.startActivity(settingsIntent);
                    return;
                } else {
                    ToastHelper.showToast(notificationActivity.getApplication(), (int) R.string.enter_settings_no_connection_fallback, 1);
                    return;
                }
            case 2:
                PermissionRequest permissionRequest = (PermissionRequest) this.target;
                // Requests the single permission stored on the activity. The answer comes back to
                // that activity's permission-result callback under request code 8123, the same
                // code DialogClickListener3 uses when it opens the settings screen.
                ActivityCompat.requestPermissions(permissionRequest, new String[]{permissionRequest.permission}, 8123);
                return;
            case 3:
                AddressActivity addressActivity = (AddressActivity) this.target;
                addressActivity.finish();
                return;
            case 4:
                ((JalsaLioFragment) this.target).presenter.onActionClicked();
                return;
            case 5:
                JalsaLioRegistrationFragment jalsaLioRegistrationFragment = (JalsaLioRegistrationFragment) this.target;
                // The three resources are passed to showError as they stand; this branch never
                // reads the clicked view.
                jalsaLioRegistrationFragment.showError(R.string.txt_card_expire_date, R.string.txt_expiry_date_help, R.drawable.ic_card_expiry_date);
                return;
            case 6:
                PromotionDialog promotionDialog = (PromotionDialog) this.target;
                // A dialog with no fragment manager is left alone. dismissAllowingStateLoss also
                // works after the host has saved its state, where a plain dismiss would throw.
                if (promotionDialog.getFragmentManager() != null) {
                    promotionDialog.dismissAllowingStateLoss();
                    return;
                }
                return;
            case 7:
                AddCuentaCLABEFragment addCuentaCLABEFragment = (AddCuentaCLABEFragment) this.target;
                // Places the cursor after as many characters as number holds; that count must not
                // exceed the length of the field's current text.
                addCuentaCLABEFragment.binding2.inputField.setSelection(addCuentaCLABEFragment.number.length());
                return;
            case 8:
                NetworkAwareFragment networkAwareFragment = (NetworkAwareFragment) this.target;
                Intent settingsIntent2 = SessionUtils.settingsIntent();
                // Only an added fragment can start an activity, so a detached one drops the click.
                // Unlike kind 1, nothing checks that some activity handles the intent.
                if (networkAwareFragment.isAdded()) {
                    networkAwareFragment.startActivity(settingsIntent2);
                    return;
                }
                return;
            case 9:
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                // The rated flag is saved before the store is opened, so it is stored whatever the
                // open call then does.
                RenteTorPreferences.setAppRated(historyFragment.appContext2, true);
                PlayStoreOpener.openPlayStore(historyFragment.appContext2);
                return;
            case 10:
                ((MainLinkFragment) this.target).copyLinkToClipboard();
                return;
            case 11:
                ((PrintPresenter) this.target).downloadSignature();
                return;
            case 12:
                ReaderUpdateActivity readerUpdateActivity = (ReaderUpdateActivity) this.target;
                readerUpdateActivity.finish();
                return;
            case 13:
                ((SimpleBanner) this.target).hideBanner();
                return;
            case 14:
                SmsCodeConfirmationFragment smsCodeConfirmationFragment = (SmsCodeConfirmationFragment) this.target;
                smsCodeConfirmationFragment.resendSms();
                // awaitingResend is read after resendSms returns, so SMS listening starts only if
                // the flag is true once the resend call has run.
                if (smsCodeConfirmationFragment.awaitingResend) {
                    SMSReceiver.startListening(smsCodeConfirmationFragment.activity, smsCodeConfirmationFragment.smsCallback);
                }
                return;
            default:
                // Reached only with kind 15, since each other constructor value has its own case.
                // cancel also fires the dialog's cancel listener, if one is set.
                WebDialog cancelableDialog = (WebDialog) this.target;
                cancelableDialog.cancel();
                return;
        }
    }
}
