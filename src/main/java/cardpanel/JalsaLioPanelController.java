/*
 * Loads a payment card with its transactions from the server and drives the sliding panel that
 * shows them. loadCard sends a request tagged 1023 with this object as the callback. For that id,
 * onSelectionChanged shows the progress state and clears old data. onItemInserted checks the
 * response, stores the card, sorts the transactions and builds both tabs. Every failure path ends
 * in onItemRemoved, which shows an error and leaves the loading state. The loading flag written by
 * updateViewState stops loadCard from starting a second request while one is pending.
 */
package cardpanel;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.JalsaLioModel;
import com.rentetor.rentetor.model.jalsalio.JalsaLioTransactionsModel;
import com.rentetor.rentetor.model.jalsalio.CardAccountModel;
import com.rentetor.rentetor.model.jalsalio.CardInfoModel;
import com.rentetor.rentetor.model.web.requests.JalsaLioBaseRequest;
import com.rentetor.rentetor.model.web.responses.JalsaLioResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.alleto.JalsaLioInfoFragment;
import app.alleto.JalsaLioTransactionsFragment;
import app.callbacks.SortOrderComparator;
import app.network.RequestTask;
import api.ApiResponse;
import app.util2.ApiEndpoints;
import app.util2.SessionUtils;
import callbacks.ItemCallbacks;

public class JalsaLioPanelController implements View.OnClickListener, ItemCallbacks {
    public final JalsaLioPanelView listener;
    public WeakReference<Context> contextRef;
    public FloatingActionButton detailsButton;

    public FrameLayout cardContainer;
    public FrameLayout transactionsContainer;

    public SlidingUpPanelLayout slidingPanel;

    public JalsaLioModel cardModel;
    public ArrayList<JalsaLioTransactionsModel> transactions;

    public View arrowLeft;
    public View arrowRight;
    public ProgressBar progressBar;
    /**
     * Written only by updateViewState; while true, loadCard does nothing.
     */
    public boolean loading;
    public String bearerToken;
    /**
     * The tag last passed to showTab. It starts at transactions, the tab the slide listener
     * compares against.
     */
    public String currentTab;

    public JalsaLioPanelController(@NonNull Context context, @NonNull JalsaLioPanelView listener, @NonNull ConstraintLayout rootView) {
        this.transactions = new ArrayList<>();
        this.currentTab = "frg_transactions";
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.slidingPanel = rootView.findViewById(R.id.slidePanelRoot);
        this.progressBar = rootView.findViewById(R.id.progress_info_card);
        this.cardContainer = rootView.findViewById(R.id.container_bp_card);
        this.transactionsContainer = rootView.findViewById(R.id.container_transactions);
        this.detailsButton = rootView.findViewById(R.id.floating_details);
        this.arrowLeft = slidingPanel.findViewById(R.id.arrow_left);
        this.arrowRight = slidingPanel.findViewById(R.id.arrow_right);
        this.detailsButton.setOnClickListener(this);

        // Generate the bearer token once
        String authToken = RenteTorPreferences.readEncryptedPref(context,
                "rentetor_preferences",
                "KEY_USER_TOKEN",
                "KEY_ENCRYPTED_USER_TOKEN",
                "");
        // Built once: the stored user token, a colon, then the device token. A token stored later
        // is not picked up by this instance.
        this.bearerToken = authToken + ":" + SessionUtils.getDeviceToken(context);

        // Registered last because the listener's constructor calls dpToPx, and its callbacks use
        // the arrow views and detailsButton found above.
        slidingPanel.addPanelSlideListener(new CardPanelSlideListener(this));
    }

    /*
     * MARK: Loading card
     */
    public void loadCard() {
        // Skips the call entirely while a request is in progress instead of queueing it.
        if (!loading) {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json");
            headers.put("X-BP-Bearer", bearerToken);
            // 1023 identifies the card request in the callbacks
            RequestTask.Builder<JalsaLioBaseRequest, JalsaLioResponse> request = new RequestTask.Builder<>();
            request.httpMethod = 2;
            request.url = ApiEndpoints.BP_CARD_URL;
            request.listener = this;
            // Must match the 1023 checks in every callback method below; other ids are ignored
            // there.
            request.requestId = 1023;
            request.headers = headers;
            request.requestClass = JalsaLioBaseRequest.class;
            request.responseClass = JalsaLioResponse.class;
            request.build().execute();
        }
    }

