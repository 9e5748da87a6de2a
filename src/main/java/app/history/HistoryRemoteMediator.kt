/*
 * Fills the local Room cache of transaction history from a paged remote API on behalf of a Paging
 * pager. Each load reads the stored next-page cursor and fetches ten rows for that page, or for
 * the first page on a refresh. It then stores the rows, the user, the device and the new cursor in
 * one database transaction, after first clearing the old rows and cursor on a refresh. Paging
 * stops once a response carries no next value.
 */
package app.history

import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.room.withTransaction
import app.db.NextData
import com.rentetor.rentetor.db.BPDatabase
import com.rentetor.rentetor.model.web.responses.BPTransaction
import retrofit2.HttpException
import java.io.IOException

@OptIn(androidx.paging.ExperimentalPagingApi::class)
class HistoryRemoteMediator(
    private val bearer: String,
    private val service: HistoryApi,
    private val historyDatabase: BPDatabase
) : RemoteMediator<Int, BPTransaction>() {
    override suspend fun initialize(): InitializeAction {
        // Start with local data
        return InitializeAction.SKIP_INITIAL_REFRESH
    }

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, BPTransaction>
    ): MediatorResult {
        // Prepend always reports the end as reached, so only refresh and append ever call the
        // network.
        if (loadType == LoadType.PREPEND) {
            return MediatorResult.Success(true)  // Handle prepending
        }
        return try {
            val nextPage = historyDatabase.withTransaction {
                historyDatabase.nextTransactionModel().getNextData()?.next
            }
            // A null page asks the server for its first page, so a stale cursor cannot leak into a
            // refresh; on append with a stored cursor of 3, page 3 is fetched.
            val page: Int? = if (loadType == LoadType.REFRESH) null else nextPage
            val response = service.fetchHistory(bearer, page, 10).await()
            if (!response.isSuccessful) throw HttpException(response)
            var data = response.body()
            val transactions: List<BPTransaction> = data?.transactions?.toList() ?: emptyList()
            val user = data?.user
            val device = data?.device
            val endOfPaginationReached: Boolean = data?.next == null

            // Deleting and inserting inside one transaction keeps the paging source from reading a
            // cache that was cleared but not yet refilled.
            historyDatabase.withTransaction {
                if (loadType == LoadType.REFRESH) {
                    historyDatabase.transactionDao().deleteAll()
                    // add page deletion
                    historyDatabase.nextTransactionModel().deleteNextData()
                }
                historyDatabase.transactionDao().insertAll(transactions)
                historyDatabase.nextTransactionModel().insertUserInfo(user)
                historyDatabase.nextTransactionModel().insertDevice(device)
                data?.next?.let { 
                    historyDatabase.nextTransactionModel().insertNextData(NextData(it.toInt())) 
                }
            }
            MediatorResult.Success(endOfPaginationReached)
        } catch (e: IOException) {
            MediatorResult.Error(e)
        } catch (e: retrofit2.HttpException) {
            MediatorResult.Error(e)
        }
    }
}
