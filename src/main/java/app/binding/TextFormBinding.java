package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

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


}
