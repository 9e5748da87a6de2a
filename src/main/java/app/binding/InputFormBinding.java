package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * txtPrimary is typed as an ImageView and txtMessage as a plain TextView. The other txt fields are
 * TextInputEditText.
 */
public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDiscard;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText txtA1;

  @NonNull
  public final TextInputEditText txtA2;

  @NonNull
  public final TextInputEditText txtA3;

  @NonNull
  public final TextInputEditText txtB1;

  @NonNull
  public final TextInputEditText txtB2;

  @NonNull
  public final TextInputEditText txtB3;

  @NonNull
  public final TextInputEditText txtDescription;

  @NonNull
  public final TextInputEditText txtH;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final ImageView txtPrimary;

  /**
   * linearLayout2, linearLayout3, linearLayout4 and textView must be passed but get no field. The
   * eight TextInputEditText parameters share one type, so swapped arguments still compile.
   */
  public InputFormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDiscard,
      @NonNull ConstraintLayout container, @NonNull LinearLayout linearLayout2,
      @NonNull TextInputEditText txtA1,
      @NonNull TextInputEditText txtA2, @NonNull TextInputEditText txtA3,
      @NonNull TextInputEditText txtB1, @NonNull TextInputEditText txtB2,
      @NonNull TextInputEditText txtB3, @NonNull TextInputEditText txtDescription,
      @NonNull TextInputEditText txtH, @NonNull TextView txtMessage,
      @NonNull ImageView txtPrimary, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnDiscard = btnDiscard;
    this.container = container;
    this.txtA1 = txtA1;
    this.txtA2 = txtA2;
    this.txtA3 = txtA3;
    this.txtB1 = txtB1;
    this.txtB2 = txtB2;
    this.txtB3 = txtB3;
    this.txtDescription = txtDescription;
    this.txtH = txtH;
    this.txtMessage = txtMessage;
    this.txtPrimary = txtPrimary;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }


}
