package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.rentetor.rentetor.R;

/**
 * Holds the views of R.layout.activity_add_cuenta (AddCuentaActivity): the account type, the
 * container of the number form, the default check and the add button.
 */
public final class ActivityAddCuentaBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final RadioButton rbDebitCard;
  @NonNull public final RadioButton rbClabe;
  @NonNull public final FrameLayout container;
  @NonNull public final CheckBox defaultAccountCheck;
  @NonNull public final Button addButton;

  public ActivityAddCuentaBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull RadioButton rbDebitCard, @NonNull RadioButton rbClabe, @NonNull FrameLayout container,
      @NonNull CheckBox defaultAccountCheck, @NonNull Button addButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rbDebitCard = rbDebitCard;
    this.rbClabe = rbClabe;
    this.container = container;
    this.defaultAccountCheck = defaultAccountCheck;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCuentaBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_add_cuenta, null, false);
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.rbDebitCard;
      RadioButton rbDebitCard = ViewBindings.findChildViewById(rootView, id);
      if (rbDebitCard == null) {
        break missingId;
      }
      id = R.id.rbClabe;
      RadioButton rbClabe = ViewBindings.findChildViewById(rootView, id);
      if (rbClabe == null) {
        break missingId;
      }
      id = R.id.addCuentaContainer;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.defaultAccountCheck;
      CheckBox defaultAccountCheck = ViewBindings.findChildViewById(rootView, id);
      if (defaultAccountCheck == null) {
        break missingId;
      }
      id = R.id.btnAddCuenta;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }
      return new ActivityAddCuentaBinding((LinearLayout) rootView, toolbar, rbDebitCard, rbClabe,
          container, defaultAccountCheck, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
