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
 * The NIP of a migrated card: the card number, four boxes for the new NIP and, once those are filled, four more to confirm it; an error row and the submit button.
 */
public final class EstablishNipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText cardNumber;

  @NonNull
  public final TextInputEditText edtNip1;

  @NonNull
  public final TextInputEditText edtNip2;

  @NonNull
  public final TextInputEditText edtNip3;

  @NonNull
  public final TextInputEditText edtNip4;

  @NonNull
  public final LinearLayout confirmNipLayout;

  @NonNull
  public final TextInputEditText edtNip12;

  @NonNull
  public final TextInputEditText edtNip22;

  @NonNull
  public final TextInputEditText edtNip32;

  @NonNull
  public final TextInputEditText edtNip42;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final TextView error;

  @NonNull
  public final MaterialButton btnBegin;

  public EstablishNipBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText cardNumber, @NonNull TextInputEditText edtNip1, @NonNull TextInputEditText edtNip2, @NonNull TextInputEditText edtNip3, @NonNull TextInputEditText edtNip4, @NonNull LinearLayout confirmNipLayout, @NonNull TextInputEditText edtNip12, @NonNull TextInputEditText edtNip22, @NonNull TextInputEditText edtNip32, @NonNull TextInputEditText edtNip42, @NonNull ImageView imgError, @NonNull TextView error, @NonNull MaterialButton btnBegin) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.edtNip1 = edtNip1;
    this.edtNip2 = edtNip2;
    this.edtNip3 = edtNip3;
    this.edtNip4 = edtNip4;
    this.confirmNipLayout = confirmNipLayout;
    this.edtNip12 = edtNip12;
    this.edtNip22 = edtNip22;
    this.edtNip32 = edtNip32;
    this.edtNip42 = edtNip42;
    this.imgError = imgError;
    this.error = error;
    this.btnBegin = btnBegin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EstablishNipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstablishNipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bp_card_establish_nip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EstablishNipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardNumber;
      TextInputEditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.edtNip1;
      TextInputEditText edtNip1 = ViewBindings.findChildViewById(rootView, id);
      if (edtNip1 == null) {
        break missingId;
      }

      id = R.id.edtNip2;
      TextInputEditText edtNip2 = ViewBindings.findChildViewById(rootView, id);
      if (edtNip2 == null) {
        break missingId;
      }

      id = R.id.edtNip3;
      TextInputEditText edtNip3 = ViewBindings.findChildViewById(rootView, id);
      if (edtNip3 == null) {
        break missingId;
      }

      id = R.id.edtNip4;
      TextInputEditText edtNip4 = ViewBindings.findChildViewById(rootView, id);
      if (edtNip4 == null) {
        break missingId;
      }

      id = R.id.confirmNipLayout;
      LinearLayout confirmNipLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmNipLayout == null) {
        break missingId;
      }

      id = R.id.edtNip12;
      TextInputEditText edtNip12 = ViewBindings.findChildViewById(rootView, id);
      if (edtNip12 == null) {
        break missingId;
      }

      id = R.id.edtNip22;
      TextInputEditText edtNip22 = ViewBindings.findChildViewById(rootView, id);
      if (edtNip22 == null) {
        break missingId;
      }

      id = R.id.edtNip32;
      TextInputEditText edtNip32 = ViewBindings.findChildViewById(rootView, id);
      if (edtNip32 == null) {
        break missingId;
      }

      id = R.id.edtNip42;
      TextInputEditText edtNip42 = ViewBindings.findChildViewById(rootView, id);
      if (edtNip42 == null) {
        break missingId;
      }

      id = R.id.imgError;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.btnBegin;
      MaterialButton btnBegin = ViewBindings.findChildViewById(rootView, id);
      if (btnBegin == null) {
        break missingId;
      }

      return new EstablishNipBinding((LinearLayout) rootView, cardNumber, edtNip1, edtNip2, edtNip3, edtNip4, confirmNipLayout, edtNip12, edtNip22, edtNip32, edtNip42, imgError, error, btnBegin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
