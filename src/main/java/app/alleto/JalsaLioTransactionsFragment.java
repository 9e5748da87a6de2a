/*
 * Shows one card and its transactions as a single vertical list. newInstance puts the card and its
 * per-day transaction groups into the arguments. onViewCreated flattens them into items: the card
 * first, then for each day a header string followed by that day's transactions, and refreshes the
 * CardItemsAdapter. onAttach takes a JalsaLioPanelView from the host activity or the parent
 * fragment, and onStart hands it the list view.
 */
package app.alleto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.JalsaLioModel;
import com.rentetor.rentetor.model.jalsalio.JalsaLioTransactionsModel;
import com.rentetor.rentetor.utils.DateUtils;

import app.binding.DualListBinding;
import app.util2.BindingFragment;
import app.callbacks.CrashReporter;
import jalsalio.adapter.CardItemsAdapter;
import cardpanel.JalsaLioPanelView;

import java.text.ParseException;
import java.util.ArrayList;

public class JalsaLioTransactionsFragment extends BindingFragment {

    /**
     * A mixed list read by CardItemsAdapter: one JalsaLioModel, then header strings each followed
     * by transaction objects.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * Stays null when neither the host nor the parent fragment implements JalsaLioPanelView, in
     * which case onStart skips showView.
     */
    public JalsaLioPanelView listener;
    public DualListBinding binding23;
    public static final int INITIAL_COUNT = 0;

    /** The card ("CARD_INFO") and its transactions by day ("CARD_TRANS") go in the arguments. */
    public static JalsaLioTransactionsFragment newInstance(JalsaLioModel card, ArrayList<JalsaLioTransactionsModel> transactions) {
        JalsaLioTransactionsFragment fragment = new JalsaLioTransactionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("CARD_INFO", card);
        args.putParcelableArrayList("CARD_TRANS", transactions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewBinding createBinding() {
        View root2 = getLayoutInflater().inflate(R.layout.fragment_bp_card_transactions, null, false);
        if (root2 != null) {
			// The layout root must be a RecyclerView; it is passed as both arguments to
			// DualListBinding and stored in binding23.
			RecyclerView listItems = (RecyclerView) root2;
			return this.binding23 = new DualListBinding(listItems, listItems);
        } else {
			throw new NullPointerException("rootView");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity takes precedence over the parent fragment when both implement the
        // interface.
        if (context instanceof JalsaLioPanelView) {
            this.listener = (JalsaLioPanelView) context;
        } else if (getParentFragment() instanceof JalsaLioPanelView) {
            this.listener = (JalsaLioPanelView) getParentFragment();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding23.list1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.binding23.list1.setAdapter(new CardItemsAdapter(this.items));
        if (getArguments() != null) {
            JalsaLioModel jalsaLioModel = (JalsaLioModel) getArguments().getSerializable("CARD_INFO");
            ArrayList<JalsaLioTransactionsModel> jalsaLioTransactionsModels = getArguments().getParcelableArrayList("CARD_TRANS");
            // If either argument is missing, items and the list are left unchanged.
            if (jalsaLioModel != null && jalsaLioTransactionsModels != null) {
                // Clearing first keeps a recreated view from adding the same rows twice, since
                // items belongs to the fragment and outlives its view.
                this.items.clear();
                this.items.add(jalsaLioModel);
                for (JalsaLioTransactionsModel jalsaLioTransactionsModel : jalsaLioTransactionsModels) {
                    String format;
                    try {
                        format = DateUtils.formatCompactDate(jalsaLioTransactionsModel.getDate());
                    } catch (ParseException e) {
						Object[] args = {e.getMessage()};
						timber.log.Timber.e("Error! %s", args);
                        CrashReporter.logException(e);
						format = String.valueOf(jalsaLioTransactionsModel.getDate());
                    }
                    JalsaLioTransactionsFragment tmpTxt = this;
                    // A header row is the formatted date, a dash and that day's transaction count;
                    // a day with 3 transactions gives "<date>-3", and the 3 transactions follow
                    // directly after it.
                    tmpTxt.items.add(format + "-" + jalsaLioTransactionsModel.getTransactions().size());
                    JalsaLioTransactionsFragment jalsaLioTransactionsFragment = this;
                    jalsaLioTransactionsFragment.items.addAll(jalsaLioTransactionsModel.getTransactions());
                }
                // A single full refresh after all rows have been added.
                this.binding23.list1.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        JalsaLioPanelView jalsaLioPanelView = this.listener;
        if (jalsaLioPanelView != null) {
            // Runs on every start, so the panel receives the list again each time the fragment
            // comes back to the foreground.
            jalsaLioPanelView.showView(this.binding23.list1);
        }
    }
}
