/*
 * Shows a searchable, paged list of transactions and reacts to taps, pull-to-refresh and a report
 * menu item. Search text goes into the view model's searchQuery, and a SearchPagingCollector
 * started in lifecycleScope feeds the results into the TransactionAdapter, which the RecyclerView
 * shows wrapped in retry header and footer rows. Tapping a row opens TicketDetailActivity for a
 * result, and a deletion result sends the user to AuthPINActivity and finishes the host activity.
 * The viewModel and adapter are created in onCreateView, so the menu callbacks, the click handler
 * and the require accessors depend on that having run first. The binding is non-null only between
 * onCreateView and onDestroyView.
 */
package app.history

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.account.NetworkAwareFragment
import app.binding.FragmentHistoryBinding
import app.binding.RateAppBinding
import app.jalsalio.CardStageManager
import app.callbacks.AnalyticsLogger
import app.callbacks.StatusListener
import app.config.FeatureFlags
import logging.Logger2
import app.rate.PlayStoreOpener
import app.util2.ErrorCallback
import app.util2.FragmentNavigator
import app.util2.ReviewHelper
import app.util2.StageCallback
import adapters.RecyclerTouchListener
import com.rentetor.rentetor.AuthPINActivity
import com.rentetor.rentetor.R
import com.rentetor.rentetor.TicketDetailActivity
import com.rentetor.rentetor.fragments.TrxReportFragment
import com.rentetor.rentetor.model.jalsalio.CardStageResponse
import com.rentetor.rentetor.utils.RenteTorPreferences
import com.rentetor.rentetor.utils.CryptoUtils
import com.uxcam.UXCam
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Paginated history fragment wired to cancellable Paging collection. */
class TrxHistoryFragment : NetworkAwareFragment() {
    @JvmField var binding: FragmentHistoryBinding? = null
    private lateinit var bindingItemRate: RateAppBinding
    private lateinit var viewModel: SearchTransactionsViewModel
    private lateinit var adapter: TransactionAdapter
    /**
     * Holds the running paging collector so that a newly created view cancels the previous one
     * instead of leaving two collectors running.
     */
    private var loadJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? StatusListener)?.setVolume(2)
        // The two callbacks passed here are property initializers that run during construction, so
        // they already exist in onAttach; they only log the stage or the error.
        CardStageManager(context).fetchStage(CardStageCallback, ErrorCallback)
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.menu_history, menu)
        val search: SearchView =
            menu.findItem(R.id.action_search).actionView as SearchView
        search.findViewById<LinearLayout>(androidx.appcompat.R.id.search_bar)?.layoutTransition =
            LayoutTransition()
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A null submitted query becomes an empty string; returning false leaves the
                // SearchView's default submit handling in place.
                viewModel.searchQuery.value = query ?: ""
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke replaces the query, so the paged results follow the text as it
                // is typed.
                viewModel.searchQuery.value = newText ?: ""
                return true
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        binding = FragmentHistoryBinding.inflate(layoutInflater)
        // The rate row is part of the same inflated layout, so this binding is only as valid as
        // the main binding's view.
        bindingItemRate = RateAppBinding.bind(binding!!.rateBpAppRow.rootLayout)
        binding!!.bannerHistory.showDismissDialog(activity as Activity, parentFragmentManager)
        viewModel = ViewModelProvider(this).get(SearchTransactionsViewModel::class.java)
        // Each view gets its own adapter, so the load-state listeners and retry rows added below
        // go with the view they were added for.
        adapter = TransactionAdapter(requireContext())
        val dividerItemDecoration = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        binding!!.recyclerViewHistory.addItemDecoration(dividerItemDecoration)
        binding!!.recyclerViewHistory.addOnItemTouchListener(
            RecyclerTouchListener(
                context,
                object : RecyclerTouchListener.ItemClickListener {
                    override fun onItemClick(
                        view: View?,
                        position: Int
                    ) {
                        // The position counts the retry rows too, so the item's index is taken
                        // within the transaction adapter; a retry row or a row that is gone opens
                        // nothing.
                        val holder = binding?.recyclerViewHistory?.findViewHolderForAdapterPosition(position) ?: return
                        if (holder.bindingAdapter !== adapter || holder.bindingAdapterPosition < 0) return
                        val index = holder.bindingAdapterPosition
                        lifecycleScope.launch {
                            // If no item is present at that index, the tap opens nothing.
                            val item = adapter.peek(index) ?: return@launch
                            val `in` = Intent(
                                getActivity(),
                                TicketDetailActivity::class.java
                            )
                            val trxTicket = viewModel.transactionToTxt(item)
                            `in`.putExtra("ticketJson", trxTicket)
                            // The index travels to the detail screen, and the returned result is
                            // matched in onActivityResult through ACTION_TRX_DELETED.
                            `in`.putExtra("index", index)
                            startActivityForResult(`in`, ACTION_TRX_DELETED)
                        }
                    }

                }
            )
        )
        if (binding != null) {
            val recyclerView: RecyclerView = binding!!.recyclerViewHistory
            // The header row retries a refresh and the footer row retries an append, each through
            // an action that holds this fragment.
            recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(
                LoadStateFooterAdapter(RetryRefreshAction(this)),
                LoadStateFooterAdapter(RetryAppendAction(this))
            )
        }
        adapter.addLoadStateListener(LoadStateListener(this))
        if (context != null) {
            // Cancelling first keeps a collector started for an earlier view from writing into
            // that view's adapter after it is replaced.
            loadJob?.cancel()
            loadJob = lifecycleScope.launch { SearchPagingCollector(this@TrxHistoryFragment).collectSearch() }
        }
        return binding!!.root
    }

    /**
     * Both accessors throw UninitializedPropertyAccessException if they are called before the
     * first onCreateView.
     */
    fun requireViewModel(): SearchTransactionsViewModel = viewModel

    fun requireAdapter(): TransactionAdapter = adapter

    override fun onDestroyView() {
        // The binding is dropped before super so that callbacks running after this point see null
        // and skip their view work.
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionReport) {
            val bundle = Bundle()
            bundle.putInt("com.rentetor.rentetor.PREVIOUS_SECTION", 2)
            val report: Fragment = TrxReportFragment()
            report.setArguments(bundle)
            val activity = getActivity()
            if (activity != null) {
                // The analytics event is logged only when the fragment is attached to an activity
                // and the replacement has actually been requested.
                FragmentNavigator.replaceFragmentWithTag(
                    activity,
                    1,
                    R.id.container,
                    report,
                    null,
                    true
                )
                AnalyticsLogger.instance.tracker.logEvent(
                    "txreport_view",
                    null
                )
            }
        }
        // The superclass result is returned even when the report item was handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UXCam.logEvent("HistoryFragment")
        binding?.swipeRefreshHistory?.setColorSchemeColors(
            Color.CYAN, Color.RED, Color.CYAN, Color.RED
        )
        binding?.swipeRefreshHistory?.setOnRefreshListener {
            // The list is hidden while the database is being cleared; the clear runs in
            // lifecycleScope and is cancelled if the fragment's lifecycle ends.
            binding?.recyclerViewHistory?.isVisible = false
            lifecycleScope.launch {
                viewModel.clearDatabase()
            }
        }
        // The prompt appears only when the feature flag is on and the app is not yet marked as
        // rated. Newer devices get the review prompt, while older ones get the inline banner built
        // from two code points.
        if (FeatureFlags.isRateAppEnabled() && !RenteTorPreferences.isAppRated(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val ctx = context
                if (ctx != null) {
                    ReviewHelper.showReviewPrompt(ctx, requireActivity())
                }
            } else {
                bindingItemRate.messageText.text = getString(
                    R.string.text_rate_banner,
                    CryptoUtils.codePointToString(0x2B50),
                    CryptoUtils.codePointToString(0x1F44D)
                )
                binding?.rateBpAppRow?.rootLayout?.visibility = View.VISIBLE
            }
        }
        bindingItemRate.rateButton.setOnClickListener {
            val ctx = context
            // The rated flag is saved before the store opens, so the check above fails on later
            // views. With a null context the flag is skipped but the store call still runs.
            if (ctx != null) RenteTorPreferences.setAppRated(ctx, true)
            PlayStoreOpener.openPlayStore(context)
        }
    }

    val CardStageCallback: StageCallback<CardStageResponse> = object : StageCallback<CardStageResponse> {
        override fun onSuccess(response: CardStageResponse) {
            // The cast is redundant because the parameter already has this type; the stage is only
            // logged.
            val cgResponse = response as CardStageResponse
            Logger2.tree.debug(
                "JalsaLioStageStatus requested: %s",
                cgResponse.stage
            )
        }
    }
    val ErrorCallback: ErrorCallback = object : ErrorCallback {
        override fun onError(error: Throwable) {
            Logger2.tree.error(error)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the request code and the result code must match; any other result is ignored.
        if (requestCode == ACTION_TRX_DELETED && resultCode == RESULT_ACTION_TRX_DELETED) {
            startActivity(Intent(context, AuthPINActivity::class.java))
            if (getActivity() != null) {
                getActivity()!!.finish()
            }
        }
    }

    companion object {

        /**
         * The request code for the detail screen and the result code it returns when the user
         * should be sent to the PIN screen.
         */
        const val ACTION_TRX_DELETED = 666
        const val RESULT_ACTION_TRX_DELETED = 1000

        /** The paging adapter, for the Java retry and load-state callbacks. */
        @JvmStatic
        fun requireAdapter(fragment: TrxHistoryFragment): TransactionAdapter = fragment.adapter
    }
}
