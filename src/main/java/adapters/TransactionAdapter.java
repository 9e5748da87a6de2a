/*
 * Lists BPTransaction records in a RecyclerView, with an optional loading row at the end. A null
 * last entry makes getItemViewType return 2, onCreateViewHolder inflates the loading layout for
 * that type, and onBindViewHolder binds only TransactionViewHolder rows. Each transaction row
 * shows the amount plus tip, the date, the masked card number, an NFC icon, a brand logo and a
 * status image with an installments or unsigned label. Each holder remembers the last brand it
 * drew, so an unchanged logo is not set again.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.BPTransaction;

import app.binding.LoadingHistoryBinding;
import app.binding.TransactionItemBinding2;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.util2.CardUtils;
import app.util2.StringUtils;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;
  public List<BPTransaction> transactions;
  /**
   * Static, so it is shared by every adapter and holder, and the default locale is captured when
   * the class loads; SimpleDateFormat keeps mutable state, so format calls must stay on one
   * thread.
   */
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

  public TransactionAdapter(Context context, List<BPTransaction> transactions) {
    this.context = context;
    this.transactions = transactions;
  }

  @Override
  public int getItemCount() {
    return transactions.size();
  }

  @Override
  public int getItemViewType(int position) {
    // A trailing null entry marks the loading row
    if (position == this.transactions.size() - 1 && this.transactions.get(position) == null) {
      return 2;
    } else {
      return 1;
    }
  }

  @Override
  public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof TransactionViewHolder) {
      TransactionViewHolder transactionViewHolder = (TransactionViewHolder) holder;
      transactionViewHolder.bind(transactionViewHolder, this.transactions.get(position), context);
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Any type other than 1 gets the loading layout.
    if (viewType == 1) {
      TransactionItemBinding2 itemBinding = TransactionItemBinding2.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_item, parent, false));
      return new TransactionViewHolder(itemBinding.rootView);
    } else {
      LoadingHistoryBinding loadingHistoryBinding = LoadingHistoryBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_list_item, parent, false));
      return new LoadingViewHolder(loadingHistoryBinding.rootLayout);
    }
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    TransactionViewHolder viewHolder;
    if( holder instanceof TransactionViewHolder) {
      viewHolder = ((TransactionViewHolder) holder);
      viewHolder.binding.itemLayout.clearAnimation();
    }
  }
  public static class TransactionViewHolder extends RecyclerView.ViewHolder {
    public TransactionItemBinding2 binding;
    public int lastBrand;
    public TransactionViewHolder(View itemView) {
      super(itemView);
      binding = TransactionItemBinding2.bind(itemView);
      // -10 matches no card type in bind's switch, so the first bind always sets the logo.
      this.lastBrand = -10;
    }

    /**
     * Always sets the approved status image; the installments label is shown only when
     * installments > 0, otherwise msiText stays hidden as bind left it. For example, 3 is
     * formatted through msi_format.
     */
    public final void showInstallments(@NonNull TransactionViewHolder holder, int installments, Context context) {
      int rtrId = R.drawable.ic_transfer_approved_48dp;
      holder.binding.statusImage.setImageResource(rtrId);
      if(installments > 0) {
        String msi = context.getString(R.string.msi_format, installments);
        // Resets the bold typeface that the unsigned branch may have left on a recycled row.
        holder.binding.msiText.setTypeface(Typeface.DEFAULT);
        holder.binding.msiText.setVisibility(View.VISIBLE);
        holder.binding.msiText.setText(msi);
      }
    }

    @SuppressWarnings("SwitchStatementWithoutDefaultBranch")
    public void bind(@NonNull TransactionViewHolder holder, @Nullable BPTransaction transaction, Context context) {
      if(transaction != null) {
        // Amount and tip are each rounded to 2 decimals with HALF_DOWN and then added; for example
        // 10.005 becomes 10.00, tip 1.237 becomes 1.24, and the total is 11.24.
        String amount = transaction.getAmount().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
        BigDecimal bAmount = new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        if (transaction.getTip() != null) {
          String tipAmount = transaction.getTip().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
          bAmount = bAmount.add(new BigDecimal(tipAmount).setScale(2, BigDecimal.ROUND_HALF_DOWN)).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        }
        // The timestamp is read as epoch milliseconds by Date(long).
        String localDate = dateFormat.format(new Date(transaction.getTimestamp()));
        String maskedPAN = transaction.getMaskedPAN();
        int installmentPlan = transaction.getQ6Plan();
        // A capture mode of "key", in any case, counts as manual entry, which affects the status
        // branch below.
        boolean isManualEntry = "key".equalsIgnoreCase(transaction.getCaptureMode());
        int cardType = CardUtils.getCardType(maskedPAN);
        holder.binding.amountText.setText(StringUtils.formatCurrency(bAmount.toString()));
        holder.binding.panText.setText(StringUtils.maskCardNumber(maskedPAN));
        // Hidden on every bind; the status branches below show it again when needed.
        holder.binding.msiText.setVisibility(View.INVISIBLE);
        holder.binding.dateText.setText(localDate);
        // With a null or empty capture mode, the NFC icon keeps whatever visibility the recycled
        // row had.
        if (transaction.getCaptureMode() != null && !transaction.getCaptureMode().isEmpty()) {
          holder.binding.cardTypeImage.setVisibility(transaction.getCaptureMode().equalsIgnoreCase("nfc")
            ? View.VISIBLE
            : View.GONE);
        }
        // Skips setting the resource when the holder already shows this brand. Types not listed
        // leave cardImageId at 0.
        if (cardType != holder.lastBrand) {
          @DrawableRes int cardImageId = 0;
          switch (cardType) {
            case 10:
            case 11:
              cardImageId = R.drawable.ic_rappi_logo;
              break;
            case 1:
              cardImageId = R.drawable.ic_visa;
              break;
            case 2:
              cardImageId = R.drawable.ic_carnet;
              break;
            case -1:
            case 9:
            case 0:
              cardImageId = R.drawable.ic_mastercard;
              break;
            case 3:
              cardImageId = R.drawable.ic_amex_nu;
              break;
            case 8:
              cardImageId = R.drawable.ic_monederococacola_nu;
              break;
            case 5:
              cardImageId = R.drawable.ic_sivale_nu;
              break;
            case 6:
              cardImageId = R.drawable.ic_ticket_nu;
              break;
            case 7:
              cardImageId = R.drawable.ic_efectivale_nu;
              break;
          }
          holder.binding.contactlessImage.setImageResource(cardImageId);
          holder.lastBrand = cardType;
        }
        // The order matters: a refund wins over everything. A signed transaction or one with a
        // pending signature upload shows installments. An unsigned, non-manual one shows the bold
        // unsigned label. A manual entry without a signature also shows installments.
        if (transaction.isRefund()) {
          holder.binding.statusImage.setImageResource(R.drawable.ic_transfer_refunded_48dp);
        } else if (transaction.isWithSignature() || transaction.isPendingSignatureUpload()) {
          showInstallments(holder, installmentPlan, context);
        } else if (!isManualEntry) {
          holder.binding.statusImage.setImageResource(R.drawable.ic_transfer_unsigned_48dp);
          holder.binding.msiText.setTypeface(Typeface.DEFAULT_BOLD);
          holder.binding.msiText.setText(context.getString(R.string.sin_firma_caps));
          holder.binding.msiText.setVisibility(View.VISIBLE);
        } else {
          showInstallments(holder, installmentPlan, context);
        }
      }
    }
  }
  /**
   * Holds the loading row only; the binding is created and discarded, and nothing is bound to it
   * later.
   */
  public static class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View itemView) {
      super(itemView);
      LoadingHistoryBinding.bind(itemView);
    }
  }
}
