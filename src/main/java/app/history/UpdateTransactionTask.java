/*
 * Background task that writes one changed transaction back by calling insert on the transaction
 * DAO; TransactionRepository.updateTransactionFlags runs it after setting the refund or signature
 * flags.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;
import com.rentetor.rentetor.model.web.responses.BPTransaction;

public class UpdateTransactionTask extends AsyncTask {
   public final BPDatabase db;
   public final BPTransaction transaction;

   public UpdateTransactionTask(BPDatabase db, BPTransaction transaction) {
      this.db = db;
      this.transaction = transaction;
   }

   @Override
   public Object doInBackground(Object[] objects) {
      this.db.transactionModel().insert(this.transaction);
      return null;
   }
}
