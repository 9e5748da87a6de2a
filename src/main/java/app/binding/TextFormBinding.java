package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.rentetor.rentetor.R;

public final class TextFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * lstController is a TextView here, while ListSpinnerBinding has a RecyclerView field of the
   * same name. The type comes from the binding, not the name.
   */
  @NonNull
  public final TextView lstController;

  @NonNull
  public final TextInputEditText txtName;

  @NonNull
  public final TextView txtSub;

  /**
   * container and the four guidelines must be passed but are not kept as fields.
   */
  public TextFormBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnAction,
      @NonNull ConstraintLayout container, @NonNull Guideline endGuide,
      @NonNull Guideline endGuide2, @NonNull Guideline horizontalGuide,
      @NonNull Guideline horizontalGuide3, @NonNull TextView lstController,
      @NonNull TextInputEditText txtName, @NonNull TextView txtSub) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.lstController = lstController;
    this.txtName = txtName;
    this.txtSub = txtSub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFormBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.text_form, null, false));
  }

  @NonNull
  public static TextFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.endGuide2;
      Guideline endGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (endGuide2 == null) {
        break missingId;
      }

      id = R.id.horizontalGuide;
      Guideline horizontalGuide = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuide == null) {
        break missingId;
      }

      id = R.id.horizontalGuide3;
      Guideline horizontalGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuide3 == null) {
        break missingId;
      }

      id = R.id.lstController;
      TextView lstController = ViewBindings.findChildViewById(rootView, id);
      if (lstController == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextInputEditText txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSub;
      TextView txtSub = ViewBindings.findChildViewById(rootView, id);
      if (txtSub == null) {
        break missingId;
      }

      return new TextFormBinding((FrameLayout) rootView, btnAction, container, endGuide, endGuide2, horizontalGuide, horizontalGuide3, lstController, txtName, txtSub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
