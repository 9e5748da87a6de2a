/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor stores its
 * screen as target, paired with a fixed type code. onClick switches on that code, casts target
 * back to the matching class and runs that screen's action. Actions include opening the settings
 * intent, delivering dialog input to a listener, keypad input for the fee calculator, and building
 * and sending an address request as a RequestTask. A new screen needs both a constructor with an
 * unused code and a matching case.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.R;

import app.account.FeeCalculatorFragment;
import app.address.ui.CardAddressViewModel;
import app.dialog.DialogResultListener;
import app.dialog.PinChangeDialogFragment;
import app.dialog.PinConfirmDialog;
import app.dialog.SingleInputDialog;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.SessionUtils;
import app.util2.StringUtils;
import com.rentetor.rentetor.DetalleCuentaActivity;
import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.KeyedActivity;
import com.rentetor.rentetor.LegacyZebraBluetoothActivity;
import com.rentetor.rentetor.SMSReceiver;
import com.rentetor.rentetor.address.AddressActivity;
import com.rentetor.rentetor.fragments.AddCuentaFragment;
import com.rentetor.rentetor.fragments.TrxReportFragment;
import com.rentetor.rentetor.fragments.paymentlink.MainLinkFragment;
import com.rentetor.rentetor.model.jalsalio.Address;
import com.rentetor.rentetor.model.jalsalio.SendAddressRequest;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;
import com.rentetor.rentetor.views.BottomMessage;
import com.facebook.login.DeviceAuthDialog;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.math.BigDecimal;
import java.util.HashMap;

import onboarding.smscode.SmsCodeConfirmationFragment;

public final class DispatchingClickListener implements View.OnClickListener {
  /**
   * Held as Object so one field fits every screen. Because both fields are final and each
   * constructor sets them together, its runtime class always matches the class that type selects.
   */
  public final Object target;
  /**
   * Codes 0 through 15 are each set by exactly one constructor. Code 15, the DeviceAuthDialog, is
   * handled by the switch's default branch.
   */
  public final int type;

  public DispatchingClickListener(DetalleCuentaActivity detalleCuentaActivity) {
    this.type = 0;
    this.target = detalleCuentaActivity;
  }

  public DispatchingClickListener(GenerateLinkActivity activity) {
    this.type = 1;
    this.target = activity;
  }

  public DispatchingClickListener(KeyedActivity activity) {
    this.type = 2;
    this.target = activity;
  }

  public DispatchingClickListener(LegacyZebraBluetoothActivity activity) {
    this.type = 3;
    this.target = activity;
  }

  public DispatchingClickListener(AddressActivity activity) {
    this.type = 4;
    this.target = activity;
  }

  public DispatchingClickListener(AddCuentaFragment fragment) {
    this.type = 8;
    this.target = fragment;
  }

  public DispatchingClickListener(TrxReportFragment fragment) {
    this.type = 10;
    this.target = fragment;
  }

  public DispatchingClickListener(MainLinkFragment fragment) {
    this.type = 11;
    this.target = fragment;
  }

  public DispatchingClickListener(ReaderUpdateActivity activity) {
    this.type = 12;
    this.target = activity;
  }

  public DispatchingClickListener(BottomMessage bottomMessage) {
    this.type = 13;
    this.target = bottomMessage;
  }

  public DispatchingClickListener(DeviceAuthDialog dialog) {
    this.type = 15;
    this.target = dialog;
  }

  public DispatchingClickListener(SingleInputDialog dialog) {
    this.type = 7;
    this.target = dialog;
  }

  public DispatchingClickListener(PinConfirmDialog dialog) {
    this.type = 5;
    this.target = dialog;
  }

  public DispatchingClickListener(PinChangeDialogFragment dialog) {
    this.type = 6;
    this.target = dialog;
  }

  public DispatchingClickListener(FeeCalculatorFragment fragment) {
    this.type = 9;
    this.target = fragment;
  }