    /**
     * The retry action of the error snackbar: asks for the card again.
     */
    public void onActionClicked() {
        // Goes through the same loading guard, so a tap during a pending request has no effect.
        loadCard();
    }

    /*
     * MARK: View click
     */

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.floating_details) {
            showTab("frg_transactions");
        }
    }

    /*
     * Mark: Animation
     */

    public final int dpToPx(int dp) {
        // Scales by horizontal physical dpi over the 160 baseline, not by the density bucket. For
        // example, xdpi 320 and dp 3 give 320/160*3 = 6 px. Returns 0 once the context is gone.
        return Context.class.cast(contextRef.get()) != null ? Math.round(Context.class.cast(contextRef.get()).getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT * (float) dp) : 0;
    }

    public final void showTab(String tag) {
        // Stored before dispatch, so an unknown tag is recorded even though nothing is shown for
        // it.
        this.currentTab = tag;
        switch (tag) {
            case "frg_data":
                listener.showCardDetails(createFragment(tag), tag);
                break;
            case "frg_transactions":
                detailsButton.hide();
                listener.showTransactions(createFragment(tag), tag);
                break;
        }
    }

    public final Fragment createFragment(String tag) {
        switch (tag) {
            case "frg_data":
                return JalsaLioInfoFragment.newInstance(this.cardModel);
            // Any tag other than "frg_data" falls through to the transactions fragment.
            default:
            case "frg_transactions":
                return JalsaLioTransactionsFragment.newInstance(this.cardModel, transactions);
        }
    }

    /*
     * MARK: UI State
     */

    public final void updateViewState(boolean loading) {
        if (Context.class.cast(contextRef.get()) != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            cardContainer.setVisibility(loading || this.cardModel == null ? View.GONE : View.VISIBLE);
            transactionsContainer.setVisibility(loading || this.cardModel == null ? View.GONE : View.VISIBLE);
            // A panel height of 0 hides the drag handle entirely until a card is shown. Otherwise
            // the handle is 56 dp.
            slidingPanel.setPanelHeight(loading || this.cardModel == null ? 0 : dpToPx(56));
            // Every state change collapses the panel, including after a successful load.
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            detailsButton.hide();
            // Only reached when the context still exists; otherwise the flag keeps its old value.
            this.loading = loading;
        }
    }

    @Override
    public void onSelectionChanged(int sectionRequest) {
        if (sectionRequest == 1023) {
            // The transactions list is cleared here because the success path appends with addAll.
            // Without this, each reload would duplicate entries.
            updateViewState(true);
            this.cardModel = null;
            this.transactions.clear();
        }
    }

    @Override
    public void onItemInserted(int sectionRequest, ApiResponse<?, ?> response) {
        if (sectionRequest == 1023) {
            JalsaLioResponse cardResponse = JalsaLioResponse.class.cast(response.body);
            int statusCode = response.code;

            // A missing body or any status other than 200 takes the error path.
            if (cardResponse == null || statusCode != 200) {
                onItemRemoved(sectionRequest);
                return;
            }

            CardInfoModel info = cardResponse.getInfo();
            // A response without info or account data is treated like a failed request.
            if (info == null || info.getAccount() == null) {
                onItemRemoved(sectionRequest);
                return;
            }

            CardAccountModel model = info.getAccount();
            this.cardModel = model.getCard();
            ArrayList<JalsaLioTransactionsModel> transactions = model.getTransactions();
            this.transactions.addAll(transactions);

            // Sort the transactions
            Collections.sort(this.transactions, SortOrderComparator.TRANSACTION_DATE);

            // We always show the data first
            if (this.cardModel != null) {
                // The data tab is shown first and transactions second, so transactions ends up as
                // currentTab and the visible tab. Views are revealed only after both are attached.
                listener.onCardLoaded(cardModel);
                showTab("frg_data");
                showTab("frg_transactions");
                updateViewState(false);
            } else {
                // A response without a card still ends in the error path, even though its
                // transactions were added above.
                onItemRemoved(sectionRequest);
            }
        }
    }

    @Override
    public void onItemChanged(int i) {
    }

    @Override
    public void onItemRemoved(int i) {
        if (i == 1023) {
            // Clearing the loading state here lets the retry action start a new request.
            listener.showErrorMessage(R.string.generic_error);
            updateViewState(false);
        }
    }

    @Override
    public void onItemMoved(int i) {
        // Treated exactly like a failed request.
        onItemRemoved(i);
    }
}
