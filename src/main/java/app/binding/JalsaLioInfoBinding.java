package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.rentetor.rentetor.R;

/**
 * The card's data in the legacy card panel: its balance and the four boxes to change the NIP, with their button.
 */
public final class JalsaLioInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextInputEditText nipDigit1;

  @NonNull
  public final TextInputEditText nipDigit2;

  @NonNull
  public final TextInputEditText nipDigit3;

  @NonNull
  public final TextInputEditText nipDigit4;

  @NonNull
  public final MaterialButton submitButton;

  public JalsaLioInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView txtBalance, @NonNull TextInputEditText nipDigit1, @NonNull TextInputEditText nipDigit2, @NonNull TextInputEditText nipDigit3, @NonNull TextInputEditText nipDigit4, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.txtBalance = txtBalance;
    this.nipDigit1 = nipDigit1;
    this.nipDigit2 = nipDigit2;
    this.nipDigit3 = nipDigit3;
    this.nipDigit4 = nipDigit4;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static JalsaLioInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JalsaLioInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bp_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JalsaLioInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txtBalance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.nipDigit1;
      TextInputEditText nipDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (nipDigit1 == null) {
        break missingId;
      }

      id = R.id.nipDigit2;
      TextInputEditText nipDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (nipDigit2 == null) {
        break missingId;
      }

      id = R.id.nipDigit3;
      TextInputEditText nipDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (nipDigit3 == null) {
        break missingId;
      }

      id = R.id.nipDigit4;
      TextInputEditText nipDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (nipDigit4 == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new JalsaLioInfoBinding((LinearLayout) rootView, txtBalance, nipDigit1, nipDigit2, nipDigit3, nipDigit4, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
