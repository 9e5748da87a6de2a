/*
 * Background task whose doInBackground calls deleteUserInfo on the held database's device DAO and
 * returns null.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;

public class ClearUserTask extends AsyncTask {
   @Override
   public Object doInBackground(Object[] objects) {
      this.db.deviceDao().deleteUserInfo();
      return null;
   }

   public ClearUserTask(BPDatabase db) {
      this.db = db;
   }

   public final BPDatabase db;
}
