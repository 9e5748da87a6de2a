package host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Android's ViewAnimator runs as it is. Robolectric's own shadow keeps the shown child in a field of
 * its own, while TextSwitcher.setText picks the view it writes from ViewAnimator's field, so every
 * other text went to the hidden view (a step button read "Conecta tu lector" in state Cobrar).
 */
@Implements(ViewAnimator.class)
public class ShadowViewAnimator extends ShadowViewGroup {
}
