/*
 * Builds the transaction-history pager and keeps the fragment's adapter showing pages filtered by
 * the search text. collectSearch creates a Retrofit client for the server. It wires a Pager whose
 * remote mediator fills the view model's database and whose paging source reads from it. It stores
 * the cached flow on the view model and then combines it with the search query.
 */
package app.history

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import androidx.paging.filter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@OptIn(androidx.paging.ExperimentalPagingApi::class)
class SearchPagingCollector(private val fragment: TrxHistoryFragment) {
    suspend fun collectSearch(){
        val viewModel = fragment.requireViewModel()
        val service = Retrofit.Builder()
            .baseUrl(app.util2.ApiEndpoints.SERVER + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(HistoryApi::class.java)
        val repository = PagingDependencies(service, viewModel.bpDatabase)

        // The page size of 2 sets how many cached rows Paging loads at a time, while the mediator
        // still passes 10 to each network fetch.
        val pager = Pager(
            PagingConfig(
                pageSize = 2,
                enablePlaceholders = true
            ),
            remoteMediator = HistoryRemoteMediator(
                viewModel.bearerToken,
                repository.service,
                repository.database
            ),
            pagingSourceFactory = PagingSourceFactory(repository)
        )
        // Caching in the view-model scope lets later collectors reuse the loaded pages instead of
        // starting the pager over.
        viewModel.pagingData = pager.flow.cachedIn(viewModel.viewModelScope)
        
        // Suspends until the calling scope is cancelled; each new PagingData, or a new search
        // text, replaces the adapter's content with the rows that match the text.
        combine(viewModel.pagingData, viewModel.searchQuery) { data, query ->
            if (query.isBlank()) data else data.filter { viewModel.matches(it, query) }
        }.collectLatest {
            fragment.requireAdapter().submitData(it)
        }
    }
}
