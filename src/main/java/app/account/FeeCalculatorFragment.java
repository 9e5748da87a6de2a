package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.binding.FragmentFeeCalculatorBinding;
import app.callbacks.DispatchRunnable;
import app.callbacks.DispatchingClickListener;
import app.callbacks.StatusListener;
import app.dialog.ToastHelper;
import app.util2.BindingFragment;
import app.util2.StringUtils;

import adapters.MsiAdapter;

import app.solver.AnnuityParams;
import app.solver.BisectionSolver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fee calculator: shows the commissions charged on an amount, or the amount
 * that has to be charged to receive a given net amount.
 */
public class FeeCalculatorFragment extends BindingFragment
		implements View.OnClickListener, View.OnFocusChangeListener {

	public interface ChargeListener {
		/**
		 * Called when the user chooses to proceed with a charge.
		 *
		 * @param amount The amount to be charged, without currency symbol or grouping separators.
		 */
		void onCharge(@NonNull String amount, boolean activateScan);
	}

	public Context context;
	public Activity activity;

	/**
	 * descriptors holds every tier. affordableDescriptors holds the ones the current amount
	 * reaches and backs msiAdapter.
	 */
	public List<Q6Descriptor> descriptors, affordableDescriptors;

	/**
	 * Inclusive upper limit for a charge, checked in onClick.
	 */
	public static final BigDecimal MAX_AMOUNT = new BigDecimal("999999.99");
	public static final BigDecimal HUNDRED = new BigDecimal("100.00").setScale(2, RoundingMode.HALF_UP);
	public static final BigDecimal ZERO_AMOUNT = BigDecimal.ZERO.setScale(2, RoundingMode.UNNECESSARY);
	/**
	 * IVA as a fraction, at scale 4.
	 */
	public static final BigDecimal IVA_RATE = new BigDecimal("0.1600").setScale(4, RoundingMode.CEILING);
	public BigDecimal baseFee;

	public BigDecimal msiFee;
	/**
	 * Index 0 is the no-installment tier, with zero minimum and zero commission. Index i matches
	 * descriptors.get(i - 1). Both arrays are filled in onViewCreated.
	 */
	public BigDecimal[] minAmounts; // Stores minimum amounts for each tier.
	public BigDecimal[] commissions; // Stores commissions in percentage points.

	public MsiAdapter msiAdapter;
	/**
	 * expandedHeight is measured once in onViewCreated and is the height restored on expand.
	 */
	public boolean feesExpanded = false;
	public int expandedHeight;
	public int calcMode = 1; // 1 for "Cobrar", 2 for "Recibir".
	/**
	 * The last accepted spinner position. It is used to revert a rejected choice and as the
	 * starting point of the demotion walk.
	 */
	public int selectedInstallment = 0;


	/**
	 * Uses the activity stored in onAttach, which runs before the view is created.
	 */
	@Override
	public ViewBinding createBinding() {
		// Lock orientation to portrait unless a large layout is in use.
		if (!getResources().getBoolean(R.bool.large_layout))
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		return FragmentFeeCalculatorBinding.inflate(getLayoutInflater());
	}

	// Listener for MSI spinner selection changes.
	public final AdapterView.OnItemSelectedListener msiSelectionListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
			String auxAmount = getString(R.string.initial_amount);
			String displayText;

			if (binding != null) {
				if (calcMode == 1)
					displayText = ((FragmentFeeCalculatorBinding) binding).editTextCobras.getText().toString();
				else
					displayText = ((FragmentFeeCalculatorBinding) binding).textViewRecibes.getText().toString();

				// The text must show exactly two decimals. "$1,234.56" becomes "123456" cents, and
				// the division by HUNDRED turns it back into 1234.56. Any other character left in
				// makes new BigDecimal throw NumberFormatException.
				auxAmount = displayText.replace("$", "").replace(",", "").replace(".", "");
			}

			// Convert the amount from cents to whole units for validation.
			BigDecimal amount = new BigDecimal(auxAmount).setScale(0, RoundingMode.UNNECESSARY);
			amount = amount.divide(HUNDRED, 2, BigDecimal.ROUND_CEILING);

			// intValue() drops the cents on both sides. So 499.99 fails a 500 minimum, while
			// 500.10 passes a 500.90 minimum. The check only applies when the adapter holds more
			// than one item.
			if (msiAdapter.getCount() > 1 && minAmounts[position].intValue() > amount.intValue()) {
				String msg = String.format(
						Locale.getDefault(),
						getString(R.string.min_amount_for_msi),
						StringUtils.formatCurrency(minAmounts[position].toString())
				);

				ToastHelper.showToastText(context, msg, Toast.LENGTH_SHORT);

				// Revert spinner selection if minimum amount is not met.
				((FragmentFeeCalculatorBinding) binding).spinnerMSI.setSelection(selectedInstallment);
			} else {
				// Valid selection, update fees and calculations.
				selectedInstallment = position;
				msiFee = commissions[position];

				if (binding != null)
					((FragmentFeeCalculatorBinding) binding).textViewCommissionMSITitle.setText(
							getString(R.string.msi_fee_template, commissions[position].toString())
					);

				// Recalculate fees based on current mode.
				if (calcMode == 1)
					computeFeesFromCharge();
				else if (calcMode == 2)
					computeFeesFromReceived();

				updateInstallmentOptions();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
			// Do nothing.
		}
	};

	// A single listener for all keypad buttons.
	public final View.OnClickListener keypadListener = new DispatchingClickListener(this);

	/**
	 * Appends or removes a digit from the current charge amount and updates the display.
	 * The input is treated as cents.
	 *
	 * @param digit The digit to append (as a char). If '\0' is passed, the last digit is removed.
	 */
	public final void appendDigit(char digit) {
		String auxAmount = getString(R.string.initial_amount);

		if (binding != null)
			auxAmount = ((FragmentFeeCalculatorBinding) binding).editTextCobras.getText().toString().replace("$", "")
					.replace(".", "").replace(",", "");

		// Prevent adding more digits if the amount exceeds the maximum (in cents).
		if (auxAmount.length() >= 8 && digit != '\0')
			return;

		if (digit == '\0') {
			// Handle backspace.
			if (!auxAmount.equals("000"))
			{
				// Backspace drops the last cents digit: "12345" (123.45) becomes 12.34.
				auxAmount = auxAmount.substring(0, auxAmount.length() - 1);
				BigDecimal value = new BigDecimal(auxAmount).setScale(2, RoundingMode.HALF_DOWN);
				// Dividing by 100 keeps scale 2, and the result is exact because the input is a
				// whole number of cents.
				auxAmount = value.divide((BigDecimal.TEN.multiply(BigDecimal.TEN)), RoundingMode.HALF_DOWN).setScale(2, RoundingMode.HALF_DOWN).toString();
			}
			else
				auxAmount = "0.00";
		} else {
			// Handle digit input.
			if (!(digit == '0' && auxAmount.equals("000")))
			{
				// Appending shifts every digit one place left: "1234" (12.34) plus '5' gives
				// 123.45. The leading zero of amounts below 1 disappears when parsed.
				auxAmount = String.format("%s%c", auxAmount, digit);
				BigDecimal value = new BigDecimal(auxAmount).setScale(2, RoundingMode.HALF_DOWN);
				auxAmount = value.divide((BigDecimal.TEN.multiply(BigDecimal.TEN)), RoundingMode.HALF_DOWN).setScale(2, RoundingMode.HALF_DOWN).toString();
			}
			else
				auxAmount = "0.00";
		}

		if (binding != null) {
			// Format like currency and update the display.
			auxAmount = StringUtils.formatCurrency(auxAmount);
			((FragmentFeeCalculatorBinding) binding).editTextCobras.setText(auxAmount);
		}
	}

	/**
	 * Computes transaction fees when the base amount is provided ("Cobrar" mode).
	 */
	public final void computeFeesFromCharge() {
		BigDecimal amount;
		BigDecimal IVAComission;

		String editText = getString(R.string.initial_amount);

		if (binding != null)
			editText = ((FragmentFeeCalculatorBinding) binding).editTextCobras.getText().toString();

		// Unlike the cents parsing elsewhere, the decimal point stays here and is parsed as one.
		editText = editText.replace("$", "").replace(",", "");

		amount = new BigDecimal(editText).setScale(4, BigDecimal.ROUND_CEILING);
		// The fee is a percentage, so 3.50 becomes 0.0350.
		BigDecimal baseFeeRate = baseFee.divide(HUNDRED, 4, BigDecimal.ROUND_HALF_UP);
		BigDecimal msiFeeRate = msiFee.compareTo(ZERO_AMOUNT) != 0 ? msiFee.divide(HUNDRED, 4, BigDecimal.ROUND_CEILING) : ZERO_AMOUNT;

		// Each fee is rounded up to the cent on its own, and IVA is rounded per fee before adding,
		// so the total can sit a cent or two above a single rounding. Example: 100.00 at 3.50%
		// gives commission 3.50, IVA 0.56 and balance 95.94.
		BigDecimal commission = amount.multiply(baseFeeRate).setScale(2, BigDecimal.ROUND_CEILING);
		BigDecimal commissionMSI = amount.multiply(msiFeeRate).setScale(2, BigDecimal.ROUND_CEILING);
		IVAComission = (commission.multiply(IVA_RATE).setScale(2, BigDecimal.ROUND_CEILING))
				.add(commissionMSI.multiply(IVA_RATE).setScale(2, BigDecimal.ROUND_CEILING));
		BigDecimal totalComission = commission.add(commissionMSI).setScale(2, BigDecimal.ROUND_CEILING);
		totalComission = IVAComission.add(totalComission).setScale(2, BigDecimal.ROUND_CEILING);
		// This can go negative on tiny amounts. For 0.01, commission and IVA each round up to
		// 0.01, so the balance is −0.01. showFees shows it as zero.
		BigDecimal balance = amount.subtract(totalComission);

		showFees(commission, commissionMSI, IVAComission, balance);
	}

	/**
	 * Computes the original charge required to receive a specific amount ("Recibir" mode).
	 */
	public final void computeFeesFromReceived() {
		BigDecimal amount;
		String editText = getString(R.string.initial_amount);

		if (binding != null)
			editText = ((FragmentFeeCalculatorBinding) binding).editTextCobras.getText().toString();

		editText = editText.replace("$", "").replace(",", "");

		amount = new BigDecimal(editText).setScale(4, BigDecimal.ROUND_CEILING);
		BigDecimal baseFeeRate = baseFee.divide(HUNDRED, 4, BigDecimal.ROUND_HALF_UP);
		BigDecimal msiFeeRate = BigDecimal.ZERO;

		if (binding != null && ((FragmentFeeCalculatorBinding) binding).spinnerMSI.getSelectedItemPosition() >= 0)
			msiFeeRate = commissions[((FragmentFeeCalculatorBinding) binding).spinnerMSI.getSelectedItemPosition()]
					.divide(HUNDRED, 4, BigDecimal.ROUND_CEILING);

		BigDecimal includeIvaRate = IVA_RATE.add(BigDecimal.ONE);
		// Net = gross × (1 − (base + MSI) × 1.16), so gross = net / factor. Example: net 100.00 at
		// base 3.50% gives a factor of 1 − 0.0406 = 0.9594 and a gross of 104.2319. If the rates
		// sum to about 86.2% or more, the factor is zero or negative, and a zero factor makes the
		// divide throw ArithmeticException.
		BigDecimal selectedRate = BigDecimal.ONE.subtract(baseFeeRate.multiply(includeIvaRate)).subtract(msiFeeRate.multiply(includeIvaRate));

		BigDecimal receivedAmount = amount.divide(selectedRate, 4, BigDecimal.ROUND_CEILING);

		AnnuityParams params = new AnnuityParams();
		params.principal = amount;
		params.baseRate = baseFeeRate;
		params.msiRate = msiFeeRate;
		params.ivaRate = IVA_RATE;

		// The bracket is the closed-form estimate plus or minus 1.0, and the tolerance is 0.005,
		// half a cent. If the answer lies outside the bracket, bisection ends at the nearer bound.
		BisectionSolver solver = new BisectionSolver(params, receivedAmount.doubleValue() - 1.0, receivedAmount.doubleValue() + 1.0, 5.0 / 1000.0, 100);

		// Bisect until the residual is within tolerance or 100 iterations have run.
		double money = (solver.lowerBound + solver.upperBound) / 2.0;
		double residual = solver.evaluate(money);
		solver.iterations = 0;
		// A negative residual moves the upper bound down, so evaluate() must be negative above the
		// answer and positive below it. Because iterations is reset to 0 and pre-incremented,
		// evaluate() runs at most 100 times, counting the call before the loop.
		while (++solver.iterations < 100 && !(Math.abs(residual) <= solver.tolerance)) {
			if (residual < 0.0)
				solver.upperBound = money;
			else
				solver.lowerBound = money;
			money = (solver.lowerBound + solver.upperBound) / 2.0;
			residual = solver.evaluate(money);
		}
		// Rounded up to the cent, so the charge is never below the solver's result.
		amount = BigDecimal.valueOf(money).setScale(2, RoundingMode.CEILING);

		BigDecimal commission = amount.multiply(baseFeeRate).setScale(2, BigDecimal.ROUND_CEILING);
		BigDecimal msiFeeRateDecimal = msiFee.compareTo(ZERO_AMOUNT) != 0 ? msiFee.divide(HUNDRED, 4, BigDecimal.ROUND_CEILING) : ZERO_AMOUNT;
		BigDecimal commissionMSI = amount.multiply(msiFeeRateDecimal).setScale(2, BigDecimal.ROUND_CEILING);

		// The breakdown is recomputed from the rounded charge, with the same per-fee rounding as
		// computeFeesFromCharge.
		BigDecimal IVAComission = commission.multiply(IVA_RATE).setScale(2, BigDecimal.ROUND_CEILING);
		IVAComission = IVAComission.add(commissionMSI.multiply(IVA_RATE).setScale(2, BigDecimal.ROUND_CEILING));

		// In "Recibir" mode the two fields swap roles: textViewRecibes gets the gross amount to
		// charge, matching the swapped titles.
		showFees(commission, commissionMSI, IVAComission, amount);
	}

	public void showFees(@NonNull BigDecimal commission, @NonNull BigDecimal commissionMSI, @NonNull BigDecimal IVAComission, @NonNull BigDecimal value) {
		String buffer;

		commission = commission.setScale(2, RoundingMode.CEILING);
		buffer = StringUtils.formatAmountWithPattern(commission, "#,##0.00");
		String editTextCommission = buffer;

		commissionMSI = commissionMSI.setScale(2, RoundingMode.CEILING);
		buffer = StringUtils.formatAmountWithPattern(commissionMSI, "#,##0.00");
		String editTextCommissionMSI = buffer;

		IVAComission = IVAComission.setScale(2, RoundingMode.CEILING);
		buffer = StringUtils.formatAmountWithPattern(IVAComission, "#,##0.00");
		String textViewIVA = buffer;

		// A negative balance is shown as zero.
		if (BigDecimal.ZERO.compareTo(value) > 0)
			value = BigDecimal.ZERO.setScale(2, BigDecimal.ROUND_UNNECESSARY);

		String textViewRecibe = StringUtils.formatAmount(value);

		if (binding != null) {
			((FragmentFeeCalculatorBinding) binding).textViewRecibes.setText(textViewRecibe);
			((FragmentFeeCalculatorBinding) binding).textViewCommission.setText(editTextCommission);
			((FragmentFeeCalculatorBinding) binding).textViewCommissionMSI.setText(editTextCommissionMSI);
			((FragmentFeeCalculatorBinding) binding).textViewIVACommission.setText(textViewIVA);
		}
	}

	/**
	 * Updates the list of available installment options based on the current charge amount.
	 */
	public final void updateInstallmentOptions() {
		String auxAmount = getString(R.string.initial_amount);

		if (binding != null) {
			if (calcMode == 1)
				auxAmount = ((FragmentFeeCalculatorBinding) binding).editTextCobras.getText().toString()
						.replace("$", "").replace(",", "").replace(".", "");
			else if (calcMode == 2)
				auxAmount = ((FragmentFeeCalculatorBinding) binding).textViewRecibes.getText().toString()
						.replace("$", "").replace(",", "").replace(".", "");
		}

		BigDecimal amount = new BigDecimal(auxAmount).setScale(0, RoundingMode.UNNECESSARY);
		amount = amount.divide(HUNDRED, 2, BigDecimal.ROUND_CEILING);

		affordableDescriptors = new ArrayList<>();

		// Add any installment option the charge amount qualifies for.
		for (int i = 0; i < descriptors.size(); i++)
			if (amount.intValue() >= descriptors.get(i).getMinAmount().intValue())
				affordableDescriptors.add(descriptors.get(i));

		msiAdapter.items = affordableDescriptors;
		msiAdapter.refresh();

		int currentSelection = ((FragmentFeeCalculatorBinding) binding).spinnerMSI.getSelectedItemPosition();

		if (msiAdapter.getCount() > 1) {
			((FragmentFeeCalculatorBinding) binding).textViewSpinnerMSITitle.setVisibility(View.VISIBLE);
			((FragmentFeeCalculatorBinding) binding).spinnerMSI.setVisibility(View.VISIBLE);
		} else {
			((FragmentFeeCalculatorBinding) binding).textViewSpinnerMSITitle.setVisibility(View.INVISIBLE);
			((FragmentFeeCalculatorBinding) binding).spinnerMSI.setVisibility(View.INVISIBLE);
		}

		// Position 0 has no minimum, so there is nothing to demote.
		if (currentSelection == 0)
			return;

		// If the current selection is no longer valid, find a lower one that is.
		if (amount.intValue() < minAmounts[selectedInstallment].intValue()) {
			// Walks down until it finds a tier the amount meets. It stops at 0 at the latest,
			// since that tier's minimum is zero.
			while (selectedInstallment > 0)
				if (amount.intValue() >= minAmounts[--selectedInstallment].intValue())
					break;

			((FragmentFeeCalculatorBinding) binding).spinnerMSI.setSelection(selectedInstallment);

			// Zero months means the walk reached the no-installment option.
			int months = selectedInstallment < msiAdapter.items.size()
					? msiAdapter.items.get(selectedInstallment).getInstallments() : 0;
			String message = (months == 0)
					? getString(R.string.insufficient_amount_for_msi)
					: getString(R.string.msi_promotion_demoted, months);

			ToastHelper.showToastText(context, message, Toast.LENGTH_LONG);
		}
	}

	/**
	 * Animates the expansion or collapse of the fee details section.
	 * @param view The view to animate.
	 * @param targetHeight The target height for the view.
	 */
	public final void animateFeeSection(final View view, int targetHeight) {

		final int startHeight = view.getMeasuredHeight();
		final int distance    = targetHeight - startHeight;

		Animation animation = new Animation() {
			@Override public void applyTransformation(float interpolatedTime, Transformation transformation) {
				// Height moves linearly with the interpolated fraction: going from 0 to 300 px,
				// the halfway point gives 150.
				view.getLayoutParams().height = (int) (startHeight + distance * interpolatedTime);
				view.requestLayout();
			}
		};

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override public void onAnimationStart(Animation animation) { }
			@Override public void onAnimationRepeat(Animation animation) { }

			@Override
			public void onAnimationEnd(Animation animation) {
				// onClick flips feesExpanded right after starting the animation, so by the time it
				// ends this reads the new state.
				if (binding != null)
					((FragmentFeeCalculatorBinding) binding).imgBtnComicalcShowFees.setImageResource(
							feesExpanded ? R.drawable.calculator_arrow_down_rotated : R.drawable.ic_arrow_down
					);
			}
		});

		// Set animation duration.
		animation.setDuration(200);

		// Start the animation.
		view.startAnimation(animation);
	}

	@Override
	public void onAttach(@NonNull Context contextLocal) {
		super.onAttach(contextLocal);

		if (contextLocal instanceof StatusListener)
			((StatusListener) contextLocal).setVolume(13);

		this.context = contextLocal;
		this.activity = getActivity();
	}

	/**
	 * Handles UI interactions for view elements.
	 *
	 * @param view The view that was clicked.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();

		// Handle the swap mode button ("Cobrar" <-> "Recibir").
		if (binding != null && id == ((FragmentFeeCalculatorBinding) binding).imageButtonSwapMode.getId()) {
			if (binding != null) {
				if (calcMode == 1) {
					calcMode = 2;
					((FragmentFeeCalculatorBinding) binding).textViewCobrasTitle.setText(getText(R.string.recibesCalculator));
					((FragmentFeeCalculatorBinding) binding).textViewRecibesTitle.setText(getText(R.string.cobras));
					computeFeesFromReceived();
				} else if (calcMode == 2) {
					calcMode = 1;
					((FragmentFeeCalculatorBinding) binding).textViewCobrasTitle.setText(getText(R.string.cobras));
					((FragmentFeeCalculatorBinding) binding).textViewRecibesTitle.setText(getText(R.string.recibesCalculator));
					computeFeesFromCharge();
				}
			}
			updateInstallmentOptions();
		}
		// Handle the main charge button.
		else if (binding != null && id == ((FragmentFeeCalculatorBinding) binding).buttonCobrar.getId()) {
			String auxAmount;

			if (calcMode == 1)
				auxAmount = ((FragmentFeeCalculatorBinding) binding).editTextCobras.getText().toString().replace("$", "").replace(",", "");
			else
				auxAmount = ((FragmentFeeCalculatorBinding) binding).textViewRecibes.getText().toString().replace("$", "").replace(",", "");

			// The decimal point is kept here too.
			BigDecimal amount = new BigDecimal(auxAmount);

			// The limit is inclusive: 999999.99 goes through, while 1000000.00 shows the limit
			// toast.
			if (MAX_AMOUNT.compareTo(amount) >= 0) {
				Activity activity = this.activity;

				if (activity instanceof ChargeListener) {
					((ChargeListener) activity).onCharge(auxAmount, true);
					return;
				}
			}

			ToastHelper.showToast(context, R.string.limit_exceeded_calculator, Toast.LENGTH_LONG);
		}
		// Handle the expand/collapse fee details button.
		else if (binding != null && id == ((FragmentFeeCalculatorBinding) binding).imgBtnComicalcShowFees.getId()) {
			if (feesExpanded) {
				// Pass 0 to animate the view to a height of zero (collapse).
				animateFeeSection(((FragmentFeeCalculatorBinding) binding).linearLayoutComicalcFeeContainer, 0);
				((FragmentFeeCalculatorBinding) binding).viewComicalcUnderlineCommissions.setVisibility(View.GONE);

				feesExpanded = false;
			} else {
				// Pass full expandedHeight to restore to the stored height.
				animateFeeSection(((FragmentFeeCalculatorBinding) binding).linearLayoutComicalcFeeContainer, expandedHeight);
				((FragmentFeeCalculatorBinding) binding).viewComicalcUnderlineCommissions.setVisibility(View.VISIBLE);
				feesExpanded = true;
			}
		}
	}

	@Override
	public void onFocusChange(View view, boolean focus) {
		if (binding != null && view.getId() == ((FragmentFeeCalculatorBinding) binding).editTextCobras.getId() && focus)
			((FragmentFeeCalculatorBinding) binding).editTextCobras.postDelayed(new DispatchRunnable(this), 200);
	}

	/**
	 * Called immediately after {@link #onCreateView} has returned.
	 * Sets up data structures, reads preferences, and sets initial UI state.
	 * @param view             The View returned by {@link #onCreateView}.
	 * @param savedInstanceState If non-null, this fragment is being re-constructed
	 * from a previous saved state as given here.
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Initialize data from preferences.
		descriptors        = RenteTorPreferences.getMeses(context);
		affordableDescriptors = new ArrayList<>();

		msiAdapter = new MsiAdapter(context, affordableDescriptors);

		SharedPreferences preferences =
				context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);

		// The fee is a percentage; 3.50 is used when the preference is absent.
		String feeStr = preferences.getString("KEY_BASE_FEE", "3.50");

		BigDecimal baseFee = new BigDecimal(feeStr).setScale(4, RoundingMode.HALF_UP);

		if (binding != null)
			((FragmentFeeCalculatorBinding) binding).textViewCommissionTitle.setText(
					getString(R.string.base_fee_template, baseFee.toString())
			);

		BigDecimal msiFee = new BigDecimal("0.00");

		// Populate arrays for MSI tiers, including a 0x option.
		int count = descriptors.size() + 1;

		minAmounts = new BigDecimal[count];
		commissions = new BigDecimal[count];

		for (int i = 0; i < count; i++) {
			if (i == 0) {
				// The first item has no minimum and no fee.
				minAmounts[i] = BigDecimal.ZERO;
				commissions[i] = BigDecimal.ZERO;
			} else {
				// Subsequent items come from the descriptors.
				minAmounts[i] = descriptors.get(i - 1).getMinAmount();
				commissions[i] = descriptors.get(i - 1).getCommission();
			}
		}

		// Store fees and run the initial calculation in charge-first mode.
		this.baseFee = baseFee;
		this.msiFee  = msiFee;
		// This must come after baseFee and msiFee are stored, because computeFeesFromCharge reads
		// both fields.
		computeFeesFromCharge();

		if (binding != null) {
			// Pre-calculate required height for expand/collapse animation.
			((FragmentFeeCalculatorBinding) binding).linearLayoutComicalcFeeContainer.measure(
					0,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			expandedHeight = ((FragmentFeeCalculatorBinding) binding).linearLayoutComicalcFeeContainer.getMeasuredHeight();

			// Wire up listeners and adapters.
			((FragmentFeeCalculatorBinding) binding).spinnerMSI.setOnItemSelectedListener(msiSelectionListener);
			((FragmentFeeCalculatorBinding) binding).spinnerMSI.setAdapter(msiAdapter);

			// Keep the soft keyboard from editing the amount field.
			((FragmentFeeCalculatorBinding) binding).editTextCobras.setInputType(InputType.TYPE_NULL);
			((FragmentFeeCalculatorBinding) binding).editTextCobras.setOnFocusChangeListener(this);

			((FragmentFeeCalculatorBinding) binding).editTextCobras.requestFocus();

			// Wire other buttons.
			((FragmentFeeCalculatorBinding) binding).buttonCobrar.setOnClickListener(this);
			((FragmentFeeCalculatorBinding) binding).imageButtonSwapMode.setOnClickListener(this);
			((FragmentFeeCalculatorBinding) binding).imgBtnComicalcShowFees.setOnClickListener(this);

			// Wire keypad.
			((FragmentFeeCalculatorBinding) binding).btnComicalc1.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc2.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc3.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc4.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc5.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc6.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc7.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc8.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc9.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc0.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).btnComicalc00.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).buttonBorrar.setOnClickListener(keypadListener);
			((FragmentFeeCalculatorBinding) binding).buttonBorrar.setOnLongClickListener(new LongClickHandler(this));
		} else {
			// Without a binding, the host gets the initial amount with scanning off.
			Activity activity = this.activity;

			if (activity instanceof ChargeListener)
				((ChargeListener) activity).onCharge(getString(R.string.initial_amount), false);
		}
	}
}
