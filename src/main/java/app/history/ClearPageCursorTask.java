/*
 * Background task that runs deleteNextData on the held database's device DAO, away from the
 * calling thread, and yields null.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;

public class ClearPageCursorTask extends AsyncTask {
   @Override
   public Object doInBackground(Object[] objects) {
      this.db.deviceDao().deleteNextData();
      return null;
   }

   public ClearPageCursorTask(BPDatabase db) {
      this.db = db;
   }

   public final BPDatabase db;
}
