/*
 * Builds the transaction history screen. The first onViewCreated per view model derives a device
 * key, creates a TransactionRepository and forwards its database LiveData into HistoryViewModel;
 * each new view then makes its own transactions list and adapter and observes the view model's
 * state through helper observers. HistoryObserver, ItemClickListener and the other helpers read
 * and write this fragment's public fields, so those fields are shared state. Scrolling near the
 * end of a full page posts a TaskRunnable, swipe-to-refresh runs four Clear tasks on the database,
 * and a row tap opens ticket details whose result can lead to the PIN screen.
 */
package app.history;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rentetor.rentetor.AuthPINActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.fragments.TrxReportFragment;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.CryptoUtils;
import com.uxcam.UXCam;

import app.account.NetworkAwareFragment;
import adapters.RecyclerTouchListener;
import adapters.TransactionAdapter;
import app.binding.FragmentHistoryBinding;
import app.binding.RateAppBinding;
import app.callbacks.ActionClickListener;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ButtonClickListener;
import app.callbacks.LiveDataObserver;
import app.callbacks.StatusListener;
import app.callbacks.TaskRunnable;
import app.jalsalio.CardStageManager;
import app.config.FeatureFlags;
import app.db.NextData;
import app.util2.SessionUtils;
import app.util2.ReviewHelper;
import app.address.ui.ActivityStateObserver;
import app.address.ui.ViewChangeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Transaction history screen driven by HistoryViewModel. It adds manual scroll
 * pagination over TransactionAdapter, plus swipe-to-refresh.
 */
public class HistoryFragment extends NetworkAwareFragment implements SwipeRefreshLayout.OnRefreshListener {
    //region [ Fields ]

    public TransactionAdapter adapter;

    /**
     * Valid only from onCreateView until onDestroyView nulls it; every listener and observer that
     * touches it relies on the view still existing.
     */
    public FragmentHistoryBinding binding;

    public Context appContext2;

    public Activity activity;

    /**
     * While true, the scroll listener and onRefresh do nothing; HistoryObserver clears it after
     * dropping the last row when the next list arrives.
     */
    public boolean loadingMore = false;

    /**
     * Scoped to this fragment by ViewModelProvider, so the device key, repository and LiveData it
     * holds outlive a destroyed view.
     */
    public HistoryViewModel viewModel;

    /**
     * Same instance the adapter draws from; HistoryObserver edits it and sends matching notify
     * calls, so replacing it without a new adapter would leave the two out of step.
     */
    public List<BPTransaction> transactions;

    public RateAppBinding headerBinding;

    public LinearLayoutManager layoutManager;

    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            NextData nextData = (NextData) viewModel.getPageCursor().getValue();
            // No paging when a page append is running, there is no cursor or its next is 0, the
            // view model is loading, or fromSearch is set (HistoryObserver sets it after an empty
            // list).
            if (!loadingMore && nextData != null && nextData.next != 0 && !viewModel.isLoading()
                    && !viewModel.fromSearch) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();

                // Check if we can paginate the results
                boolean canPaginate = visibleItemCount > 0 && (totalItemCount % 10) == 0;

