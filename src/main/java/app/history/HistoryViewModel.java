/*
 * Drives the device history screen. loadNextPage sends a request with the repository's bearer and
 * the current page cursor, and the ItemCallbacks methods receive the outcome. A successful
 * response is saved through background tasks for user, device, cursor and transactions, and
 * transactions whose signature is still stored locally are flagged before saving. Failures and
 * empty results are reported through LiveData flags, with lastErrorCode carrying the status from
 * onItemInserted to onItemRemoved. repository, error, emptyState and emptySearchResults are not
 * set in the constructor and must be assigned before a request is made.
 */
package app.history;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import api.ApiResponse;
import app.db.NextData;
import app.network.RequestTask;
import callbacks.ItemCallbacks;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.model.web.responses.Device;
import com.rentetor.rentetor.model.web.responses.HistoryResponse;
import com.rentetor.rentetor.model.web.responses.UserInfo;
import database.TxImageDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryViewModel extends AndroidViewModel implements ItemCallbacks {
   public MutableLiveData<List<BPTransaction>> onHistoryFetched;
   public MutableLiveData<Boolean> error;
   public MutableLiveData<Boolean> emptyState;
   public MutableLiveData<Boolean> emptySearchResults;
   public MutableLiveData<Boolean> loadingState;
   public MutableLiveData<UserInfo> userInfo;
   public MutableLiveData<NextData> pageCursor;
   public MutableLiveData<Device> device;
   public String search;
   /** "userToken:deviceToken", the bearer the legacy history screen builds its repository with. */
   public String deviceKey;
   public boolean fromSearch;
   public int lastErrorCode;
   public TransactionRepository repository;

   /**
    * The loading flag is created lazily, and its false value is posted asynchronously, so on the
    * first call getValue is still null and the method returns false.
    */
   public boolean isLoading() {
      if (this.loadingState == null) {
         (this.loadingState = new MutableLiveData<>()).postValue(Boolean.FALSE);
      }

      Boolean loading = this.loadingState.getValue();
      if (loading == null) {
         return false;
      }
      return loading;
   }

   @Override
   public void onItemInserted(int itemType, ApiResponse<?, ?> response) {
      // Only request id 1, the id loadNextPage uses, is handled; any other type is ignored.
      if (itemType == 1) {
         int statusCode = response.statusCode;
         // A non-200 status is kept in lastErrorCode for onItemRemoved: 503 shows the error state,
         // 401 shows the empty state.
         if (statusCode != 200) {
            this.lastErrorCode = statusCode;
            this.onItemRemoved(itemType);
            return;
         }

         this.error.postValue(Boolean.FALSE);
         // Class.cast lets a null body through as null and throws if the body is some other type.
         HistoryResponse historyResponse = HistoryResponse.class.cast(response.body);
         if (historyResponse != null && historyResponse.getTransactions() != null) {
            UserInfo user = historyResponse.getUser();
            if (user != null) {
               (new SaveUserTask(this.repository.database, user)).execute(new Void[0]);
            }

            Device responseDevice = historyResponse.getDevice();
            if (responseDevice != null) {
               (new SaveDeviceTask(this.repository.database, responseDevice)).execute(new Void[0]);
            }

            Integer next = historyResponse.getNext();
            // A missing next value is saved as cursor 0, which loadNextPage treats the same as
            // having no cursor.
            if (next != null) {
               (new SavePageCursorTask(this.repository.database, new NextData(next))).execute(new Void[0]);
            } else {
               (new SavePageCursorTask(this.repository.database, new NextData(0))).execute(new Void[0]);
            }

            List<BPTransaction> transactionList = historyResponse.getTransactions();
            // fromSearch decides whether an empty list is shown as empty search results or as an
            // empty history.
            if (transactionList.isEmpty()) {
               if (this.fromSearch) {
                  this.emptySearchResults.postValue(Boolean.TRUE);
               } else {
                  this.emptyState.postValue(Boolean.TRUE);
               }
            } else {
               // Transactions whose signature is still stored locally are flagged as pending upload
               Application application = this.getApplication();
               SQLiteOpenHelper helper = new TxImageDbHelper(application);
               // The query runs synchronously on the thread that delivers the callback, and it
               // reads every id whose signature is not null.
               SQLiteDatabase readableDatabase = helper.getReadableDatabase();
               String[] columns = {"tx_id"};
               ArrayList transactionIds = new ArrayList<>();
               Cursor cursor = readableDatabase.query("tx_images", columns, "tx_b64signature IS NOT NULL", null, null,
                       null, null);
               while (cursor.moveToNext()) {
                  transactionIds.add(Long.valueOf(cursor.getLong(0)));
               }
               cursor.close();
               helper.close();

               for (BPTransaction bpt : transactionList) {
                  // Matching uses List.contains, which compares by equals against the boxed Long
                  // ids.
                  if (transactionIds.contains(bpt.getId())) {
                     bpt.setPendingSignatureUpload(true);
                  }
               }

               (new SaveTransactionsTask(this.repository.database, transactionList)).execute(new Void[0]);
            }

            // fromSearch is reset only on this path, so a failure or a missing body leaves it set
            // for the next response.
            this.fromSearch = false;
         } else {
            // A missing body or transaction list is judged by the earlier lastErrorCode, which
            // starts at 0 and so leads to the empty state.
            this.onItemRemoved(itemType);
         }
      }
   }

   @Override
   public void onItemMoved(int itemType) {
      // Always shows the empty state, whatever the item type.
      this.emptyState.postValue(Boolean.TRUE);
   }

   @Override
   public void onSelectionChanged(int itemType) {
   }

   @Override
   public void onItemRemoved(int itemType) {
      // Codes 499 to 504 show the error state, anything else the empty state
      int errorCode = this.lastErrorCode;
      if (errorCode >= 499 && errorCode <= 504) {
         this.error.postValue(Boolean.TRUE);
      } else {
         this.emptyState.postValue(Boolean.TRUE);
      }
   }

   @Override
   public void onItemChanged(int itemType) {
      // Only clears the loading flag, and nothing in this class sets it to true.
      this.loadingState.postValue(Boolean.FALSE);
   }

   @NonNull
   public MutableLiveData<NextData> getPageCursor() {
      // Created lazily with a posted null, so the first loadNextPage finds no cursor and requests
      // the first page.
      if (this.pageCursor == null) {
         (this.pageCursor = new MutableLiveData<>()).postValue(null);
      }

      return this.pageCursor;
   }

   public HistoryViewModel(Application application) {
      super(application);
      // Only onHistoryFetched is created here; the other LiveData fields are created lazily or
      // assigned from outside.
      this.onHistoryFetched = new MutableLiveData<>();
   }

   public void loadNextPage() {
      // Skips the request while the loading flag reads true.
      if (this.isLoading()) {
         return;
      }

      Integer next;
      if (this.getPageCursor().getValue() != null) {
         next = ((NextData) this.getPageCursor().getValue()).next;
      } else {
         next = null;
      }

      HashMap headers = new HashMap<>();
      headers.put("X-BP-Bearer", this.repository.bearerToken);
      RequestTask.Builder builder = new RequestTask.Builder<>();
      builder.httpMethod = 2;
      builder.url = app.util2.ApiEndpoints.SERVER + "/history/device/v1";
      builder.listener = this;
      // Request id 1 is the value onItemInserted checks before it handles a response.
      builder.requestId = 1;
      builder.headers = headers;
      builder.requestClass = Void.class;
      builder.responseClass = HistoryResponse.class;
      // Cursor null or 0 sends no query parameters; cursor 40 sends next=40.
      if (next != null && next.intValue() != 0) {
         HashMap queryParams = new HashMap<>();
         queryParams.put("next", String.valueOf(next));
         builder.params = queryParams;
      }
      // The response comes back through this object's ItemCallbacks methods, starting with
      // onItemInserted.
      builder.build().execute(new Void[0]);
   }
}
