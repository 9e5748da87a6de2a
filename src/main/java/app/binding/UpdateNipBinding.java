package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Changing the card's NIP: four boxes for the new NIP (first, third, fifth, seventh) and, once those are filled, the container with four to confirm it (second, fourth, sixth, eighth); the error icon and text, and the submit button.
 */
public final class UpdateNipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText firstInput;

  @NonNull
  public final TextInputEditText thirdInput;

  @NonNull
  public final TextInputEditText fifthInput;

  @NonNull
  public final TextInputEditText seventhInput;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText secondInput;

  @NonNull
  public final TextInputEditText fourthInput;

  @NonNull
  public final TextInputEditText sixthInput;

  @NonNull
  public final TextInputEditText eighthInput;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton button;

  public UpdateNipBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText firstInput, @NonNull TextInputEditText thirdInput, @NonNull TextInputEditText fifthInput, @NonNull TextInputEditText seventhInput, @NonNull LinearLayout container, @NonNull TextInputEditText secondInput, @NonNull TextInputEditText fourthInput, @NonNull TextInputEditText sixthInput, @NonNull TextInputEditText eighthInput, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.firstInput = firstInput;
    this.thirdInput = thirdInput;
    this.fifthInput = fifthInput;
    this.seventhInput = seventhInput;
    this.container = container;
    this.secondInput = secondInput;
    this.fourthInput = fourthInput;
    this.sixthInput = sixthInput;
    this.eighthInput = eighthInput;
    this.icon = icon;
    this.titleText = titleText;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateNipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateNipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bp_card_update_nip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateNipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstInput;
      TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.thirdInput;
      TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = R.id.fifthInput;
      TextInputEditText fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = R.id.seventhInput;
      TextInputEditText seventhInput = ViewBindings.findChildViewById(rootView, id);
      if (seventhInput == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.secondInput;
      TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.fourthInput;
      TextInputEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = R.id.sixthInput;
      TextInputEditText sixthInput = ViewBindings.findChildViewById(rootView, id);
      if (sixthInput == null) {
        break missingId;
      }

      id = R.id.eighthInput;
      TextInputEditText eighthInput = ViewBindings.findChildViewById(rootView, id);
      if (eighthInput == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new UpdateNipBinding((LinearLayout) rootView, firstInput, thirdInput, fifthInput, seventhInput, container, secondInput, fourthInput, sixthInput, eighthInput, icon, titleText, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
