/*
 * Background task that hands the held transaction list to insertAll on the transaction DAO;
 * HistoryViewModel runs it after flagging transactions whose signatures await upload.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;

import java.util.List;

public class SaveTransactionsTask extends AsyncTask {
   @Override
   public Object doInBackground(Object[] objects) {
      this.db.transactionModel().insertAll(this.transactions);
      return null;
   }

   public SaveTransactionsTask(BPDatabase db, List transactions) {
      this.db = db;
      this.transactions = transactions;
   }

   public final BPDatabase db;
   public final List transactions;
}
