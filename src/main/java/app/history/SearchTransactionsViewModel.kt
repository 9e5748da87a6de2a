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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class SearchTransactionsViewModel(application: Application) :
    AndroidViewModel(application) {
    /**
     * Set by SearchPagingCollector; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagingData : Flow<PagingData<BPTransaction>>
    var bearerToken: String

    /** The history search box's text; SearchPagingCollector shows only the rows it matches. */
    val searchQuery = MutableStateFlow("")
    @JvmField var bpDatabase: BPDatabase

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

    /**
     * Empties the cache for a pull-to-refresh: the device and transactions (DeleteDatabaseCoroutine)
     * and the stored page cursor, so the next load starts again from the first page.
     */
    suspend fun clearDatabase() {
        withContext(Dispatchers.IO) {
            DeleteDatabaseCoroutine(this@SearchTransactionsViewModel, null).invoke(null)
            bpDatabase.nextTransactionModel().deleteNextData()
        }
    }

    /** A row matches when its id, authorization, card digits or amount contain the text. */
    fun matches(transaction: BPTransaction, query: String): Boolean {
        val text = query.trim()
        return listOfNotNull(
            transaction.id.toString(),
            transaction.authorization,
            transaction.maskedPAN,
            transaction.amount?.toPlainString()
        ).any { it.contains(text, ignoreCase = true) }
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
