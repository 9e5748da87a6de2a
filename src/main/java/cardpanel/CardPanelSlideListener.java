/*
 * Reacts to the sliding card panel. When the panel settles expanded, it logs an analytics event
 * and moves the controller to the transactions tab. On each slide callback it tilts the two arrow
 * views in mirrored directions according to how far the panel is open. It reads and drives views
 * held by the controller it is given.
 */
package cardpanel;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.callbacks.AnalyticsLogger;

public class CardPanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final JalsaLioPanelController controller;
    public float translationX;
    public int rotationOffset;
    public int rotationBase;
    public int rotationScale;

    public CardPanelSlideListener(JalsaLioPanelController controller) {
        this.controller = controller;
        // Computed once from the controller's context; it is 0 if that context was already
        // released.
        this.translationX = controller.dpToPx(3);
        this.rotationOffset = 70;
        this.rotationBase = 1;
        this.rotationScale = 35;
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
        if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {

            AnalyticsLogger.instance.analytics.logEvent("bp_card_history", null);
            // The tab only switches when it is not already showing transactions, so repeated
            // expansions do not rebuild the fragment.
            if (!controller.currentTab.equals("frg_transactions")) {
                // Open the transactions tab
                controller.showTab("frg_transactions");
                controller.detailsButton.hide();
            }
        } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
            // Dragging and collapsing both hide the details button, so it never floats over a
            // moving panel.
            controller.detailsButton.hide();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Rotate and translate the arrows
        float value = slideOffset * rotationOffset - rotationBase;
        // Worked example: slideOffset 0 gives value -1, so left is -36° and right is 36°;
        // slideOffset 1 gives value 69, so left is 34° and right is -34°.
        controller.arrowLeft.setRotation(value - rotationScale);
        controller.arrowRight.setRotation(-value + rotationScale);
        controller.arrowLeft.setTranslationX(translationX);
        controller.arrowRight.setTranslationX(-translationX);
    }
}
