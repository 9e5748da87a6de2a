/*
 * Implements several callback interfaces in one class. The type set by the constructor tells which
 * screen target holds. onTicketSent serves the two ticket detail screens, setViewForPosition
 * builds carousel pages for the card benefits fragment, and onChange enables the PIN submit button
 * of the info fragment. Each method casts target to the class it serves without checking type, so
 * a listener built for one screen must only be registered for that screen's interface; any other
 * pairing throws ClassCastException.
 */
package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

import app.account.SendTicketFragment;
import app.alleto.JalsaLioInfoFragment;
import app.alleto.CardBenefitsFragment;
import app.card.CardTextWatcher;
import app.card.PinValidator;
import com.rentetor.rentetor.LegacyTicketDetailActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.TicketDetailActivity;
import com.rentetor.rentetor.printers.PrinterActivity;
import com.synnapps.carouselview.ViewListener;

public final class MultiCallbackListener implements SendTicketFragment.TicketSentListener, ViewListener, CardTextWatcher.OnChangeListener, com.rentetor.rentetor.printers.PrinterHelper.Callback {
  public final Object target;
  public final int type;

  public MultiCallbackListener(LegacyTicketDetailActivity legacyTicketDetailActivity) {
    this.type = 0;
    this.target = legacyTicketDetailActivity;
  }

  public MultiCallbackListener(TicketDetailActivity ticketDetailActivity) {
    this.type = 1;
    this.target = ticketDetailActivity;
  }

  public MultiCallbackListener(PrinterActivity printerActivity) {
    this.type = 4;
    this.target = printerActivity;
  }

  public MultiCallbackListener(CardBenefitsFragment cardBenefitsFragment) {
    this.type = 2;
    this.target = cardBenefitsFragment;
  }

  public MultiCallbackListener(JalsaLioInfoFragment jalsaLioInfoFragment) {
    this.type = 3;
    this.target = jalsaLioInfoFragment;
  }

  @Override // app.account.SendTicketFragment.TicketSentListener
  public final void onTicketSent() {
    int i = this.type;
    // Any non-zero type is treated as TicketDetailActivity, and only type 0 takes the legacy
    // screen. Both screens show dialog 3 with the mail-sent string.
    if (i != 0) {
      TicketDetailActivity ticketDetailActivity = (TicketDetailActivity) this.target;
      int i2 = TicketDetailActivity.refundAttempts;
      ticketDetailActivity.showDialog(3, 0, ticketDetailActivity.getString(R.string.correo_enviado));
      return;
    }
    LegacyTicketDetailActivity legacyTicketDetailActivity2 = (LegacyTicketDetailActivity) this.target;
    int i32 = LegacyTicketDetailActivity.refundAttempts;
    legacyTicketDetailActivity2.showDialog(3, 0, legacyTicketDetailActivity2.getString(R.string.correo_enviado));
  }

  @Override // com.synnapps.carouselview.ViewListener
  public final View setViewForPosition(int i) {
    CardBenefitsFragment cardBenefitsFragment = (CardBenefitsFragment) this.target;
    int i2 = CardBenefitsFragment.initialPosition;
    // A first page is inflated and the swipe event is logged on every call, before the position is
    // checked. AnalyticsLogger.instance is read without a check, so CrashReporter.init must have
    // run first or this throws NullPointerException.
    View inflate = cardBenefitsFragment.getLayoutInflater().inflate(R.layout.view_bp_card_benefits_01, (ViewGroup) null);
    AnalyticsLogger.instance.analytics.logEvent("bp_card_carousel_swipe_info", null);
    // Positions 0 to 3 map to pages 01 to 04. For example, position 2 inflates
    // view_bp_card_benefits_03. Any other position returns the page-one view inflated above.
    if (i == 0) {
      return cardBenefitsFragment.getLayoutInflater().inflate(R.layout.view_bp_card_benefits_01, (ViewGroup) null);
    }
    if (i == 1) {
      return cardBenefitsFragment.getLayoutInflater().inflate(R.layout.view_bp_card_benefits_02, (ViewGroup) null);
    }
    if (i == 2) {
      return cardBenefitsFragment.getLayoutInflater().inflate(R.layout.view_bp_card_benefits_03, (ViewGroup) null);
    }
    if (i != 3) {
      return inflate;
    }
    return cardBenefitsFragment.getLayoutInflater().inflate(R.layout.view_bp_card_benefits_04, (ViewGroup) null);
  }

  @Override // app.card.CardTextWatcher.OnChangeListener
  public final void onChange() {
    JalsaLioInfoFragment jalsaLioInfoFragment = (JalsaLioInfoFragment) this.target;
    // Each of the four digit fields counts as "" when its Editable is null, so allNotEmpty always
    // receives four non-null strings.
    boolean allNotEmpty = PinValidator.allNotEmpty(jalsaLioInfoFragment.nipBinding.nipDigit1.getText() != null ? jalsaLioInfoFragment.nipBinding.nipDigit1.getText().toString() : "", jalsaLioInfoFragment.nipBinding.nipDigit2.getText() != null ? jalsaLioInfoFragment.nipBinding.nipDigit2.getText().toString() : "", jalsaLioInfoFragment.nipBinding.nipDigit3.getText() != null ? jalsaLioInfoFragment.nipBinding.nipDigit3.getText().toString() : "", jalsaLioInfoFragment.nipBinding.nipDigit4.getText() != null ? jalsaLioInfoFragment.nipBinding.nipDigit4.getText().toString() : "");
    jalsaLioInfoFragment.nipBinding.submitButton.setEnabled(allNotEmpty);
    // The enabled state and the background come from the same flag, so the button is green exactly
    // when it can be pressed.
    jalsaLioInfoFragment.nipBinding.submitButton.setBackgroundResource(allNotEmpty ? R.drawable.bg_rounded_btn_green : R.drawable.bg_rounded_btn_gray);
  }
}
