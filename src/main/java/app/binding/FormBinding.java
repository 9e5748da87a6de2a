package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.AutoResizeTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for a form with a FrameLayout root. The guidelines, the content frame, hexagon and
 * txtSub are passed to the constructor but have no field, so they can be reached only through the
 * view tree.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;


  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final FloatingActionButton btnSeparate;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final TextInputEditText txtDay;

  @NonNull
  public final TextInputEditText txtHour;

  @NonNull
  public final TextInputEditText txtMonth;

  @NonNull
  public final TextInputEditText txtNote;

  @NonNull
  public final TextInputEditText txtTime;

  @NonNull
  public final TextInputEditText txtYear;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextInputLayout txtAmountLabel;

  @NonNull
  public final TextInputLayout txtNoteLabel;

  @NonNull
  public final AutoResizeTextView txtResult;

  @NonNull
  public final AutoResizeTextView txtResult2;

  @NonNull
  public final View view;

  /**
   * The card registration screen's names for the views above (JalsaLioRegistrationFragment builds
   * this binding from fragment_bp_card_registration, in the constructor's order): the activate
   * button, the close button of the message panel, the panel itself, the card number, expiry and
   * four NIP fields with their layouts, and the panel's title, text and icon.
   */
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextInputEditText cardNumberInput;

  @NonNull
  public final TextInputEditText expiryInput;

  @NonNull
  public final TextInputEditText nip1Input;

  @NonNull
  public final TextInputEditText nip2Input;

  @NonNull
  public final TextInputEditText nip3Input;

  @NonNull
  public final TextInputEditText nip4Input;

  @NonNull
  public final LinearLayout nipContainer;

  @NonNull
  public final TextInputLayout firstInputLayout;

  @NonNull
  public final TextInputLayout expiryLayout;

  @NonNull
  public final AutoResizeTextView welcomeTitleText;

  @NonNull
  public final AutoResizeTextView titleText;

  @NonNull
  public final ImageView imageView;

  /**
   * Arguments must follow this fixed order. Many neighbouring parameters share a type (six
   * TextInputEditText, eleven Guideline), so swapped arguments still compile and bind the wrong
   * view.
   */
  public FormBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnSave,
      @NonNull FloatingActionButton btnSeparate, @NonNull FrameLayout content,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout container2,
      @NonNull TextInputEditText txtDay, @NonNull TextInputEditText txtHour,
      @NonNull TextInputEditText txtMonth, @NonNull TextInputEditText txtNote,
      @NonNull TextInputEditText txtTime, @NonNull TextInputEditText txtYear,
      @NonNull Guideline endGuide, @NonNull Guideline endGuide2, @NonNull Guideline endGuide4,
      @NonNull Guideline endGuide5, @NonNull Guideline endGuide6, @NonNull Guideline endGuide7,
      @NonNull Guideline horizontalGuide, @NonNull Guideline horizontalGuide3,
      @NonNull Guideline horizontalGuide4, @NonNull Guideline horizontalGuide5,
      @NonNull Guideline horizontalGuide7,
      @NonNull ImageView hexagon, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2,
      @NonNull TextInputLayout txtAmountLabel, @NonNull TextInputLayout txtNoteLabel,
      @NonNull AutoResizeTextView txtResult, @NonNull AutoResizeTextView txtResult2,
      @NonNull AutoResizeTextView txtResult3, @NonNull AutoResizeTextView txtSub,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSeparate = btnSeparate;

    this.container = container;
    this.container2 = container2;
    this.txtDay = txtDay;
    this.txtHour = txtHour;
    this.txtMonth = txtMonth;
    this.txtNote = txtNote;
    this.txtTime = txtTime;
    this.txtYear = txtYear;

    this.imageView2 = imageView2;
    this.linearLayout2 = linearLayout2;
    this.txtAmountLabel = txtAmountLabel;
    this.txtNoteLabel = txtNoteLabel;

    this.txtResult = txtResult2;
    this.txtResult2 = txtResult3;
    // view is typed as a plain View, so any View subclass is accepted here.
    this.view = view;
    this.submitButton = btnSave;
    this.floatingButton = btnSeparate;
    this.bottomLayout = container2;
    this.cardNumberInput = txtDay;
    this.expiryInput = txtHour;
    this.nip1Input = txtMonth;
    this.nip2Input = txtNote;
    this.nip3Input = txtTime;
    this.nip4Input = txtYear;
    this.nipContainer = linearLayout2;
    this.firstInputLayout = txtAmountLabel;
    this.expiryLayout = txtNoteLabel;
    this.welcomeTitleText = txtResult3;
    this.titleText = txtResult2;
    this.imageView = imageView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


}
