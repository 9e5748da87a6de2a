package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtNote;

  /**
   * btnAction and status are required parameters but get no field. Only the root and the two text
   * views are exposed.
   */
  public TextPairBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAction,
      @NonNull ImageView status, @NonNull TextView txtAmount, @NonNull TextView txtNote) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtNote = txtNote;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
