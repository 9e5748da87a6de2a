/*
 * Sets the contract every payment method fulfils: give its type and code, report readiness, start
 * through a reader listener or a returned Intent, and build the post-approval Intent.
 */
package app.payment.method;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.rentetor.reader.ReaderSessionListener;

import java.util.Map;

public interface PaymentMethod {

  String getPaymentType();

  int getCode();

  boolean isReady();

  Intent start(@NonNull Context context, int installmentsValue, @NonNull ReaderSessionListener listener);

  Intent buildIntent(@NonNull Context context, @NonNull Map<String, Object> requestParams, Map<String, Object> response);
}
