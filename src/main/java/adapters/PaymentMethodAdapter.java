/*
 * Binds PaymentMethodEntry items to RecyclerView rows showing a brand icon, the bank name with a
 * masked reference and a default marker. The brand string picks the icon, with null or unknown
 * brands falling back to the CLABE icon. The entry type decides how much of the reference is
 * shown. onViewDetachedFromWindow clears any animation on the card layout when a row leaves the
 * window.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.PaymentMethodEntry;
import com.rentetor.rentetor.utils.BitmapUtils;

import app.binding.CardAccountsBinding;

import java.util.List;
import java.util.Locale;

@SuppressWarnings({"FieldCanBeLocal","unused"})
public class PaymentMethodAdapter extends RecyclerView.Adapter {
  public Context context;
  public List<PaymentMethodEntry> paymentMethods;
  @Override
  public int getItemCount() {
    return paymentMethods.size();
  }
  public PaymentMethodAdapter(List<PaymentMethodEntry> paymentMethods, Context context) {
    this.paymentMethods = paymentMethods;
    this.context = context;
  }

  @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PaymentViewHolder viewHolder = (PaymentViewHolder)holder;
    final PaymentMethodEntry paymentMethodEntry = this.paymentMethods.get(position);

    int drawableId;
    // Checked first because a switch on a null String throws a NullPointerException.
    if (paymentMethodEntry.getMarca() == null) {
      drawableId = R.drawable.ic_clabe;
    } else {
      switch (paymentMethodEntry.getMarca()) {
        case "MASTERCARD":
          drawableId = R.drawable.ic_mastercard;
          break;
        case "VISA":
          drawableId = R.drawable.ic_visa;
          break;
        case "CARNET":
          drawableId = R.drawable.ic_carnet;
          break;
        default:
          drawableId = R.drawable.ic_clabe;
          break;
      }
    }

    // The icon is decoded through BitmapUtils on every bind, not set as a resource.
    Bitmap visaBitmap = BitmapUtils.decodeScaledResource(this.context, drawableId, 40);
    viewHolder.binding.cardImage.setImageBitmap(visaBitmap);
    String referencia = paymentMethodEntry.getReferencia();
    String tipo = paymentMethodEntry.getTipo();
    String banco = paymentMethodEntry.getBanco();
    // A "tarjeta" entry shows its whole reference; any other type shows the reference from index
    // 14 on, so an 18-character reference shows its last 4 characters. That branch needs a
    // reference at least 14 characters long, or substring throws.
    if("tarjeta".equals(tipo)) {
      viewHolder.binding.cardInfoText.setText(String.format("%s %s %s",
        banco.toUpperCase(Locale.US),
        "****",
        referencia));
    } else {
      viewHolder.binding.cardInfoText.setText(String.format("%s %s %s",
        banco.toUpperCase(Locale.US),
        "****",
        referencia.substring(14)));
    }

    // INVISIBLE rather than GONE keeps the space for the label and star, so the row layout does
    // not shift between default and other entries.
    if (paymentMethodEntry.isDefault()) {
      viewHolder.binding.defaultLabel.setVisibility(View.VISIBLE);
      viewHolder.binding.starImage.setVisibility(View.VISIBLE);
    } else {
      viewHolder.binding.defaultLabel.setVisibility(View.INVISIBLE);
      viewHolder.binding.starImage.setVisibility(View.INVISIBLE);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The holder binds this root again; the binding created here only supplies the root view.
    CardAccountsBinding holderBinding = CardAccountsBinding.bind(LayoutInflater.from(
      parent.getContext()).inflate(R.layout.fragment_mis_cuentas_list_item,
      parent,
      false));
    return new PaymentViewHolder(holderBinding.rootLayout);
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    final PaymentViewHolder viewHolder = (PaymentViewHolder)holder;
    // Stops any animation on the card layout once the row leaves the window.
    viewHolder.binding.cardLayout.clearAnimation();
  }

  public static class PaymentViewHolder extends RecyclerView.ViewHolder {
    public CardAccountsBinding binding;
    public PaymentViewHolder(View view) {
      super(view);
      this.binding = CardAccountsBinding.bind(view);
    }
  }
}