                // Load more
                if (canPaginate && (visibleItemCount + layoutManager.findFirstVisibleItemPosition()) > (totalItemCount - 2)) {
                    // Posted to the RecyclerView's queue so the load runs after this scroll
                    // callback returns, not inside it.
                    binding.recyclerViewHistory.post(new TaskRunnable(HistoryFragment.this));
                }
            }
        }

    };

    public static final int DEFAULT_FLAG = 0;
    public final RecyclerView.OnItemTouchListener touchListener = new RecyclerTouchListener(getActivity(),
            new ItemClickListener(this));
    //endregion

    //region [ Ctor ]

    public HistoryFragment() {
    }
    //endregion

    //region [ Overridden Methods ]

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 666 is the request code ItemClickListener uses for the ticket detail screen; only its
        // result code 1000 is handled, by starting AuthPINActivity and finishing the host
        // activity.
        if (requestCode == 666) {
            if (resultCode == 1000) {
                Intent result = new Intent(appContext2, AuthPINActivity.class);
                this.startActivity(result);
                Activity hostActivity = getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A StatusListener host is switched to volume 2 while this screen is attached;
        // HistoryDialogListener later sets volume 1.
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(2);
        }
        appContext2 = context.getApplicationContext();
        activity = getActivity();

        // Runs on every attach; success and failure are only logged by the two singleton
        // callbacks, so nothing on this screen waits for the stage.
        new CardStageManager(appContext2).fetchStage(StageLoadedCallback.INSTANCE, HistoryErrorCallback.INSTANCE);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_history, menu);

        // search view field
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        LinearLayout searchEditFrame = searchView.findViewById(androidx.appcompat.R.id.search_bar);
        LayoutTransition transition = new LayoutTransition();
        searchEditFrame.setLayoutTransition(transition);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHistoryBinding.inflate(getLayoutInflater());
        headerBinding = RateAppBinding.bind(binding.rateBpAppRow.getRoot());
        binding.bannerHistory.showDismissDialog(activity, getChildFragmentManager());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Released so the fragment, which can outlive its view on the back stack, does not keep
        // the old view tree.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionReport) {
            // Set arguments
            Bundle bundle = new Bundle();
            bundle.putInt("com.rentetor.rentetor.PREVIOUS_SECTION", 2);

            // Navigate to the transaction report
            Fragment fragment = new TrxReportFragment();
            fragment.setArguments(bundle);
            if (getActivity() != null) {
                final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(androidx.appcompat.R.anim.abc_fade_in,
                        androidx.appcompat.R.anim.abc_fade_out,
                        androidx.appcompat.R.anim.abc_fade_in,
                        androidx.appcompat.R.anim.abc_fade_out);
                // Replacing the container and adding to the back stack lets Back return here;
                // commitAllowingStateLoss still commits if the activity state was already saved.
                transaction.replace(androidx.navigation.ui.R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
                AnalyticsLogger.INSTANCE.tracker.logEvent("txreport_view", null);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Refresh is refused when offline (connected comes from NetworkAwareFragment), during a
        // page append or while loading; the spinner is stopped only if no load is running,
        // otherwise it keeps showing for that load.
        if (!connected || loadingMore || viewModel.isLoading()) {
            if (!viewModel.isLoading()) {
                binding.swipeRefreshHistory.setRefreshing(false);
            }
            return;
        }

        // Clear all data
        if (!viewModel.isLoading()) {
            // Four Clear tasks run against the repository database; if the observed transaction
            // list then arrives empty, HistoryObserver calls loadNextPage and marks loading, which
            // is what brings in new rows.
            TransactionRepository repository = viewModel.repository;
            new ClearPageCursorTask(repository.database).execute();
            new ClearDeviceTask(repository.database).execute();
            new ClearUserTask(repository.database).execute();
            new ClearTransactionsTask(viewModel.repository.database).execute();
        }

        // Hides the error layout that HistoryObserver shows on an error, so a retry starts from
        // the list view.
        binding.llServerError.setVisibility(View.GONE);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // init network message bar
        contentView = binding.container;

        UXCam.logEvent("HistoryFragment");

        // init composite vm
        viewModel = new ViewModelProvider(this).get(HistoryViewModel.class);

        // init view model
        Application application = viewModel.getApplication();
        // Built once per view model as user token, a colon, then device token; for example, tokens
        // u1 and d9 give u1:d9.
        if (viewModel.deviceKey == null) {
            viewModel.deviceKey = RenteTorPreferences.getUserToken(viewModel.getApplication()) + ":"
                    + SessionUtils.getDeviceToken(viewModel.getApplication());
        }
        String deviceKey = viewModel.deviceKey;
        // The first onViewCreated builds the repository and registers four observeForever
        // observers that no lifecycle removes; a recreated view reuses them.
        if (viewModel.repository == null) {
            viewModel.repository = new TransactionRepository(application, deviceKey);
            // Page cursor updates flow through ViewModelObserver type 0 into getPageCursor(),
            // which the scroll listener reads.
            viewModel.repository.database.sessionDao().getNextDataLive().observeForever(new ViewModelObserver(viewModel, 0));
            viewModel.repository.database.sessionDao().getDeviceLive().observeForever(new ActivityStateObserver(viewModel));
            viewModel.repository.database.sessionDao().getUserInfoLive().observeForever(new LiveDataObserver(viewModel));
            // Stored transactions go through ViewModelObserver type 1, which reverses them and
            // posts them to onHistoryFetched.
            viewModel.repository.database.transactionDao().getAll().observeForever(new ViewModelObserver(viewModel, 1));
        }

        // initialize list and recycler view
        initView();
    }

    //endregion

    //region [ Methods ]

    //region [ Private Methods ]

    private void initView() {
        // initialize lists
        transactions = new ArrayList<>();

        // initialize list adapter
        adapter = new TransactionAdapter(appContext2, transactions);
        // The layout manager is attached only at the end of initObservers; until then the
        // RecyclerView lays out no rows.
        binding.recyclerViewHistory.setAdapter(adapter);

        // create lists separator
        DividerItemDecoration itemDecorator = new DividerItemDecoration(appContext2, DividerItemDecoration.VERTICAL);
        binding.recyclerViewHistory.addItemDecoration(itemDecorator);

        // Set listener to swipe content
        binding.swipeRefreshHistory.setOnRefreshListener(this);

        // Set colors disc to refresh content
        binding.swipeRefreshHistory.setColorSchemeColors(Color.CYAN,
                Color.RED,
                Color.CYAN,
                Color.RED);

        // Setup recycler view
        initObservers();
    }

    /**
     * Observers here use the view lifecycle owner, so they are removed with the view and re-added
     * for the next one, unlike the observeForever ones in onViewCreated.
     */
    private void initObservers() {
        // Observe changes on data loading stat
        LifecycleOwner owner = getViewLifecycleOwner();

        // Each state LiveData is created once per view model and seeded FALSE with postValue,
        // which delivers on a later main-thread pass; a recreated view re-observes the existing
        // value instead.
        if (viewModel.loadingState == null) {
            viewModel.loadingState = new MutableLiveData<>();
            viewModel.loadingState.postValue(Boolean.FALSE);
        }
        viewModel.loadingState.observe(owner, new ViewChangeObserver(binding.swipeRefreshHistory));
        viewModel.onHistoryFetched.observe(owner, new HistoryObserver(this, 0));
        if (viewModel.emptySearchResults == null) {
            viewModel.emptySearchResults = new MutableLiveData<>();
            viewModel.emptySearchResults.postValue(Boolean.FALSE);
        }
        final ActivityStateObserver searchObserver = new ActivityStateObserver(this);
        viewModel.emptySearchResults.observe(owner, searchObserver);
        if (viewModel.emptyState == null) {
            viewModel.emptyState = new MutableLiveData<>();
            viewModel.emptyState.postValue(Boolean.FALSE);
        }
        viewModel.emptyState.observe(owner, new ViewChangeObserver(this));
        // Observe error and set error layout visible
        if (viewModel.error == null) {
            viewModel.error = new MutableLiveData<>();
            viewModel.error.postValue(Boolean.FALSE);
        }
        // HistoryObserver type 1 shows the error layout on TRUE; FALSE leaves it as is, and
        // onRefresh is what hides it.
        viewModel.error.observe(owner, new HistoryObserver(this, 1));

        // Refresh content when click checkout button on error layout
        binding.btnTryAgain.setOnClickListener(new ButtonClickListener(this));

        // The rate prompt is offered only with the feature flag on and the app not yet rated: API
        // 21 and later get ReviewHelper's prompt, and older devices get the banner row, whose text
        // is formatted with two code points turned into strings.
        if (FeatureFlags.isRateAppEnabled() && !RenteTorPreferences.isAppRated(appContext2)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ReviewHelper.showReviewPrompt(appContext2, activity);
            } else {
                headerBinding.messageText.setText(getString(R.string.text_rate_banner,
                        CryptoUtils.codePointToString(11088),
                        CryptoUtils.codePointToString(128077)));
                binding.rateBpAppRow.getRoot().setVisibility(View.VISIBLE);
            }
        }
        headerBinding.rateButton.setOnClickListener(new ActionClickListener(this));

        // init list layout manager
        layoutManager = new LinearLayoutManager(appContext2);
        binding.recyclerViewHistory.setLayoutManager(layoutManager);

        // Pagination scroll listener
        binding.recyclerViewHistory.addOnScrollListener(scrollListener);

        // Add onTouch Listener. Listen to item events (single-tap, long-press)
        binding.recyclerViewHistory.addOnItemTouchListener(touchListener);
        binding.recyclerViewHistory.setHasFixedSize(true);
    }
    //endregion
    //endregion
}
