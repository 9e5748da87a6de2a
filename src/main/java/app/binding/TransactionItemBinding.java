/*
 * Binds a transaction list row rooted in a LinearLayout and exposes its amount and name texts.
 * bind looks up three required text views in order and throws a NullPointerException naming the
 * first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtTransactionName;

  public TransactionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAmount,
      @NonNull TextView txtDate, @NonNull TextView txtTransactionName) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtTransactionName = txtTransactionName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      // txtDate is also required. If it is missing, bind fails even though txtAmount was found,
      // and the message names txtDate.
      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtTransactionName;
      TextView txtTransactionName = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have succeeded.
      return new TransactionItemBinding((LinearLayout) rootView, txtAmount, txtDate,
          txtTransactionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
