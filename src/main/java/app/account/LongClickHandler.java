/*
 * One long-click handler serves two screens, chosen by kind: 0 for the fee calculator and 1 for
 * the payment screen, set by whichever constructor is used. On the fee calculator it puts the
 * initial amount back and recomputes fees and installment options. On the payment screen it resets
 * the amount and, when the sale description equals a fixed phrase, toggles Tap2Phone and reports
 * the new state.
 */
package app.account;

import android.view.View;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.reader.tap2phone.utils.Tap2PhoneHelper;

import app.binding.FragmentFeeCalculatorBinding;

import java.math.BigDecimal;

import app.payment.PaymentFragment;
import app.payment.PaymentViewModel;

import app.util2.StringUtils;
import app.dialog.ToastHelper;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object owner;

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                FeeCalculatorFragment feeCalculatorFragment = (FeeCalculatorFragment) this.owner;
                BigDecimal defaultAmount = FeeCalculatorFragment.ZERO_AMOUNT;
                ((FragmentFeeCalculatorBinding) feeCalculatorFragment.binding).editTextCobras.setText(R.string.initial_amount);
                // calcMode 1 computes fees from the amount to charge. Any other mode computes them
                // from the amount received. Installments are refreshed after either.
                if (feeCalculatorFragment.calcMode == 1) feeCalculatorFragment.computeFeesFromCharge(); else feeCalculatorFragment.computeFeesFromReceived();
                feeCalculatorFragment.updateInstallmentOptions();
                return true;
            default:
                PaymentFragment paymentFragment = (PaymentFragment) this.owner;
                // The match ignores case. The toggle happens before the amount reset and does not
                // stop it.
                if ("GimmeTap2Phone!!!".equalsIgnoreCase(paymentFragment.binding.txtDescripcionVenta.getText().toString())) {
                    Tap2PhoneHelper.switchTap2Phone();
                    ToastHelper.showToast(paymentFragment.appContext, Tap2PhoneHelper.isTap2PhoneEnabled(paymentFragment.appContext) ? R.string.tap2phone_easter_enabled : R.string.tap2phone_easter_disabled, 0);
                }
                PaymentViewModel paymentViewModel = paymentFragment.viewModel;
                // An integration launch brings its own amount, which is left as it is.
                if (!paymentViewModel.env.integration) {
                    paymentViewModel.amount.postValue(StringUtils.formatCurrency("0.00"));
                }
                // On an integration launch this returns false, leaving the long click unconsumed.
                // Otherwise it is consumed.
                return !paymentFragment.isIntegration;
        }
    }

    public LongClickHandler(FeeCalculatorFragment feeCalculatorFragment) {
        this.kind = 0;
        this.owner = feeCalculatorFragment;
    }

    public LongClickHandler(PaymentFragment paymentFragment) {
        this.kind = 1;
        this.owner = paymentFragment;
    }
}
