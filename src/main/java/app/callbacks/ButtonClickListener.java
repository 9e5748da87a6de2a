/*
 * Routes clicks for nine unrelated views through one View.OnClickListener: the constructor
 * overload fixes kind, and onClick switches on it and casts target back. Most kinds act directly
 * on the target's binding or start an activity. The link kind builds and sends a network request
 * whose answer goes to the view model's request listener. The last kind logs an app event before
 * handing the click to listeners held by the wrapped view; nothing is kept between clicks apart
 * from what each case writes into its target.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ShareCompat;

import com.rentetor.rentetor.AddCuentaActivity;
import com.rentetor.rentetor.GenerateLinkActivity;
import com.rentetor.rentetor.MyPaymentMethodsActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.fragments.paymentlink.GenerateUniqueLinkViewModel;
import com.rentetor.rentetor.fragments.paymentlink.MainLinkFragment;
import com.rentetor.rentetor.model.web.requests.CreateUniqueLinkRequest;
import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.rentetor.rentetor.reader.update.ReaderUpdateActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.wizard.posa.WizardPosaRedeemActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import app.config.FeatureFlags;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import app.dialog.TipDialog;
import app.history.HistoryFragment;
import app.history.HistoryViewModel;
import app.network.RequestTask;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLoggerImpl;
import app.sdk.WrappedClickView;
import app.util2.ApiEndpoints;
import app.util2.SessionUtils;

public final class ButtonClickListener implements View.OnClickListener {
  /**
   * Set only by the constructor, 0 to 8 in the order of the overloads; the casts in onClick depend
   * on it matching the type of target.
   */
  public final int kind;
  public final Object target;

  public ButtonClickListener(AddCuentaActivity target) {
    kind = 0;
    this.target = target;
  }

  public ButtonClickListener(GenerateLinkActivity target) {
    kind = 1;
    this.target = target;
  }

  public ButtonClickListener(MyPaymentMethodsActivity target) {
    kind = 2;
    this.target = target;
  }

  public ButtonClickListener(TipDialog target) {
    kind = 3;
    this.target = target;
  }

  public ButtonClickListener(HistoryFragment target) {
    kind = 4;
    this.target = target;
  }

  public ButtonClickListener(MainLinkFragment target) {
    kind = 5;
    this.target = target;
  }

  public ButtonClickListener(ReaderUpdateActivity target) {
    kind = 6;
    this.target = target;
  }

  public ButtonClickListener(WizardPosaRedeemActivity target) {
    kind = 7;
    this.target = target;
  }

  public ButtonClickListener(WrappedClickView target) {
    kind = 8;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    // Stays null; the link case sends it when no installment rates were picked.
    UniqueLink.Rate[] rates = null;
    switch (kind) {
      case 0:
        AddCuentaActivity addCuentaActivity = (AddCuentaActivity) target;
        int i = AddCuentaActivity.STABILITY;
        // Opens the intent from SessionUtils.settingsIntent; case 2 does the same for its own
        // activity.
        addCuentaActivity.startActivity(SessionUtils.settingsIntent());
        return;
      case 1:
        GenerateLinkActivity generateLinkActivity = (GenerateLinkActivity) target;
        int i2 = GenerateLinkActivity.REQUEST_CODE;
        CreateUniqueLinkRequest createUniqueLinkRequest = new CreateUniqueLinkRequest();
        // Spaces are removed before the length check, e.g. "my link" is sent as "mylink", while "a
        // b c" shrinks to "abc" and is rejected with nothing sent.
        String str = generateLinkActivity.binding.urlPathInput.getText().replace(" ", "");
        if (str.length() < 5) {
          generateLinkActivity.binding.urlPathInput.setError(generateLinkActivity.getString(R.string.validation_error_5_or_more));
          return;
        }
        createUniqueLinkRequest.setUrlPath(str);
        createUniqueLinkRequest.setDescription(generateLinkActivity.binding.descriptionInput.getText());
        createUniqueLinkRequest.setAmount(generateLinkActivity.viewModel.parseAmount(generateLinkActivity.binding.amountInput.getText()));
        int id = generateLinkActivity.binding.linkTypeGroup.getCheckedRadioButtonId();
        int i8;
        if (id == R.id.radioBtnTypePermanent) {
          i8 = 1;
        } else if (id == R.id.radioBtnTypeOneUse) {
          i8 = 2;
        } else if (id == R.id.radioBtnTypeExpDate) {
          i8 = 3;
        } else {
          i8 = 0;
        }
        // Links without a positive amount use the types shifted by 3.
        createUniqueLinkRequest.setType(!(generateLinkActivity.viewModel.parseAmount(generateLinkActivity.binding.amountInput.getText()) > 0.0f) ? i8 + 3 : i8);
        ArrayList arrayList = new ArrayList<>();
        // Each selected month count becomes a Rate labelled "MSI"; an empty selection sends null
        // rather than an empty array.
        for (Integer months : generateLinkActivity.rates) {
          int intValue = months;
          arrayList.add(new UniqueLink.Rate("MSI", intValue));
        }
        createUniqueLinkRequest.setRates(!arrayList.isEmpty() ? (UniqueLink.Rate[]) arrayList.toArray(new UniqueLink.Rate[0])
            : rates);
        // The expiry date goes out only for types 3 and 6: the expiry-date choice with or without
        // an amount, and also no choice without an amount.
        if (createUniqueLinkRequest.getType() == 3 || createUniqueLinkRequest.getType() == 6) {
          createUniqueLinkRequest.setExpiredAt(generateLinkActivity.expiresAt);
        }
        GenerateUniqueLinkViewModel linkViewModel = generateLinkActivity.viewModel;
        String deviceToken = SessionUtils.getDeviceToken(linkViewModel.getApplication());
        // The X-BP-Bearer header is the user token and the device token joined by a colon.
        String str2 = RenteTorPreferences.getUserToken(linkViewModel.getApplication()) + ":" + deviceToken;
        HashMap hashMap = new HashMap<>(2);
        hashMap.put("Content-Type", "application/json");
        hashMap.put("X-BP-Bearer", str2);
        RequestTask.Builder builder = new RequestTask.Builder<>();
        builder.requestId = 14;
        builder.requestClass = CreateUniqueLinkRequest.class;
        builder.responseClass = UniqueLink.class;
        builder.url = ApiEndpoints.CREATE_UNIQUE_LINK;
        // The answer, parsed as UniqueLink under request id 14, is handed to the view model's
        // listener rather than to the activity.
        builder.listener = linkViewModel.requestListener;
        builder.httpMethod = 1;
        builder.requestData = createUniqueLinkRequest;
        builder.headers = hashMap;
        builder.build().execute(new Void[0]);
        return;
      case 2:
        MyPaymentMethodsActivity myPaymentMethodsActivity = (MyPaymentMethodsActivity) this.target;
        int i3 = MyPaymentMethodsActivity.STABILITY;
        myPaymentMethodsActivity.startActivity(SessionUtils.settingsIntent());
        return;
      case 3:
        TipDialog tipDialog = (TipDialog) this.target;
        if (tipDialog.binding.radioOption1.isChecked()) {
          // The preset options take 10, 15 or 20 percent of tipAmount to two decimals with
          // HALF_DOWN, e.g. 80.00 gives 8.00, 12.00 or 16.00.
          tipDialog.baseAmount = tipDialog.tipAmount.multiply(new BigDecimal("0.1")).setScale(2, RoundingMode.HALF_DOWN);
        } else {
          if (tipDialog.binding.radioOption2.isChecked()) {
            tipDialog.baseAmount = tipDialog.tipAmount.multiply(new BigDecimal(0.15)).setScale(2, RoundingMode.HALF_DOWN);
          } else {
            if (tipDialog.binding.radioOption3.isChecked()) {
              tipDialog.baseAmount = tipDialog.tipAmount.multiply(new BigDecimal(0.2)).setScale(2, RoundingMode.HALF_DOWN);
            } else {
              if (tipDialog.binding.radioOption4.isChecked()) {
                // The shown amount is read: currency sign and thousands separators are stripped,
                // e.g. "$1,250.5" becomes 1250.50; empty input gives 0.00.
                String str3 = tipDialog.binding.inputField2.getText().toString().trim().replace("$", "").replace(",", "");
                if (str3.length() > 0) {
                  // After stripping, text that BigDecimal cannot parse as a number makes this
                  // constructor throw NumberFormatException.
                  tipDialog.baseAmount = new BigDecimal(str3).setScale(2, RoundingMode.HALF_DOWN);
                } else {
                  tipDialog.baseAmount = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);
                }
              }
            }
          }
        }
        // With no option checked, baseAmount keeps its earlier value and is still reported; when
        // the reference yields null, the amount is only stored on the dialog.
        TipDialog.TipListener tipListener = tipDialog.listenerRef.get();
        if (tipListener != null) {
          tipListener.onTipSelected(tipDialog.baseAmount);
        }
        return;
      case 4:
        HistoryFragment historyFragment = (HistoryFragment) this.target;
        HistoryViewModel searchTransactionsViewModel = historyFragment.viewModel;
        // Requests the next page first, then marks the view model as loading and as coming from a
        // search.
        searchTransactionsViewModel.loadNextPage();
        searchTransactionsViewModel.loadingState.postValue(Boolean.TRUE);
        searchTransactionsViewModel.fromSearch = true;
        // The button disappears until shown again.
        historyFragment.binding.btnTryAgain.setVisibility(View.GONE);
        return;
      case 5:
        MainLinkFragment mainLinkFragment = (MainLinkFragment) this.target;
        // Nothing happens until a share URL exists; every ${payLink} in the flag text is replaced
        // by it, e.g. "Pay: ${payLink}" becomes "Pay: " followed by the link.
        if (mainLinkFragment.shareUrl != null) {
          String quoted = FeatureFlags.getString("payment_link_share_text_format").replace("${payLink}", mainLinkFragment.shareUrl);
          Intent intent3 = ShareCompat.IntentBuilder.from(mainLinkFragment.activity).setText(quoted).setType("text/plain").getIntent();
          // When no installed app accepts a plain-text share, the link is copied to the clipboard
          // instead; the share event is logged only when the intent is started.
          if (intent3.resolveActivity(mainLinkFragment.activity.getPackageManager()) != null) {
            AnalyticsLogger.INSTANCE.tracker.logEvent("user_shared_request_link", null);
            mainLinkFragment.startActivity(intent3);
          } else {
            mainLinkFragment.copyLinkToClipboard();
          }
        }
        return;
      case 6:
        ReaderUpdateActivity readerUpdateActivity = (ReaderUpdateActivity) this.target;
        // All status UI is reset before startUpdate is called: the status text switches to
        // updating, progress is shown, and retry and close are hidden.
        readerUpdateActivity.binding.statusText.setText(readerUpdateActivity.getResources().getString(R.string.updating_reader));
        // The icon is hidden while the update runs, but already set to the
        // check icon.
        readerUpdateActivity.binding.statusIcon.setVisibility(View.INVISIBLE);
        readerUpdateActivity.binding.statusIcon.setImageDrawable(readerUpdateActivity.getResources().getDrawable(R.drawable.ic_check_circle_outline));
        readerUpdateActivity.binding.progressBar.setVisibility(View.VISIBLE);
        readerUpdateActivity.binding.progressText.setVisibility(View.VISIBLE);
        readerUpdateActivity.binding.retryButton.setVisibility(View.GONE);
        readerUpdateActivity.binding.closeButton.setVisibility(View.GONE);
        readerUpdateActivity.startUpdate();
        return;
      case 7:
        EditText codeInput = ((WizardPosaRedeemActivity) this.target).binding.codeInput;
        // Places the cursor after the last character of the code input.
        codeInput.setSelection(codeInput.getText().length());
        return;
      default:
        WrappedClickView wrappedClickView = (WrappedClickView) this.target;
        int i5 = WrappedClickView.STABILITY;
        // When the crash shield has flagged the WrappedClickView class, the click is dropped
        // entirely, including the delegation below.
        if (CrashShieldHandler.isObjectCrashing(WrappedClickView.class)) {
          return;
        }
        try {
          Context context2 = wrappedClickView.getContext();
          if (!CrashShieldHandler.isObjectCrashing(wrappedClickView)) {
            try {
              // Event logging is shielded per instance, so a failure there is reported against
              // this view and the click still reaches its listeners; the event is named after
              // adUnitId and logged only when automatic app-event logging is on.
              AppEventsLoggerImpl externalAdView = new AppEventsLoggerImpl(context2, null, null);
              String adUnitId = wrappedClickView.adUnitId;
              FacebookSdk sdkSettings = FacebookSdk.INSTANCE;
              if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                externalAdView.logEventImplicitly(adUnitId, null, null);
              }
            } catch (Throwable th) {
              CrashShieldHandler.handleThrowable(th, wrappedClickView);
            }
          }
          // One listener runs: the primary one when set, otherwise the fallback; with neither, the
          // click does nothing more.
          View.OnClickListener primaryListener = wrappedClickView.primaryListener;
          if (primaryListener != null) {
            primaryListener.onClick(v);
          } else {
            View.OnClickListener fallbackListener = wrappedClickView.fallbackListener;
            if (fallbackListener != null) {
              fallbackListener.onClick(v);
            }
          }
        } catch (Throwable th2) {
          // Any other failure, including one thrown by a delegated listener, goes to
          // CrashShieldHandler against the class rather than the instance.
          CrashShieldHandler.handleThrowable(th2, WrappedClickView.class);
        }
        return;
    }
  }
}
