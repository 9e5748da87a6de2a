/*
 * Handles the keyboard action key for two screens, chosen by the type each constructor sets: type
 * 0 submits device setup, and type 1 clicks the token fragment's button3.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.widget.TextView;

import com.rentetor.rentetor.DeviceSelectionActivity;

import app.account.TokenFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener {
  public final Object target;
  public final int type;

  public EditorActionListener(DeviceSelectionActivity deviceSelectionActivity) {
    this.type = 0;
    this.target = deviceSelectionActivity;
  }

  public EditorActionListener(TokenFragment tokenFragment) {
    this.type = 1;
    this.target = tokenFragment;
  }

  @Override // android.widget.TextView.OnEditorActionListener
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
    switch (this.type) {
      case 0:
        DeviceSelectionActivity deviceSelectionActivity = (DeviceSelectionActivity) this.target;
        int i = DeviceSelectionActivity.INITIAL_INDEX;
        deviceSelectionActivity.getClass();
        // 6 is EditorInfo.IME_ACTION_DONE. Any other action triggers nothing and only affects the
        // return value.
        if (actionId == 6) {
          deviceSelectionActivity.submitDeviceSetup();
        }
        // Returns true, marking the event as consumed, whenever a KeyEvent comes with the action,
        // even for actions other than Done. A Done from the soft keyboard with no KeyEvent returns
        // false.
        if (keyEvent != null) {
          return true;
        }
        return false;
      default:
        TokenFragment tokenFragment = (TokenFragment) this.target;
        int i2 = TokenFragment.NO_REQUEST;
        tokenFragment.getClass();
        if (actionId == 6) {
          tokenFragment.onClick(tokenFragment.binding.button3);
        }
        if (keyEvent != null) {
          return true;
        }
        return false;
    }
  }
}
