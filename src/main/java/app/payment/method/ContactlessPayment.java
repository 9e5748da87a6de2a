/*
 * Starts a contactless payment by one of two paths. On devices the key manager recognises, the
 * base request with env.extras is sent through env.retryCount. Elsewhere the NFC antenna must be
 * on: the request gets captureType EMVF, the amount in cents is saved for the mpos application,
 * and code 64 starts the transaction. The overrides also fix the serial number and showRemoveCard
 * in requests and add skipRemoveCard to the post-approval Intent.
 */
package app.payment.method;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;
import com.rentetor.rentetor.model.ContextData;
import com.rentetor.rentetor.reader.tap2phone.mpos.MposApplication;
import com.rentetor.rentetor.reader.tap2phone.utils.Tap2PhoneHelper;

import app.rentetor.reader.ReaderSessionListener;
import app.dialog.ToastHelper;
import app.sunmi.SunmiKeyManager;

import java.util.Map;

public class ContactlessPayment extends BasePaymentMethod {

  public ContactlessPayment(@NonNull PagosEnv env, @NonNull TransactionData transaction) {
    super(env, transaction);
  }

  @Override public String getPaymentType() {
    return "contactless_payment";
  }

  @Override public int getCode() {
    return 0;
  }

  @Override
  public Intent start(@NonNull Context context, int installmentsValue, @NonNull ReaderSessionListener listener) {
    Map<String, Object> requestParams;
    if (SunmiKeyManager.isSunmiDevice()) {
      // Calling super skips this class's override, so the serial comes from env.extras under
      // "serial-number".
      requestParams = super.buildRequestParams(context, env.extras);
      requestParams.put("showRemoveCard", false);

      ContextData cd = env.integration && env.tokenTempId != null ?
          buildContextData(requestParams, context) :
          null;

      requestParams.remove("accuracy");
      listener.startTransaction(env.retryCount, requestParams, cd, env.extras);
    } else {
      boolean nfcEnabled = Tap2PhoneHelper.isNFCAntennaEnabled(context);
      if (nfcEnabled) {
        // Goes through the override below, so the fixed serial is used and no config is read.
        requestParams = buildRequestParams(context, null);
        float amount = transaction.totalAmount.floatValue();

        ContextData cd = env.integration && env.tokenTempId != null ?
            buildContextData(requestParams, context) :
            null;

        requestParams.remove("accuracy");
        requestParams.put("captureType", "EMVF");

        // Data required for Tap2Phone
        MposApplication app = MposApplication.INSTANCE;
        // Saved in cents as a float, e.g. 12.50 is stored as 1250.0.
        app.getDataManager().saveFloatData("AMOUNT", (amount * 100));

        listener.startTransaction(64, requestParams, cd, null);
      } else {
        ToastHelper.showToast(context, R.string.enable_nfc_antenna, Toast.LENGTH_LONG);
        // Returns a non-null empty Intent here, unlike the null returned once a transaction has
        // started.
        return new Intent();
      }
    }

    return null;
  }

  @Override public Intent buildIntent(@NonNull Context context, @NonNull Map<String, Object> requestParams, Map<String, Object> response) {
    Intent signatureIntent = super.buildIntent(context, requestParams, response);
    // Added on top of every extra the base method sets.
    signatureIntent.putExtra("skipRemoveCard", true);
    return signatureIntent;
  }

  @Override
  public Map<String, Object> buildRequestParams(@NonNull Context context, @Nullable Map<String, Object> configParams) {
    // The given configParams is ignored and replaced by the base map built without config.
    configParams = super.buildRequestParams(context, null);

    configParams.put("deviceSerialNumber", "QPOS02700309116123000197");
    configParams.put("showRemoveCard", false);

    return configParams;
  }
}
