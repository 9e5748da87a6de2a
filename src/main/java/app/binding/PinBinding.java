package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding for the fragment_set_pin layout.
 */

public final class PinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText txtPin;

  @NonNull
  public final TextInputEditText txtPinConfirm;

  public PinBinding(@NonNull LinearLayout rootView, @NonNull Button btnAction,
      @Nullable ConstraintContainerBinding image, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView textView,
      @NonNull TextInputEditText txtPin, @NonNull TextInputEditText txtPinConfirm) {
    this.rootView = rootView;
    this.btnAction = btnAction;


    this.progressBar = progressBar;
    this.txtPin = txtPin;
    this.txtPinConfirm = txtPinConfirm;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToRoot false, so the root's layout params are not resolved
   * against any container. The caller must attach getRoot() itself.
   */
  @NonNull
  public static PinBinding inflate(@NonNull LayoutInflater inflater) {
      View view = inflater.inflate(R.layout.fragment_set_pin, null, false);
      // id always names the view about to be looked up, so the exception at the end reports the
      // first required view that was missing.
      int id = R.id.btnSetPin;

      Button btnAction = (Button) ViewBindings.findChildViewById(view, R.id.btnSetPin);
      if (btnAction != null) {
          // imageView4 is optional. When it is absent, container stays null, matching the
          // @Nullable image parameter; every other lookup is required.
          View image = ViewBindings.findChildViewById(view, R.id.imageView4);

          ConstraintContainerBinding container = image != null ? ConstraintContainerBinding.bind(image) : null;
          id = R.id.linearLayout1;
          LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linearLayout1);
          if (linearLayout != null) {
              id = R.id.progressBarSetPin;
              ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarSetPin);
              if (progressBar != null) {
                  id = R.id.textView1;
                  TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView1);
                  if (textView != null) {
                      id = R.id.txtPIN;
                      TextInputEditText txtPin = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.txtPIN);
                      if (txtPin != null) {
                          id = R.id.txtPINConfirm;
                          TextInputEditText txtPinConfirm = (TextInputEditText) ViewBindings.findChildViewById(view,
                                  R.id.txtPINConfirm);
                          if (txtPinConfirm != null) {
                              // The root is cast to LinearLayout, so a different root type fails
                              // here with ClassCastException. textView and linearLayout must be
                              // present but are not kept as fields.
                              return new PinBinding((LinearLayout) view, btnAction, container, linearLayout, progressBar, textView, txtPin, txtPinConfirm);
                          }
                      }
                  }
              }
          }
      }
      // Reached only when a required lookup returned null.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
