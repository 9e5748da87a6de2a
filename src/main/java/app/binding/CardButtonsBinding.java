package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Stores a CardView root plus three buttons, an image and a title, so callers reach these views
 * without searching the tree. getRoot returns the card.
 */
public final class CardButtonsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView title;

  /**
   * The three Button parameters are positional and share one type, so a caller must pass them in
   * button2, button3, button4 order to get the expected fields.
   */
  public CardButtonsBinding(@NonNull CardView rootView, @NonNull Button button2,
      @NonNull Button button3, @NonNull Button button4, @NonNull ImageView img,
      @NonNull TextView title, @NonNull CardView section) {
    this.rootView = rootView;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.img = img;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
