/*
 * Starts a QR payment. buildRequestParams adds a fixed scanner serial, captureType "2dcode",
 * transaction.authCode as track2 and showRemoveCard false. start registers those params with the
 * listener, then starts code 32 with no context data or extras.
 */
package app.payment.method;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;

import app.rentetor.reader.ReaderSessionListener;

import java.util.Map;

public class QrPayment extends BasePaymentMethod {

  public QrPayment(@NonNull PagosEnv env, @NonNull TransactionData transaction) {
    super(env, transaction);
  }

  @Override public String getPaymentType() {
    return "qr_payment";
  }

  @Override public int getCode() {
    return 0;
  }

  @Override
  public Intent start(@NonNull Context context, int installmentsValue, @NonNull ReaderSessionListener listener) {
    Map<String, Object> requestParams = buildRequestParams(context, null);

    // The params are registered before the transaction starts.
    listener.setTransactionParams(requestParams);

    listener.startTransaction(32, requestParams, null, null);
    return null;
  }

  @Override
  public Map<String, Object> buildRequestParams(@NonNull Context context, @Nullable Map<String, Object> configParams) {
    // Any configParams passed in is ignored, so the serial is always the fixed scanner value.
    configParams = super.buildRequestParams(context, null);

    configParams.put("deviceSerialNumber", "RENTETOR_QR_SCANNER");
    configParams.put("captureType", "2dcode");
    configParams.put("track2", transaction.authCode);
    configParams.put("showRemoveCard", false);

    return configParams;
  }
}
