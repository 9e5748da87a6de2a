/*
 * Background task that holds a database and a device, and when executed passes the device to
 * insertDevice on the device DAO, returning null.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;
import com.rentetor.rentetor.model.web.responses.Device;

public class SaveDeviceTask extends AsyncTask {
   @Override
   public Object doInBackground(Object[] objects) {
      this.db.deviceDao().insertDevice(this.device);
      return null;
   }

   public SaveDeviceTask(BPDatabase db, Device device) {
      this.db = db;
      this.device = device;
   }

   public final BPDatabase db;
   public final Device device;
}
