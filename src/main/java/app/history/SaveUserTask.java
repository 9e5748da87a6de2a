/*
 * Background task that writes the held UserInfo through insertUserInfo on the device DAO;
 * HistoryViewModel runs it when a history response carries a user.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;
import com.rentetor.rentetor.model.web.responses.UserInfo;

public class SaveUserTask extends AsyncTask {
   @Override
   public Object doInBackground(Object[] objects) {
      this.db.deviceDao().insertUserInfo(this.user);
      return null;
   }

   public SaveUserTask(BPDatabase db, UserInfo user) {
      this.db = db;
      this.user = user;
   }

   public final BPDatabase db;
   public final UserInfo user;
}
