package app.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.paging.PagingData
import androidx.room.withTransaction
import app.util2.SessionUtils
import com.rentetor.rentetor.db.BPDatabase
import com.rentetor.rentetor.model.ReceiptData
import com.rentetor.rentetor.model.web.responses.BPTransaction
import com.rentetor.rentetor.utils.RenteTorPreferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow

class SearchTransactionsViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Set by SearchPagingCollector; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagingData : Flow<PagingData<BPTransaction>>
    var bearerToken: String
    var bpDatabase: BPDatabase

    init {
        val token = SessionUtils.getDeviceToken(application)
        // User token and device token joined by a colon, e.g. "abc" and "xyz" give "abc:xyz";
        // without a stored user token it starts with ":".
        bearerToken =
            RenteTorPreferences.readEncryptedPref(
                application,
                "rentetor_preferences",
                "KEY_USER_TOKEN",
                "KEY_ENCRYPTED_USER_TOKEN", ""
            ) + ":" + token

        // In memory only, so stored pages and the cursor are lost when the process ends.
        bpDatabase = BPDatabase.getInMemoryDatabase(application)
    }

    suspend fun transactionToTxt(
        transaction: BPTransaction,
    ): String{
        var receiptData = ReceiptData()
        // Device and user are read in one transaction; they come from the last stored response and
        // are null if none was loaded.
        bpDatabase.withTransaction {
            receiptData.device = bpDatabase.nextTransactionModel().getDevice()
            receiptData.transaction = transaction
            receiptData.user = bpDatabase.nextTransactionModel().getUserInfo()
        }
        return Gson().toJson(receiptData)
    }
}
