package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a loading screen rooted at a RelativeLayout.
 */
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

  /**
   * containerReservas and llFacebook are the only arguments that may be null. The three trailing
   * TextViews share a type, so their order (footer, subtitle, title) must match at the call site.
   */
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
}
