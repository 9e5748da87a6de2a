package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

/**
 * Holds the views of R.layout.fragment_fee_calculator: the amount fields, the MSI spinner, the
 * fee breakdown and the keypad.
 */
public final class FragmentFeeCalculatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textViewCobrasTitle;

  @NonNull
  public final EditText editTextCobras;

  @NonNull
  public final ImageButton imageButtonSwapMode;

  @NonNull
  public final TextView textViewRecibesTitle;

  @NonNull
  public final TextView textViewRecibes;

  @NonNull
  public final TextView textViewSpinnerMSITitle;

  @NonNull
  public final Spinner spinnerMSI;

  @NonNull
  public final ImageButton imgBtnComicalcShowFees;

  @NonNull
  public final View viewComicalcUnderlineCommissions;

  @NonNull
  public final LinearLayout linearLayoutComicalcFeeContainer;

  @NonNull
  public final TextView textViewCommissionTitle;

  @NonNull
  public final TextView textViewCommission;

  @NonNull
  public final TextView textViewCommissionMSITitle;

  @NonNull
  public final TextView textViewCommissionMSI;

  @NonNull
  public final TextView textViewIVACommission;

  @NonNull
  public final Button btnComicalc0;

  @NonNull
  public final Button btnComicalc00;

  @NonNull
  public final Button btnComicalc1;

  @NonNull
  public final Button btnComicalc2;

  @NonNull
  public final Button btnComicalc3;

  @NonNull
  public final Button btnComicalc4;

  @NonNull
  public final Button btnComicalc5;

  @NonNull
  public final Button btnComicalc6;

  @NonNull
  public final Button btnComicalc7;

  @NonNull
  public final Button btnComicalc8;

  @NonNull
  public final Button btnComicalc9;

  @NonNull
  public final Button buttonBorrar;

  @NonNull
  public final Button buttonCobrar;

  public FragmentFeeCalculatorBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewCobrasTitle, @NonNull EditText editTextCobras, @NonNull ImageButton imageButtonSwapMode, @NonNull TextView textViewRecibesTitle, @NonNull TextView textViewRecibes, @NonNull TextView textViewSpinnerMSITitle, @NonNull Spinner spinnerMSI, @NonNull ImageButton imgBtnComicalcShowFees, @NonNull View viewComicalcUnderlineCommissions, @NonNull LinearLayout linearLayoutComicalcFeeContainer, @NonNull TextView textViewCommissionTitle, @NonNull TextView textViewCommission, @NonNull TextView textViewCommissionMSITitle, @NonNull TextView textViewCommissionMSI, @NonNull TextView textViewIVACommission, @NonNull Button btnComicalc0, @NonNull Button btnComicalc00, @NonNull Button btnComicalc1, @NonNull Button btnComicalc2, @NonNull Button btnComicalc3, @NonNull Button btnComicalc4, @NonNull Button btnComicalc5, @NonNull Button btnComicalc6, @NonNull Button btnComicalc7, @NonNull Button btnComicalc8, @NonNull Button btnComicalc9, @NonNull Button buttonBorrar, @NonNull Button buttonCobrar) {
    this.rootView = rootView;
    this.textViewCobrasTitle = textViewCobrasTitle;
    this.editTextCobras = editTextCobras;
    this.imageButtonSwapMode = imageButtonSwapMode;
    this.textViewRecibesTitle = textViewRecibesTitle;
    this.textViewRecibes = textViewRecibes;
    this.textViewSpinnerMSITitle = textViewSpinnerMSITitle;
    this.spinnerMSI = spinnerMSI;
    this.imgBtnComicalcShowFees = imgBtnComicalcShowFees;
    this.viewComicalcUnderlineCommissions = viewComicalcUnderlineCommissions;
    this.linearLayoutComicalcFeeContainer = linearLayoutComicalcFeeContainer;
    this.textViewCommissionTitle = textViewCommissionTitle;
    this.textViewCommission = textViewCommission;
    this.textViewCommissionMSITitle = textViewCommissionMSITitle;
    this.textViewCommissionMSI = textViewCommissionMSI;
    this.textViewIVACommission = textViewIVACommission;
    this.btnComicalc0 = btnComicalc0;
    this.btnComicalc00 = btnComicalc00;
    this.btnComicalc1 = btnComicalc1;
    this.btnComicalc2 = btnComicalc2;
    this.btnComicalc3 = btnComicalc3;
    this.btnComicalc4 = btnComicalc4;
    this.btnComicalc5 = btnComicalc5;
    this.btnComicalc6 = btnComicalc6;
    this.btnComicalc7 = btnComicalc7;
    this.btnComicalc8 = btnComicalc8;
    this.btnComicalc9 = btnComicalc9;
    this.buttonBorrar = buttonBorrar;
    this.buttonCobrar = buttonCobrar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeeCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_fee_calculator, null, false));
  }

  @NonNull
  public static FragmentFeeCalculatorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textViewCobrasTitle;
      TextView textViewCobrasTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCobrasTitle == null) {
        break missingId;
      }

      id = R.id.editTextCobras;
      EditText editTextCobras = ViewBindings.findChildViewById(rootView, id);
      if (editTextCobras == null) {
        break missingId;
      }

      id = R.id.imageButtonSwapMode;
      ImageButton imageButtonSwapMode = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSwapMode == null) {
        break missingId;
      }

      id = R.id.textViewRecibesTitle;
      TextView textViewRecibesTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecibesTitle == null) {
        break missingId;
      }

      id = R.id.textViewRecibes;
      TextView textViewRecibes = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecibes == null) {
        break missingId;
      }

      id = R.id.textViewSpinnerMSITitle;
      TextView textViewSpinnerMSITitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpinnerMSITitle == null) {
        break missingId;
      }

      id = R.id.spinnerMSI;
      Spinner spinnerMSI = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMSI == null) {
        break missingId;
      }

      id = R.id.imgBtnComicalcShowFees;
      ImageButton imgBtnComicalcShowFees = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnComicalcShowFees == null) {
        break missingId;
      }

      id = R.id.viewComicalcUnderlineCommissions;
      View viewComicalcUnderlineCommissions = ViewBindings.findChildViewById(rootView, id);
      if (viewComicalcUnderlineCommissions == null) {
        break missingId;
      }

      id = R.id.linearLayoutComicalcFeeContainer;
      LinearLayout linearLayoutComicalcFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutComicalcFeeContainer == null) {
        break missingId;
      }

      id = R.id.textViewCommissionTitle;
      TextView textViewCommissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommissionTitle == null) {
        break missingId;
      }

      id = R.id.textViewCommission;
      TextView textViewCommission = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommission == null) {
        break missingId;
      }

      id = R.id.textViewCommissionMSITitle;
      TextView textViewCommissionMSITitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommissionMSITitle == null) {
        break missingId;
      }

      id = R.id.textViewCommissionMSI;
      TextView textViewCommissionMSI = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommissionMSI == null) {
        break missingId;
      }

      id = R.id.textViewIVACommission;
      TextView textViewIVACommission = ViewBindings.findChildViewById(rootView, id);
      if (textViewIVACommission == null) {
        break missingId;
      }

      id = R.id.btnComicalc0;
      Button btnComicalc0 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc0 == null) {
        break missingId;
      }

      id = R.id.btnComicalc00;
      Button btnComicalc00 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc00 == null) {
        break missingId;
      }

      id = R.id.btnComicalc1;
      Button btnComicalc1 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc1 == null) {
        break missingId;
      }

      id = R.id.btnComicalc2;
      Button btnComicalc2 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc2 == null) {
        break missingId;
      }

      id = R.id.btnComicalc3;
      Button btnComicalc3 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc3 == null) {
        break missingId;
      }

      id = R.id.btnComicalc4;
      Button btnComicalc4 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc4 == null) {
        break missingId;
      }

      id = R.id.btnComicalc5;
      Button btnComicalc5 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc5 == null) {
        break missingId;
      }

      id = R.id.btnComicalc6;
      Button btnComicalc6 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc6 == null) {
        break missingId;
      }

      id = R.id.btnComicalc7;
      Button btnComicalc7 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc7 == null) {
        break missingId;
      }

      id = R.id.btnComicalc8;
      Button btnComicalc8 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc8 == null) {
        break missingId;
      }

      id = R.id.btnComicalc9;
      Button btnComicalc9 = ViewBindings.findChildViewById(rootView, id);
      if (btnComicalc9 == null) {
        break missingId;
      }

      id = R.id.buttonBorrar;
      Button buttonBorrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBorrar == null) {
        break missingId;
      }

      id = R.id.buttonCobrar;
      Button buttonCobrar = ViewBindings.findChildViewById(rootView, id);
      if (buttonCobrar == null) {
        break missingId;
      }

      return new FragmentFeeCalculatorBinding((LinearLayout) rootView, textViewCobrasTitle, editTextCobras, imageButtonSwapMode, textViewRecibesTitle, textViewRecibes, textViewSpinnerMSITitle, spinnerMSI, imgBtnComicalcShowFees, viewComicalcUnderlineCommissions, linearLayoutComicalcFeeContainer, textViewCommissionTitle, textViewCommission, textViewCommissionMSITitle, textViewCommissionMSI, textViewIVACommission, btnComicalc0, btnComicalc00, btnComicalc1, btnComicalc2, btnComicalc3, btnComicalc4, btnComicalc5, btnComicalc6, btnComicalc7, btnComicalc8, btnComicalc9, buttonBorrar, buttonCobrar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
