/*
 * Background task that calls deleteDevice on the held database's device DAO when executed, and
 * returns null.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;

public class ClearDeviceTask extends AsyncTask {
   @Override
   public Object doInBackground(Object[] objects) {
      this.db.deviceDao().deleteDevice();
      return null;
   }

   public ClearDeviceTask(BPDatabase db) {
      this.db = db;
   }

   public final BPDatabase db;
}
