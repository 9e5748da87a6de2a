/*
 * Starts a payment through a card reader once installments are chosen. start stores the
 * installments, builds the request with env.extras as device config, and adds context data only in
 * integration mode with a temporary token. It then hands everything to the listener, and
 * env.retryCount picks the branch; the method always returns null.
 */
package app.payment.method;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;
import com.rentetor.rentetor.model.ContextData;

import app.rentetor.reader.PaymentReaderManager;
import app.rentetor.reader.ReaderSessionListener;

import java.util.Map;

public class BtReaderPayment extends BasePaymentMethod {

  public BtReaderPayment(@NonNull PagosEnv env, @NonNull TransactionData transaction) {
    super(env, transaction);
  }

  @Override public String getPaymentType() {
    return "bt_reader_payment";
  }

  @Override public int getCode() {
    return 0;
  }

  @Override
  public Intent start(@NonNull Context context, int installmentsValue, @NonNull ReaderSessionListener listener) {
    // Must be set before buildRequestParams, which reads it for mesesSinIntereses.
    transaction.installments = installmentsValue;

    Map<String, Object> requestParams = buildRequestParams(context, env.extras);

    // Built before "accuracy" is removed, so the location threshold is still there.
    ContextData cd = env.integration && env.tokenTempId != null ?
        buildContextData(requestParams, context) :
        null;

    requestParams.remove("accuracy");
    // 1 forces captureType MSC. 1 and 2 pass no extras, reader types and 16 pass env.extras, and
    // any other value starts nothing. Because 1 is checked first, it never reaches the reader-type
    // check.
    if (env.retryCount == 1) {
      requestParams.put("captureType", "MSC");
      listener.startTransaction(env.retryCount, requestParams, cd, null);
    } else if (env.retryCount == 2) {
      listener.startTransaction(env.retryCount, requestParams, cd, null);
    } else if (PaymentReaderManager.isReaderType(env.retryCount)) {
      listener.startTransaction(env.retryCount, requestParams, cd, env.extras);
    } else if (env.retryCount == 16) {
      listener.startTransaction(env.retryCount, requestParams, cd, env.extras);
    }

    return null;
  }
}
