/*
 * Handles manual card entry without any reader session. start packs the photo, tip, total,
 * description and installments into an Intent for the entry activity, then resets the transaction.
 * isReady requires a non-blank description whatever env.descriptionNeeded says.
 */
package app.payment.method;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.KeyedActivity;
import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;

import app.rentetor.reader.ReaderSessionListener;

import java.io.ByteArrayOutputStream;
import java.math.RoundingMode;

public class KeyedPayment extends BasePaymentMethod {

  public KeyedPayment(@NonNull PagosEnv env, @NonNull TransactionData transaction) {
    super(env, transaction);
  }

  @Override public String getPaymentType() {
    return "keyed_payment";
  }

  @Override public int getCode() {
    return 310;
  }

  @Override
  public Intent start(@NonNull Context context, int installmentsValue, @NonNull ReaderSessionListener listener) {
    // Carga datos en acitivity
    Intent intent = new Intent(context, KeyedActivity.class);

    if (transaction.photo != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // PNG at quality 100, Base64 with no line breaks, the same encoding as the synchronous
      // request path.
      transaction.photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
      intent.putExtra("image", Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
    }

    // tipAmount must be non-null; for example 5 becomes "5.00" and 1.005 becomes "1.00" under
    // HALF_DOWN.
    intent.putExtra("tip",
        transaction.tipAmount.setScale(2, RoundingMode.HALF_DOWN).toString());

    intent.putExtra("monto", transaction.totalAmount.toString());

    intent.putExtra("descripcion", transaction.accountAlias);

    intent.putExtra("msi", installmentsValue);

    // The reset runs only after every value has been copied into the extras.
    transaction.reset(env);
    return intent;
  }

  @Override public boolean isReady() {
    return transaction.accountAlias != null && transaction.accountAlias.trim().length() > 0;
  }
}
