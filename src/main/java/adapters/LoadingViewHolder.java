package adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The loading row of the transaction list (TransactionAdapter's trailing null entry); it binds
 * nothing.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {
  public LoadingViewHolder(@NonNull View itemView) {
    super(itemView);
  }
}
