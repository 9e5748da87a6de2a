package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The root is a ConstraintLayout. lstController is a RecyclerView here, and txtAmountLabel and
 * txtNoteLabel are plain TextViews, unlike fields with the same names in other bindings of this
 * package.
 */
public final class ListSpinnerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView lstController;

  @NonNull
  public final AppCompatSpinner spnChooser;

  @NonNull
  public final TextView txtAmountLabel;

  @NonNull
  public final TextView txtNoteLabel;

  /**
   * toolbar arrives as a nested ToolbarBinding2 and is not kept, nor are the guidelines. Callers
   * needing the toolbar must hold their own reference to that binding.
   */
  public ListSpinnerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnConfirm, @NonNull Guideline bottomGuide,
      @NonNull Guideline endGuide, @NonNull Guideline endGuide3,
      @NonNull Guideline horizontalGuide, @NonNull Guideline startGuide,
      @NonNull ImageView icon, @NonNull ProgressBar loading,
      @NonNull RecyclerView lstController, @NonNull AppCompatSpinner spnChooser,
      @NonNull ToolbarBinding2 toolbar, @NonNull TextView txtAmountLabel,
      @NonNull TextView txtNoteLabel) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;


    this.icon = icon;
    this.loading = loading;
    this.lstController = lstController;
    this.spnChooser = spnChooser;


    this.txtAmountLabel = txtAmountLabel;
    this.txtNoteLabel = txtNoteLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


}