  public DispatchingClickListener(SmsCodeConfirmationFragment fragment) {
    this.type = 14;
    this.target = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(final View v) {
    // Every case ends in break or return, so the position of the cases does not matter. Case 9 is
    // written after default but still runs only for type 9.
    switch (this.type) {
      case 0:
        DetalleCuentaActivity detalleCuentaActivity = (DetalleCuentaActivity) this.target;
        int i = DetalleCuentaActivity.UNSET_CODE;
        detalleCuentaActivity.getClass();
        detalleCuentaActivity.startActivity(SessionUtils.settingsIntent());
        break;
      case 1:
        GenerateLinkActivity generateLinkActivity = (GenerateLinkActivity) this.target;
        // An empty expiration field opens the date picker preset to today in UTC milliseconds.
        // Once a date is filled in, the click shows the expiration options instead.
        if (generateLinkActivity.binding.expirationInput.getText().toString().isEmpty()) {
          generateLinkActivity.showDatePicker(MaterialDatePicker.todayInUtcMilliseconds());
          return;
        } else {
          generateLinkActivity.binding.expirationOptions.setVisibility(View.VISIBLE);
          return;
        }
      case 2:
        KeyedActivity keyedActivity = (KeyedActivity) this.target;
        int i2 = KeyedActivity.DEFAULT_CODE;
        keyedActivity.getClass();
        keyedActivity.startActivity(SessionUtils.settingsIntent());
        // The fade animations are applied right after startActivity, so the settings screen opens
        // with a fade instead of the default transition.
        keyedActivity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        return;
      case 3:
        LegacyZebraBluetoothActivity legacyZebraBluetoothActivity = (LegacyZebraBluetoothActivity) this.target;
        int i3 = LegacyZebraBluetoothActivity.DEFAULT_MODE;
        legacyZebraBluetoothActivity.getClass();
        // Stops any running Bluetooth discovery and empties the device list before
        // downloadSignature runs, so the list starts empty for whatever follows.
        LegacyZebraBluetoothActivity.cancelBluetoothDiscovery();
        legacyZebraBluetoothActivity.deviceAdapter.clear();
        legacyZebraBluetoothActivity.downloadSignature();
        return;
      case 4:
        AddressActivity addressActivity = (AddressActivity) this.target;
        // A null from toAddress is treated as an incomplete form. The shipping form is read only
        // while the shipping checkbox is checked; otherwise fieldsToModel3 stays null.
        Address fieldsToModel = addressActivity.primaryAddressForm.toAddress(addressActivity.formCatalog, addressActivity.formValidator);
        Address fieldsToModel2 = fieldsToModel;
        Address fieldsToModel3 = addressActivity.binding.shippingAddressCheck.isChecked() ? addressActivity.shippingAddressForm.toAddress(addressActivity.formCatalog, addressActivity.formValidator) : null;
        // The click fails when the primary form is incomplete, or when shipping is checked and
        // that form is incomplete. The bottom message is shown, focus is cleared and no request is
        // sent.
        if (fieldsToModel == null || (addressActivity.binding.shippingAddressCheck.isChecked() && fieldsToModel3 == null)) {
          addressActivity.binding.bottomMessage.show(com.rentetor.rentetor.R.string.txt_card_activation_error, com.rentetor.rentetor.R.string.empty_required_field_error_bottom, 0);
          View currentFocus = addressActivity.getCurrentFocus();
          if (currentFocus != null) {
            currentFocus.clearFocus();
            return;
          }
          return;
        }
        CardAddressViewModel cardAddressViewModel = addressActivity.viewModel;
        String deviceToken = SessionUtils.getDeviceToken(cardAddressViewModel.getApplication());
        // The bearer value is the view model's user token and the device token joined by a colon.
        // For example, "abc" and "xyz" give "abc:xyz".
        String bearer = cardAddressViewModel.userToken + ":" + deviceToken;
        HashMap headers = new HashMap<>();
        headers.put("x-bp-bearer", bearer);
        SendAddressRequest sendAddressRequest = new SendAddressRequest();
        sendAddressRequest.setPrimaryAddress(fieldsToModel);
        // With the checkbox unchecked, fieldsToModel3 is null, so the primary address is sent a
        // second time as the shipping address.
        if (fieldsToModel3 != null) {
          fieldsToModel2 = fieldsToModel3;
        }
        sendAddressRequest.setShippingAddress(fieldsToModel2);
        // The sending status is posted before the request starts. The outcome goes to
        // cardAddressViewModel, which is set as the builder's listener.
        cardAddressViewModel.statusCode.postValue(Integer.valueOf(com.rentetor.rentetor.R.string.address_jalsalio_sending));
        RequestTask.Builder builder = new RequestTask.Builder<>();
        builder.url = ApiEndpoints.sendAddressUrl;
        builder.requestClass = SendAddressRequest.class;
        builder.responseClass = Void.class;
        builder.httpMethod = 1;
        builder.requestId = 118;
        builder.headers = headers;
        builder.requestData = sendAddressRequest;
        builder.listener = cardAddressViewModel;
        builder.build().execute(new Void[0]);
        return;
      case 5:
        PinConfirmDialog pinConfirmDialog = (PinConfirmDialog) this.target;
        String trim = pinConfirmDialog.binding.etCorreo.getText().toString().trim();
        // The keyboard is hidden only when exactly four characters remain after trimming. The
        // trimmed text is still passed to the listener whatever its length, so "12" is delivered
        // too.
        if (trim.length() == 4) {
          StringUtils.hideKeyboard(pinConfirmDialog.getActivity(), pinConfirmDialog.binding.etCorreo);
        }
        // A null from get() skips delivery, so the click then only trims the text.
        DialogResultListener dialogResultListener = pinConfirmDialog.listener.get();
        if (dialogResultListener != null) {
          dialogResultListener.onDialogResult(pinConfirmDialog, trim);
          return;
        }
        return;
      case 6:
        PinChangeDialogFragment pinChangeDialogFragment = (PinChangeDialogFragment) this.target;
        // Both inputs are trimmed and joined with a comma into one string. For example, " 1234"
        // and "5678 " give "1234,5678".
        String trim2 = pinChangeDialogFragment.binding.inputOne.getText().toString().trim() + "," + pinChangeDialogFragment.binding.inputTwo.getText().toString().trim();
        DialogResultListener dialogResultListener2 = pinChangeDialogFragment.listener.get();
        if (dialogResultListener2 != null) {
          dialogResultListener2.onDialogResult(pinChangeDialogFragment, trim2);
          return;
        }
        return;
      case 7:
        SingleInputDialog singleInputDialog = (SingleInputDialog) this.target;
        String trim3 = singleInputDialog.binding.input.getText().toString().trim();
        // A maxLength of -1 accepts any length. Otherwise the text must be exactly maxLength
        // characters long. For example, with maxLength 6 a five-character entry is ignored, the
        // keyboard stays open and nothing is delivered.
        if (singleInputDialog.maxLength == -1 || trim3.length() == singleInputDialog.maxLength) {
          StringUtils.hideKeyboard(singleInputDialog.getActivity(), singleInputDialog.binding.input);
          DialogResultListener dialogResultListener3 = singleInputDialog.listener.get();
          if (dialogResultListener3 != null) {
            dialogResultListener3.onDialogResult(singleInputDialog, trim3);
            return;
          }
          return;
        }
        return;
      case 8:
        AddCuentaFragment addCuentaFragment = (AddCuentaFragment) this.target;
        // Counts the digits once spaces and underscores are removed, then puts the cursor after
        // the formatted position. For example, 8 digits give 8 + 2 = 10, and 16 digits give 20,
        // which is capped to 19.
        int length = addCuentaFragment.binding3.searchInput.getText().toString().replaceAll("\\s|_", "").length();
        // one separator for every four digits, capped at 19 characters
        int min = Math.min(length + ((int) (length / 4.0f)), 19);
        addCuentaFragment.binding3.searchInput.setSelection(min);
        return;
      case 10:
        TrxReportFragment trxReportFragment = (TrxReportFragment) this.target;
        int i4 = TrxReportFragment.DEFAULT_VALUE;
        // The settings screen is started only while the fragment is visible. A click that arrives
        // after the fragment is hidden does nothing.
        if (trxReportFragment.isVisible()) {
          trxReportFragment.startActivity(SessionUtils.settingsIntent());
        }
        break;
      case 11:
        MainLinkFragment mainLinkFragment = (MainLinkFragment) this.target;
        int i5 = MainLinkFragment.REQUEST_NONE;
        mainLinkFragment.copyLinkToClipboard();
        break;
      case 12:
        int i6 = ReaderUpdateActivity.REQUEST_CODE;
        ((ReaderUpdateActivity) this.target).finish();
        return;
      case 13:
        BottomMessage bottomMessage = (BottomMessage) this.target;
        int i7 = BottomMessage.DEFAULT_STYLE;
        bottomMessage.hide();
        return;
      case 14:
        SmsCodeConfirmationFragment smsCodeConfirmationFragment = (SmsCodeConfirmationFragment) this.target;
        // The SMS receiver is registered again only while awaitingResend is set. resendSms runs on
        // every click.
        if (smsCodeConfirmationFragment.awaitingResend) {
          SMSReceiver.register(smsCodeConfirmationFragment.activity, smsCodeConfirmationFragment.smsCallback);
        }
        smsCodeConfirmationFragment.resendSms();
        break;
      default:
        // Only type 15 reaches this branch. It passes the dialog and the name "onCancel" to
        // DialogButtonClickListener.callDeviceAuthDialog, with null as the last argument.
        DeviceAuthDialog deviceAuthDialog = (DeviceAuthDialog) this.target;
        DeviceAuthDialog.Companion companion = DeviceAuthDialog.Companion;
        DialogButtonClickListener.callDeviceAuthDialog(deviceAuthDialog, "onCancel", null);
        break;
      case 9:
        FeeCalculatorFragment feeCalculatorFragment = (FeeCalculatorFragment) this.target;
        BigDecimal bigDecimal = FeeCalculatorFragment.MAX_AMOUNT;
        feeCalculatorFragment.getClass();
        // The clicked view's id selects the key. The 00 key appends two zeros and the delete key
        // passes char 0 to appendDigit. A view with any other id appends nothing but still
        // triggers the recalculation below.
        if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc1) {
          feeCalculatorFragment.appendDigit('1');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc2) {
          feeCalculatorFragment.appendDigit('2');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc3) {
          feeCalculatorFragment.appendDigit('3');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc4) {
          feeCalculatorFragment.appendDigit('4');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc5) {
          feeCalculatorFragment.appendDigit('5');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc6) {
          feeCalculatorFragment.appendDigit('6');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc7) {
          feeCalculatorFragment.appendDigit('7');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc8) {
          feeCalculatorFragment.appendDigit('8');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc9) {
          feeCalculatorFragment.appendDigit('9');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc0) {
          feeCalculatorFragment.appendDigit('0');
        } else if (v.getId() == com.rentetor.rentetor.R.id.btnComicalc00) {
          feeCalculatorFragment.appendDigit('0');
          feeCalculatorFragment.appendDigit('0');
        } else if (v.getId() == com.rentetor.rentetor.R.id.buttonBorrar) {
          feeCalculatorFragment.appendDigit((char) 0);
        }
        // After each key, computeFeesFromCharge runs in mode 1 and computeFeesFromReceived in mode
        // 2. Any other mode computes no fees. updateInstallmentOptions runs in every case.
        int i8 = feeCalculatorFragment.calcMode;
        if (i8 == 1) {
          feeCalculatorFragment.computeFeesFromCharge();
        } else if (i8 == 2) {
          feeCalculatorFragment.computeFeesFromReceived();
        }
        feeCalculatorFragment.updateInstallmentOptions();
        return;
    }
  }
}
