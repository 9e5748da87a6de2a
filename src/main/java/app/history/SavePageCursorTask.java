/*
 * Background task that stores the given NextData page cursor through insertNextData on the device
 * DAO; HistoryViewModel saves cursor 0 when a response has no next value.
 */
package app.history;

import android.os.AsyncTask;

import com.rentetor.rentetor.db.BPDatabase;

import app.db.NextData;

public class SavePageCursorTask extends AsyncTask {
   @Override
   public Object doInBackground(Object[] objects) {
      this.db.deviceDao().insertNextData(this.pageCursor);
      return null;
   }

   public SavePageCursorTask(BPDatabase db, NextData pageCursor) {
      this.db = db;
      this.pageCursor = pageCursor;
   }

   public final BPDatabase db;
   public final NextData pageCursor;
}
