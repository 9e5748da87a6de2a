/*
 * Binds a card header layout whose root is a ConstraintLayout and exposes its image, animation and
 * text views as final fields. bind walks thirteen required ids in a fixed order and looks each one
 * up beneath the given root with ViewBindings.findChildViewById. The first lookup that returns
 * null stops the walk, and its id is turned into a resource name for a NullPointerException. Only
 * when all thirteen children are found does it cast the root and call the constructor, so a
 * returned binding never holds a null view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rentetor.rentetor.R;

public final class CardHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgFrontCard;

  @NonNull
  public final LottieAnimationView lottieHeaderView;

  @NonNull
  public final TextView titleCard;

  @NonNull
  public final TextView txtBalance;

  @NonNull
  public final TextView txtMaskedPan;

  @NonNull
  public final TextView txtStatusCard;

  @NonNull
  public final TextView txtStatusShipmentCard;

  public CardHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideBottom,
      @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull Guideline guideRightCard, @NonNull Guideline guideRightInfo,
      @NonNull Guideline guideTop, @NonNull ImageView imgFrontCard,
      @NonNull LottieAnimationView lottieHeaderView, @NonNull TextView titleCard,
      @NonNull TextView txtBalance, @NonNull TextView txtMaskedPan, @NonNull TextView txtStatusCard,
      @NonNull TextView txtStatusShipmentCard) {
    this.rootView = rootView;
    this.imgFrontCard = imgFrontCard;
    this.lottieHeaderView = lottieHeaderView;
    this.titleCard = titleCard;
    this.txtBalance = txtBalance;
    this.txtMaskedPan = txtMaskedPan;
    this.txtStatusCard = txtStatusCard;
    this.txtStatusShipmentCard = txtStatusShipmentCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout. Otherwise the cast throws
   * ClassCastException, and that cast runs only after every lookup has succeeded.
   */
  @NonNull
  public static CardHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id still names the view that failed.
      id = R.id.guide_bottom;
      Guideline guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.guide_right_card;
      Guideline guideRightCard = ViewBindings.findChildViewById(rootView, id);
      if (guideRightCard == null) {
        break missingId;
      }

      id = R.id.guide_right_info;
      Guideline guideRightInfo = ViewBindings.findChildViewById(rootView, id);
      if (guideRightInfo == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.imgFrontCard;
      ImageView imgFrontCard = ViewBindings.findChildViewById(rootView, id);
      if (imgFrontCard == null) {
        break missingId;
      }

      id = R.id.lottie_header_view;
      LottieAnimationView lottieHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (lottieHeaderView == null) {
        break missingId;
      }

      id = R.id.title_card;
      TextView titleCard = ViewBindings.findChildViewById(rootView, id);
      if (titleCard == null) {
        break missingId;
      }

      id = R.id.txt_balance;
      TextView txtBalance = ViewBindings.findChildViewById(rootView, id);
      if (txtBalance == null) {
        break missingId;
      }

      id = R.id.txt_masked_pan;
      TextView txtMaskedPan = ViewBindings.findChildViewById(rootView, id);
      if (txtMaskedPan == null) {
        break missingId;
      }

      id = R.id.txt_status_card;
      TextView txtStatusCard = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusCard == null) {
        break missingId;
      }

      id = R.id.txt_status_shipment_card;
      TextView txtStatusShipmentCard = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusShipmentCard == null) {
        break missingId;
      }

      // This line is reached only if no break fired, which means all thirteen lookups returned
      // non-null views.
      return new CardHeaderBinding((ConstraintLayout) rootView, guideBottom, guideLeft,
          guideRight, guideRightCard, guideRightInfo, guideTop, imgFrontCard, lottieHeaderView,
          titleCard, txtBalance, txtMaskedPan, txtStatusCard, txtStatusShipmentCard);
    }
    // getResourceName gives the full package:id/entry form. For example, if txt_balance is absent
    // after the first nine lookups succeed, id holds R.id.txt_balance and the message ends with
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
