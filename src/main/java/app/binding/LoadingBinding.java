/*
 * Binds a loading screen rooted in a RelativeLayout that has a submit button, a search field, a
 * progress bar and title, subtitle and footer texts. inflate creates the layout unattached and
 * delegates to bind, which looks up each child in order. Two lookups, containerReservas and
 * llFacebook, are optional: their results are passed on even when null and never trigger the
 * missing-id path. Every other id is required, and the first absent one raises a
 * NullPointerException naming that resource.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rentetor.rentetor.R;

public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtFooter;

  @NonNull
  public final TextView txtSubtitle;

  @NonNull
  public final TextView txtTitle;

  public LoadingBinding(@NonNull RelativeLayout rootView, @Nullable ScrollView containerReservas,
      @NonNull MaterialButton btnSubmit, @NonNull ImageView imgFacebook,
      @NonNull ImageView imgIn, @NonNull ImageView imgInstagram, @NonNull ImageView imgTwitter,
      @Nullable LinearLayout llFacebook, @NonNull LinearLayout llFooter,
      @NonNull ProgressBar progressBar, @NonNull TextView txtFooter, @NonNull TextView txtSubtitle,
      @NonNull TextView txtTitle, @NonNull EditText edtSearch) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.progressBar = progressBar;
    this.txtFooter = txtFooter;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
    this.edtSearch = edtSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root has no parent. bind then does
    // every lookup and the root cast against it.
    return bind(inflater.inflate(R.layout.loading, null, false));
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // id is set before each required lookup so the code after the block can report which one
    // failed. Optional lookups pass their id inline and leave id unchanged.
    int id;
    missingId: {
      // Optional: a null result is carried into the constructor instead of being treated as
      // missing.
      ScrollView containerReservas = ViewBindings.findChildViewById(rootView, R.id.containerReservas);

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.imgFacebook;
      ImageView imgFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgFacebook == null) {
        break missingId;
      }

      id = R.id.imgIn;
      ImageView imgIn = ViewBindings.findChildViewById(rootView, id);
      if (imgIn == null) {
        break missingId;
      }

      id = R.id.imgInstagram;
      ImageView imgInstagram = ViewBindings.findChildViewById(rootView, id);
      if (imgInstagram == null) {
        break missingId;
      }

      id = R.id.imgTwitter;
      ImageView imgTwitter = ViewBindings.findChildViewById(rootView, id);
      if (imgTwitter == null) {
        break missingId;
      }

      // Also optional. If it is absent, id still holds R.id.imgTwitter, but the next required
      // lookup overwrites id before anything could report it.
      LinearLayout llFacebook = ViewBindings.findChildViewById(rootView, R.id.llFacebook);

      id = R.id.llFooter;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txtFooter;
      TextView txtFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtFooter == null) {
        break missingId;
      }

      id = R.id.txtSubtitle;
      TextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      // Arguments follow constructor order, with edtSearch last even though its field is declared
      // earlier. The root must be a RelativeLayout for the cast to succeed.
      return new LoadingBinding((RelativeLayout) rootView, containerReservas, btnSubmit, imgFacebook, imgIn, imgInstagram, imgTwitter, llFacebook, llFooter, progressBar, txtFooter, txtSubtitle, txtTitle, edtSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
