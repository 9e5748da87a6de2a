/*
 * Pairs the shared BPDatabase instance with the bearer token that HistoryViewModel sends with its
 * requests. It also offers static helpers that clear or patch cached data through background
 * tasks, without waiting for them to finish.
 */
package app.history;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.db.BPDatabase;
import com.rentetor.rentetor.model.web.responses.BPTransaction;

public class TransactionRepository {
   public BPDatabase database;
   public String bearerToken;

   public TransactionRepository(Context context, String bearerToken) {
      this.database = BPDatabase.getInstance(context);
      this.bearerToken = bearerToken;
   }

   /**
    * Starts four separate tasks that clear the user, device, page cursor and transactions, in that
    * order; the method returns before any of them has finished.
    */
   public static void clearAll(@NonNull Context context) {
      BPDatabase db = BPDatabase.getInstance(context);
      (new ClearUserTask(db)).execute(new Void[0]);
      (new ClearDeviceTask(db)).execute(new Void[0]);
      (new ClearPageCursorTask(db)).execute(new Void[0]);
      (new ClearTransactionsTask(db)).execute(new Void[0]);
   }

   public static void updateTransactionFlags(@NonNull Context context, boolean hasSignature, boolean isRefund, @NonNull String transactionId) {
      // Long.parseLong throws on a non-numeric id, and an id of 0 skips the update.
      long id = Long.parseLong(transactionId);
      if (id != 0L) {
         (new AsyncTask() {
            @Override
            public Object doInBackground(Object[] objects) {
               BPDatabase db = BPDatabase.getInstance(context);
               // The lookup runs on the background thread, and if no row has this id nothing is
               // written.
               BPTransaction transaction = db.transactionModel().getById(id);
               if (transaction != null) {
                  // Flags are only ever set, never cleared, so passing false keeps the stored
                  // value.
                  if (isRefund) {
                     transaction.setRefund(true);
                  }

                  if (hasSignature) {
                     transaction.setWithSignature(true);
                  }

                  (new UpdateTransactionTask(db, transaction)).execute(new Void[0]);
               }

               return null;
            }
         }).execute(new Void[0]);
      }

   }
}
