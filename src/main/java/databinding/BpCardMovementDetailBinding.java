package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

/**
 * The detail of one card movement (bp_card_movement_detail): concept, type, amount, date,
 * reference, movement id and, for a payment, whether it is still in transit.
 */
public final class BpCardMovementDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView concept;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView inTransit;

  @NonNull
  public final TextView inTransitHeader;

  @NonNull
  public final TextView movementId;

  @NonNull
  public final TextView movementType;

  @NonNull
  public final TextView reference;

  public BpCardMovementDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView concept, @NonNull TextView date, @NonNull TextView inTransit,
      @NonNull TextView inTransitHeader, @NonNull TextView movementId,
      @NonNull TextView movementType, @NonNull TextView reference) {
    this.rootView = rootView;
    this.amount = amount;
    this.concept = concept;
    this.date = date;
    this.inTransit = inTransit;
    this.inTransitHeader = inTransitHeader;
    this.movementId = movementId;
    this.movementType = movementType;
    this.reference = reference;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BpCardMovementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.bp_card_movement_detail, null, false));
  }

  @NonNull
  public static BpCardMovementDetailBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.amount, R.id.concept, R.id.date, R.id.inTransit, R.id.inTransitHeader,
        R.id.movementId, R.id.movementType, R.id.reference};
    TextView[] views = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new BpCardMovementDetailBinding((LinearLayout) rootView, views[0], views[1], views[2],
        views[3], views[4], views[5], views[6], views[7]);
  }
}
