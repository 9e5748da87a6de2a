/*
 * Shows a numeric keypad for a 4 to 12 digit PIN and returns it as the plaintext PLAIN_CARD_PIN
 * extra. onCreate hands the calling-activity check to AttestationCheck; the keypad is only built
 * in onInputVisibilityChanged(true), reached through setAccessAllowed, which also starts a 30
 * second PlainPinTimeoutTimer. keypadListener keeps pinDigits, pinIndex and pinIndicators in step:
 * the first four indicators come from the layout, later ones are inflated and appended with
 * spacers, and updatePinLayoutHeight resizes the indicator row. Submit, the cancel menu item,
 * pausing and rejection each end through a finishWithResult overload followed by finish, which
 * cancels the timer.
 */
package com.rentetor.minerva.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.pin.ActivityCallback;
import app.pin.PlainPinTimeoutTimer;
import app.pin.DimenRes;
import app.pin.DrawableRes2;
import app.pin.IdRes2;
import app.pin.LayoutRes;
import app.pin.MenuRes;

import com.rentetor.minerva.core.activity.BaseSecuredAppCompatActivity;

import app.attest.AttestationCheck;

/**
 *
 * This is the Keypad {@link Activity}. When an instance of this Activity is created
 * it accepts a digit from the keypad onClick only when it is less than the maximum number of 12.
 * When {@link #keypadListener} onClick is called and submit button is clicked, the plaintext
 * PIN of 4 to 12 digits is returned.
 *
 */
