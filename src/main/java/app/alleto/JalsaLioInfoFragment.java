package app.alleto;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.JalsaLioModel;

import java.math.BigDecimal;

import app.binding.JalsaLioInfoBinding;
import app.callbacks.MultiCallbackListener;
import app.card.CardTextWatcher;
import app.dialog2.Toasts;
import app.jalsalio.viewmodel.JalsaLioNipViewModel;
import app.util2.BindingFragment;
import app.util2.StringUtils;

/**
 * The card's data tab of the legacy card panel (JalsaLioPanelController, "frg_data"): the balance
 * of the card given as "CARD_INFO" and the NIP change, sent once the four digits are typed.
 */
public class JalsaLioInfoFragment extends BindingFragment {

    public JalsaLioInfoBinding nipBinding;
    public JalsaLioNipViewModel viewModel;

    public static JalsaLioInfoFragment newInstance(JalsaLioModel card) {
        JalsaLioInfoFragment fragment = new JalsaLioInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("CARD_INFO", card);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ViewBinding createBinding() {
        return nipBinding = JalsaLioInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JalsaLioModel card = getArguments() != null ? (JalsaLioModel) getArguments().getSerializable("CARD_INFO") : null;
        BigDecimal balance = card != null && card.getBalance() != null ? card.getBalance() : BigDecimal.ZERO;
        nipBinding.txtBalance.setText(StringUtils.formatAmount(balance));

        viewModel = new ViewModelProvider(this).get(JalsaLioNipViewModel.class);
        viewModel.nipResult.observe(getViewLifecycleOwner(), result -> {
            if (result != null && "Success".equals(result.getData())) {
                Toasts.showToastResId(requireContext(), R.string.txt_nip_updated, 0);
                clearDigits();
            }
        });
        viewModel.errorMessage.observe(getViewLifecycleOwner(), message -> {
            if (message != null) {
                Toasts.showToast(requireContext(), message, 0);
                clearDigits();
            }
        });

        MultiCallbackListener listener = new MultiCallbackListener(this);
        nipBinding.nipDigit1.addTextChangedListener(new CardTextWatcher(requireContext(), nipBinding.nipDigit1, null, nipBinding.nipDigit2, null, 2, listener));
        nipBinding.nipDigit2.addTextChangedListener(new CardTextWatcher(requireContext(), nipBinding.nipDigit2, null, nipBinding.nipDigit3, null, 2, listener));
        nipBinding.nipDigit3.addTextChangedListener(new CardTextWatcher(requireContext(), nipBinding.nipDigit3, null, nipBinding.nipDigit4, null, 2, listener));
        nipBinding.nipDigit4.addTextChangedListener(new CardTextWatcher(requireContext(), nipBinding.nipDigit4, null, null, null, 2, listener));
        nipBinding.submitButton.setEnabled(false);
        nipBinding.submitButton.setOnClickListener(v -> submitNipChange());
    }

    /** Sends the four digits as the new NIP (they confirm themselves: there is one row). */
    public void submitNipChange() {
        String[] digits = {
                String.valueOf(nipBinding.nipDigit1.getText()), String.valueOf(nipBinding.nipDigit2.getText()),
                String.valueOf(nipBinding.nipDigit3.getText()), String.valueOf(nipBinding.nipDigit4.getText())};
        if (viewModel.progressState.getValue() == null) {
            viewModel.submitNip(null, new String[]{digits[0], digits[1], digits[2], digits[3], digits[0], digits[1], digits[2], digits[3]});
        }
    }

    public void clearDigits() {
        nipBinding.nipDigit1.setText(null);
        nipBinding.nipDigit2.setText(null);
        nipBinding.nipDigit3.setText(null);
        nipBinding.nipDigit4.setText(null);
    }
}
