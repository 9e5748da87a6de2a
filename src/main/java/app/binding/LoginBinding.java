/*
 * Inflates the login fragment layout and binds its user and password inputs, their input layouts,
 * the login and forgot-password buttons, a progress bar and a nested container. inflate builds the
 * unattached hierarchy, then resolves eight ids in order. The view under R.id.imageView4 is
 * wrapped by ConstraintContainerBinding.bind before the later lookups run. The first absent id
 * stops the sequence and raises a NullPointerException naming it, so a returned binding holds
 * every view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnForgotPassword;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText txtLoginPass;

  @NonNull
  public final TextInputEditText txtLoginUser;

  /**
   * Parameter order mirrors the lookup order in inflate, so a new view must be added at the same
   * position in both places.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnForgotPassword, @NonNull MaterialButton btnLogin,
      @NonNull ConstraintContainerBinding parentContainer,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout txtLayoutLoginPass,
      @NonNull TextInputLayout txtLayoutLoginUser, @NonNull TextInputEditText txtLoginPass,
      @NonNull TextInputEditText txtLoginUser) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.progressBar = progressBar;
    this.txtLoginPass = txtLoginPass;
    this.txtLoginUser = txtLoginUser;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned as-is, and it must be a ConstraintLayout for
    // the final cast.
    View rootView = inflater.inflate(R.layout.fragment_login, null, false);
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnForgotPassword;
      MaterialButton btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The nested container is found by R.id.imageView4, an id that differs from the parameter
      // name. Renaming that id in the layout means changing it here too.
      id = R.id.imageView4;
      View parentContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentContainer == null) {
        break missingId;
      }
      // bind runs only after the null check, so it never receives null. Any exception it throws
      // passes straight out of inflate.
      ConstraintContainerBinding binding_parentContainer = ConstraintContainerBinding.bind(parentContainer);

      // Looked up as R.id.progressBarLogin but exposed as the progressBar field.
      id = R.id.progressBarLogin;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtLayoutLoginPass;
      TextInputLayout txtLayoutLoginPass = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutLoginPass == null) {
        break missingId;
      }

      id = R.id.txtLayoutLoginUser;
      TextInputLayout txtLayoutLoginUser = ViewBindings.findChildViewById(rootView, id);
      if (txtLayoutLoginUser == null) {
        break missingId;
      }

      id = R.id.txtLoginPass;
      TextInputEditText txtLoginPass = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginPass == null) {
        break missingId;
      }

      id = R.id.txtLoginUser;
      TextInputEditText txtLoginUser = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginUser == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView, btnForgotPassword, btnLogin,
          binding_parentContainer, progressBar, txtLayoutLoginPass, txtLayoutLoginUser,
          txtLoginPass, txtLoginUser);
    }
    // For example, if txtLayoutLoginUser is absent, the five earlier lookups have passed and id
    // holds R.id.txtLayoutLoginUser. The message then carries that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
