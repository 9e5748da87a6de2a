/*
 * Background task that calls deleteAll on the database's transaction DAO from doInBackground, so
 * the call runs away from the calling thread.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;

public class ClearTransactionsTask extends AsyncTask {
   @Override
   public Object doInBackground(Object[] objects) {
      this.db.transactionModel().deleteAll();
      return null;
   }

   public ClearTransactionsTask(BPDatabase db) {
      this.db = db;
   }

   public final BPDatabase db;
}