public class PlainPINCaptureActivity extends BaseSecuredAppCompatActivity
        implements ActivityCallback {

    /**
     * Twelve slots, one per possible digit; only the first four are taken from the layout, the
     * rest are inflated on the fifth to twelfth digit and kept for reuse after a backspace.
     */
    public ImageView[] pinIndicators;
    /**
     * Digits as the chars '0' to '9' in entry order; pinIndex is both the count entered and the
     * next write position.
     */
    public char[] pinDigits;
    public int pinIndex;

    public LinearLayout pinIndicatorLayout;
    /**
     * Set by finishWithResult(int); together with pinSubmitted it stops onPause from ending the
     * screen a second time with code 3.
     */
    public boolean resultSent;
    public boolean pinSubmitted;
    public CountDownTimer timeoutTimer;

    public PlainPINCaptureActivity() {
        super();
        this.pinIndex = 0;
        this.pinDigits = new char[12];
        this.pinIndicators = new ImageView[12];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the digit count written by onSaveInstanceState under "pinIndex".
            this.pinIndex = savedInstanceState.getInt("pinIndex", 0);
        }

        // No content view is set here; the keypad appears only once onInputVisibilityChanged(true)
        // runs.
        AttestationCheck.checkCallingActivity(this, this.getApplication());
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuRes.menu_pin_input_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == IdRes2.menuPinInputCancel) {
            // The cancel item ends with result code 3, the same code onPause uses.
            this.finishWithResult(3);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen before a result or submission ends it with code 3, so PIN entry never
        // resumes after the app goes to the background.
        if (!resultSent && !pinSubmitted) {
            this.finishWithResult(3);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle bundle = outState;
        bundle.putInt("pinIndex", this.pinIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void finishWithResult(int resCode) {
        // Set before finish so the onPause that follows does not replace this result with code 3.
        this.resultSent = true;
        // With a null intent only the result code is set, so no ATTESTATION_RESULT_JSON is
        // forwarded.
        this.finishWithResult(resCode, null);
        this.finish();
    }

    /** Only a start from AttestationActivity shows the keypad; any other caller ends the screen. */
    @Override
    public void setAccessAllowed(boolean allowed) {
        onInputVisibilityChanged(allowed);
    }

    @Override
    public void onInputVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            this.setContentView(LayoutRes.activity_pin_input_styled);

            ImageButton submitButton = (ImageButton) this.findViewById(IdRes2.btnSubmitPIN);
            this.pinIndicators[0] = (ImageView) this.findViewById(IdRes2.imgInputPIN1);
            this.pinIndicators[1] = (ImageView) this.findViewById(IdRes2.imgInputPIN2);
            this.pinIndicators[2] = (ImageView) this.findViewById(IdRes2.imgInputPIN3);
            this.pinIndicators[3] = (ImageView) this.findViewById(IdRes2.imgInputPIN4);

            this.pinIndicatorLayout = (LinearLayout) this.findViewById(IdRes2.imgInputLayout);

            this.findViewById(IdRes2.btnPlainPINPad1).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad2).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad3).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad4).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad5).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad6).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad7).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad8).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad9).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPad0).setOnClickListener(keypadListener);
            this.findViewById(IdRes2.btnPlainPINPadBksp).setOnClickListener(keypadListener);

            submitButton.setOnClickListener(keypadListener);

            // 30 000 ms in total with a 1 000 ms tick; the timer is cancelled in finish.
            this.timeoutTimer = new PlainPinTimeoutTimer(this, 30 * 1000, 1000).start();
        } else {
            this.finishWithResult(Activity.RESULT_CANCELED, null);
            this.finish();
        }
    }

    public View.OnClickListener keypadListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int digitValue = 0;
            int id = view.getId();

            // Submit is accepted only with 4 to 12 digits; for example after three digits pinIndex
            // is 3 and the click returns with nothing changed.
            if (id == IdRes2.btnSubmitPIN) {
                int pinLen = PlainPINCaptureActivity.this.pinIndex;
                if (pinLen < 4 || pinLen > 12) {
                    //invalid number of digits to submit
                    return;
                }
                StringBuilder sb = new StringBuilder(pinLen);
                for (int i = 0; i < PlainPINCaptureActivity.this.pinIndex; i++) {
                    sb.append(PlainPINCaptureActivity.this.pinDigits[i]);
                }
                String cardPIN = sb.toString();
                Intent intent = new Intent();
                intent.putExtra("PLAIN_CARD_PIN", cardPIN);
                // Set before finish so the following onPause does not overwrite RESULT_OK with
                // code 3.
                PlainPINCaptureActivity.this.pinSubmitted = true;
                PlainPINCaptureActivity.this.finishWithResult(Activity.RESULT_OK, intent);
                PlainPINCaptureActivity.this.finish();
                return;
            }

            if (id == IdRes2.btnPlainPINPad1) {
                digitValue = '1';
            } else if (id == IdRes2.btnPlainPINPad2) {
                digitValue = '2';
            } else if (id == IdRes2.btnPlainPINPad3) {
                digitValue = '3';
            } else if (id == IdRes2.btnPlainPINPad4) {
                digitValue = '4';
            } else if (id == IdRes2.btnPlainPINPad5) {
                digitValue = '5';
            } else if (id == IdRes2.btnPlainPINPad6) {
                digitValue = '6';
            } else if (id == IdRes2.btnPlainPINPad7) {
                digitValue = '7';
            } else if (id == IdRes2.btnPlainPINPad8) {
                digitValue = '8';
            } else if (id == IdRes2.btnPlainPINPad9) {
                digitValue = '9';
            } else if (id == IdRes2.btnPlainPINPad0) {
                digitValue = '0';
            }

            // Digit buttons store char codes '0' (48) to '9' (57), never 0, so any other id, such
            // as the backspace button, leaves digitValue at 0 and takes this branch.
            if (digitValue == 0) //backspace
            {
                if (PlainPINCaptureActivity.this.pinIndex == 0) {
                    return;
                }
                if (PlainPINCaptureActivity.this.pinIndex <= 12) {
                    PlainPINCaptureActivity.this.pinDigits[pinIndex - 1] = 0;
                    PlainPINCaptureActivity.this.pinIndicators
                            [pinIndex - 1].setImageResource(DrawableRes2.pin_digit_empty);
                    if (pinIndex > 4) {
                        // Each indicator past the fourth was appended together with a spacer, so
                        // removing index pinIndex*2-2 twice drops the last indicator and then the
                        // spacer that shifts into its place; with 6 digits, index 10 is removed
                        // twice.
                        PlainPINCaptureActivity.this.pinIndicatorLayout.removeViewAt(pinIndex * 2 - 2);
                        PlainPINCaptureActivity.this.pinIndicatorLayout.removeViewAt(pinIndex * 2 - 2);
                    }
                    // Going from four digits back to three turns the remaining three indicators
                    // from the ready image back to the plain digit image; the fourth was set empty
                    // above.
                    if (PlainPINCaptureActivity.this.pinIndex == 4) {
                        for (int i = 0; i < pinIndex - 1; i++) {
                            PlainPINCaptureActivity.this.pinIndicators[i].setImageResource(DrawableRes2.pin_digit_value);
                        }
                    }
                    if (pinIndex > 0) {
                        pinIndex -= 1;
                    }
                }

                updatePinLayoutHeight();

                return;
            }

            // Digits five to twelve: an indicator cached from an earlier backspace is reset to the
            // ready image and reused, otherwise a new one is inflated; at twelve digits neither
            // this branch nor the next runs, so further digits are ignored.
            if (pinIndex > 3 && pinIndex < 12) {
                LayoutInflater inflater = (LayoutInflater) PlainPINCaptureActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    ImageView indicatorView = pinIndicators[pinIndex];
                    if (indicatorView == null) {
                        indicatorView = (ImageView) inflater.inflate(LayoutRes.input_image_view, null);
                        pinIndicators[pinIndex] = indicatorView;
                    } else {
                        indicatorView.setImageResource(DrawableRes2.pin_digit_ready);
                    }
                    PlainPINCaptureActivity.this.pinIndicatorLayout.addView(indicatorView);
                    // The spacer added after each extra indicator is why backspace removes two
                    // children.
                    inflater
                            .inflate(LayoutRes.space, PlainPINCaptureActivity.this.pinIndicatorLayout, true);
                }
                PlainPINCaptureActivity.this.pinDigits[PlainPINCaptureActivity.this.pinIndex] =
                        (char) digitValue;
                PlainPINCaptureActivity.this.pinIndex += 1;
            }

            // Digits one to four fill the layout's fixed indicators; this cannot run right after
            // the branch above, since that one leaves pinIndex at five or more.
            if (pinIndex <= 3) {
                PlainPINCaptureActivity.this.pinIndicators
                        [pinIndex].setImageResource(DrawableRes2.pin_digit_value);
                PlainPINCaptureActivity.this.pinDigits[PlainPINCaptureActivity.this.pinIndex] =
                        (char) digitValue;
                PlainPINCaptureActivity.this.pinIndex += 1;
            }

            // On reaching exactly four digits all four indicators switch to the ready image, the
            // minimum length submit accepts.
            if (PlainPINCaptureActivity.this.pinIndex == 4) {
                for (int i = 0; i < PlainPINCaptureActivity.this.pinIndex; i++) {
                    PlainPINCaptureActivity.this.pinIndicators
                            [i].setImageResource(DrawableRes2.pin_digit_ready);
                }
            }

            updatePinLayoutHeight();
        }
    };

    public final void updatePinLayoutHeight() {

        int height;
        // The height changes only at 4, 6, 8 and 10 digits; other counts keep the current height,
        // so 5 digits keeps the 4-digit height and 7 keeps the 6-digit one.
        switch (this.pinIndex) {
            case 4:
                height = this.getResources().getDimensionPixelSize(DimenRes.pin_input_placeholder_icon_size);
                break;
            case 6:
                height = this.getResources().getDimensionPixelSize(DimenRes.pin_input_placeholder_icon_size_2);
                break;
            case 8:
                height = this.getResources().getDimensionPixelSize(DimenRes.pin_input_placeholder_icon_size_3);
                break;
            case 10:
                height = this.getResources().getDimensionPixelSize(DimenRes.pin_input_placeholder_icon_size_4);
                break;
            default:
                return;
        }

        ViewGroup.LayoutParams params = this.pinIndicatorLayout.getLayoutParams();
        params.height = height;
        this.pinIndicatorLayout.setLayoutParams(params);

    }

    public final void finishWithResult(int resCode, @Nullable Intent intent) {
        Intent minervaIntent = this.getIntent();
        if (intent == null) {
            this.setResult(resCode);
        } else {
            // ATTESTATION_RESULT_JSON from the launching intent is copied only when a result
            // intent is given, which in this class is the submit path.
            if(minervaIntent != null && minervaIntent.hasExtra("ATTESTATION_RESULT_JSON")) {
                intent.putExtra("ATTESTATION_RESULT_JSON", minervaIntent.getStringExtra("ATTESTATION_RESULT_JSON"));
            }
            this.setResult(resCode, intent);
        }
    }

    @Override
    public void finish() {

        // timeoutTimer is null when the keypad was never shown, as for a rejected caller.
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }

        super.finish();
    }

}
