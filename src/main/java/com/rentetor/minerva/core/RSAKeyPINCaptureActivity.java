/*
 * Collects a PIN of 4 to 12 digits on an on-screen keypad, encrypts it with an RSA public key
 * passed in the start intent, and returns the ciphertext to the caller as the activity result.
 * onCreate reads the key and hands control to AttestationCheck, and the keypad is built only when
 * onInputVisibilityChanged is told to open; otherwise the screen finishes cancelled. Key presses
 * go through keypadClickListener, which keeps pinDigits, pinDigitViews, pinDigitLayout and
 * pinLength in step. The exits shown here set a result through finishWithResult and then call
 * finish, which stops the timeout timer. The cancelled and pinSubmitted flags record that an exit
 * happened, so onPause does not cancel a second time.
 */
package com.rentetor.minerva.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.attest.AttestationCheck;
import app.errorlog.ErrorLogHolder;
import app.pin.ActivityCallback;
import app.pin.DimenRes;
import app.pin.DrawableRes2;
import app.pin.IdRes2;
import app.pin.LayoutRes;
import app.pin.MenuRes;
import app.pin.RsaKeyPinTimeoutTimer;

import com.rentetor.minerva.core.activity.BaseSecuredAppCompatActivity;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Manages the PIN input screen and returns the PIN, encrypted with the supplied
 * RSA key, to the caller. The screen uses the layout
 * {@link LayoutRes#activity_pin_input_styled activity_pin_input_styled}.
 */
public class RSAKeyPINCaptureActivity extends BaseSecuredAppCompatActivity
		implements ActivityCallback {

	/**
	 * Number of digits entered, from 0 to 12. It is also the slot for the next digit and is saved
	 * across recreation as pinIndex.
	 */
	public int pinLength = 0;

	/**
	 * Entered digits as characters. Only the first pinLength entries count, and backspace zeroes
	 * the slot it removes.
	 */
	public char[] pinDigits = new char[12];

	/**
	 * Slots 0 to 3 come from the layout, while slots 4 to 11 are inflated on demand and kept here,
	 * so a digit typed again after backspace reuses its view.
	 */
	public ImageView[] pinDigitViews = new ImageView[12];

	public LinearLayout pinDigitLayout;

	/**
	 * Kept so finish() can cancel it.
	 */
	public CountDownTimer timeoutTimer;

	/**
	 * Base64 text of an X.509-encoded RSA public key, read from the PIN_RSA_KEY extra.
	 */
	public String rsaKey;

	/**
	 * Set once the PIN has been submitted. If neither this nor the cancelled flag
	 * is set when the activity pauses, the PIN entry is cancelled.
	 */
	public boolean pinSubmitted;

	/**
	 * Set by cancelWithCode so onPause does not cancel an activity that has already chosen its
	 * result.
	 */
	public boolean cancelled;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			pinLength = savedInstanceState
				.getInt("pinIndex", 0);
		}

		rsaKey = getIntent()
			.getStringExtra("PIN_RSA_KEY");

		// No content view is set here; the keypad layout is only inflated in
		// onInputVisibilityChanged(true).
		AttestationCheck
			.checkCallingActivity(this, this.getApplication());
	}

	/**
	 * Not calling super keeps the screen open, so the user leaves through the menu's cancel item,
	 * by submitting, or by pausing, which also cancels.
	 */
	@Override
	public void onBackPressed() {
		// Back navigation is disabled on this screen.
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuRes.menu_pin_input_activity, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cancels with code 3, then still passes the item to the superclass.
		if (item.getItemId() == IdRes2.menuPinInputCancel) {
			cancelPinEntry();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pausing before any exit, for example by moving to the background, cancels with code 3.
		// The flags stop this from overwriting a result that is already set.
		if (!cancelled && !pinSubmitted) {
			cancelPinEntry();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("pinIndex", pinLength);

		super.onSaveInstanceState(outState);
	}

	/** Only a start from AttestationActivity shows the keypad; any other caller ends the screen. */
	@Override
	public void setAccessAllowed(boolean allowed) {
		onInputVisibilityChanged(allowed);
	}

	@Override
	public void onInputVisibilityChanged(boolean isOpen) {
		if (isOpen) {
			setContentView(LayoutRes.activity_pin_input_styled);

			ImageButton btnSubmitPIN = (ImageButton) findViewById(IdRes2.btnSubmitPIN);
			pinDigitViews[0] = (ImageView) findViewById(IdRes2.imgInputPIN1);
			pinDigitViews[1] = (ImageView) findViewById(IdRes2.imgInputPIN2);
			pinDigitViews[2] = (ImageView) findViewById(IdRes2.imgInputPIN3);
			pinDigitViews[3] = (ImageView) findViewById(IdRes2.imgInputPIN4);
			pinDigitLayout = (LinearLayout) findViewById(IdRes2.imgInputLayout);

			findViewById(IdRes2.btnPlainPINPad1).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad2).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad3).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad4).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad5).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad6).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad7).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad8).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad9).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPad0).setOnClickListener(keypadClickListener);
			findViewById(IdRes2.btnPlainPINPadBksp).setOnClickListener(keypadClickListener);
			btnSubmitPIN.setOnClickListener(keypadClickListener);

			// The timer starts only once the keypad is shown, with 30000 and 1000 passed to
			// RsaKeyPinTimeoutTimer.
			timeoutTimer = new RsaKeyPinTimeoutTimer(this, 30000, 1000).start();
		} else {
			// When input is not allowed, the screen finishes with RESULT_CANCELED instead of
			// showing the keypad.
			finishWithResult(Activity.RESULT_CANCELED, null);

			finish();
		}
	}

	/**
	 * Resizes the placeholder to match PIN input icons.
	 */
	public final void updatePlaceholderHeight() {
		int iconSize = 0;
		// Only lengths 4, 6, 8 and 10 change the height. Any other length keeps the last height,
		// so at 5 digits the size set at 4 remains, and below 4 the height is left untouched.
		switch (pinLength) {
			case 4:
				iconSize = getResources()
					.getDimensionPixelSize(DimenRes.pin_input_placeholder_icon_size);
				break;

			case 6:
				iconSize = getResources()
					.getDimensionPixelSize(DimenRes.pin_input_placeholder_icon_size_2);
				break;

			case 8:
				iconSize = getResources()
					.getDimensionPixelSize(DimenRes.pin_input_placeholder_icon_size_3);
				break;

			case 10:
				iconSize = getResources()
					.getDimensionPixelSize(DimenRes.pin_input_placeholder_icon_size_4);
				break;

			default:
				return;
		}

		ViewGroup.LayoutParams lp = pinDigitLayout.getLayoutParams();
		lp.height = iconSize;
		pinDigitLayout.setLayoutParams(lp);
	}

	/**
	 * Listens for key presses and combines them into a PIN string. When the Backspace
	 * key is pressed, it removes the last key entry.
	 */
	public View.OnClickListener keypadClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Backspace: 0; otherwise the digit's character code
			int keyCode = 0;

			if (v.getId() == IdRes2.btnSubmitPIN) {
				// Submit is ignored below four digits. The PIN string comes from the first
				// pinLength characters, so pressing 1, 2, 3, 4 gives "1234".
				if (pinLength >= 4 && pinLength <= 12) {

					StringBuilder pinStringValue = new StringBuilder(pinLength);

					for (int i = 0; i < pinLength; i++) {
						pinStringValue.append(pinDigits[i]);
					}

					String pin = pinStringValue.toString();

					String[] builder = new String[2];
					try {
						// Decodes the Base64 key into an X.509 SubjectPublicKeyInfo spec and
						// builds an RSA public key from it.
						KeyFactory kf = KeyFactory.getInstance("RSA");
						X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
							Base64.decode(rsaKey, Base64.DEFAULT));

						PublicKey pub = kf.generatePublic(keySpec);

						// encrypt returns two strings: index 0 goes back as CRYPTO_CARD_PIN and
						// index 1 as CRYPTO_CARD_RSA_AES_KEY.
						builder = PayloadBuilder
							.encrypt(pub, pin);
					}catch(GeneralSecurityException e){
						// A key that fails to parse or encrypt ends the screen as cancelled, with
						// no data.
						ErrorLogHolder
							.logger.log(e);
						cancelWithCode(Activity.RESULT_CANCELED);
						return;
					}

					Intent i = new Intent();

					i.putExtra("CRYPTO_CARD_PIN", builder[0]);
					i.putExtra("CRYPTO_CARD_RSA_AES_KEY", builder[1]);

					// Set before finishing so the onPause that follows does not replace RESULT_OK
					// with the cancel code.
					pinSubmitted = true;

					finishWithResult(Activity.RESULT_OK, i);

					finish();
				}

				// Break out.
				return;
			}

			if (v.getId() == IdRes2.btnPlainPINPad1) {
				keyCode = '1';
			} else if (v.getId() == IdRes2.btnPlainPINPad2) {
				keyCode = '2';
			} else if (v.getId() == IdRes2.btnPlainPINPad3) {
				keyCode = '3';
			} else if (v.getId() == IdRes2.btnPlainPINPad4) {
				keyCode = '4';
			} else if (v.getId() == IdRes2.btnPlainPINPad5) {
				keyCode = '5';
			} else if (v.getId() == IdRes2.btnPlainPINPad6) {
				keyCode = '6';
			} else if (v.getId() == IdRes2.btnPlainPINPad7) {
				keyCode = '7';
			} else if (v.getId() == IdRes2.btnPlainPINPad8) {
				keyCode = '8';
			} else if (v.getId() == IdRes2.btnPlainPINPad9) {
				keyCode = '9';
			} else if (v.getId() == IdRes2.btnPlainPINPad0) {
				keyCode = '0';
			} else {
				// Backspace
				keyCode = 0;
			}

			if (keyCode == 0) {
				// Backspace with no digits entered does nothing.
				if (pinLength != 0) {
					if (pinLength <= 12) {

						pinDigits[pinLength - 1] = 0;

						pinDigitViews[pinLength - 1]
							.setImageResource(DrawableRes2.pin_digit_empty);

						// From the fifth digit on, each added digit sits in pinDigitLayout as an
						// icon followed by a Space, so the icon for digit pinLength is at index
						// pinLength*2-2. With 5 digits that is index 8, and removing index 8 twice
						// drops the icon and then the Space that shifted into its place.
						if (pinLength > 4) {
							// Remove two views, due to using a Space to separate them.
							pinDigitLayout
								.removeViewAt((pinLength * 2) - 2);

							pinDigitLayout
								.removeViewAt((pinLength * 2) - 2);
						}

						// At exactly four, the fourth icon has just been emptied, so the other
						// three go back from ready to plain value icons.
						if (pinLength == 4) {
							// Once dropping below four digits, reset all ready digits.
							for (int i = 0; i < 3; i++) {
								pinDigitViews[i].setImageResource(DrawableRes2.pin_digit_value);
							}
						}
						if (pinLength > 0) {
							pinLength--;
						}
					}

					updatePlaceholderHeight();
				}
			} else {
				// Digits 5 to 12 each add a view, and once 12 digits are entered, further digit
				// presses are ignored. This check comes before the pinLength <= 3 check so that
				// one press raises the count only once: at 3 only the second branch runs, and at 4
				// only this one does.
				if (pinLength > 3 && pinLength < 12) {
					LayoutInflater li =
							(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

					if (li != null) {
						ImageView imgTemp = pinDigitViews[pinLength];

						// A newly inflated view shows its layout's own image, while a view kept
						// from before a backspace is reset to ready.
						if (imgTemp == null) {
							imgTemp = (ImageView)
									li.inflate(LayoutRes.input_image_view, null);

							pinDigitViews[pinLength] = imgTemp;
						} else {
							imgTemp.setImageResource(DrawableRes2.pin_digit_ready);
						}

						pinDigitLayout.addView(imgTemp);
						li.inflate(LayoutRes.space, pinDigitLayout, true);
					}

					pinDigits[pinLength] = (char) keyCode;
					pinLength++;
				}

				if (pinLength <= 3) {
					pinDigitViews[pinLength]
						.setImageResource(DrawableRes2.pin_digit_value);

					pinDigits[pinLength] = (char) keyCode;
					pinLength++;
				}

				// Reaching four digits, the minimum for submit, switches all four icons to ready.
				if (pinLength == 4) {
					// Once four digits are entered, set all ready digits.
					for (int i = 0; i < pinLength; i++) {
						pinDigitViews[i].setImageResource(DrawableRes2.pin_digit_ready);
					}
				}

				updatePlaceholderHeight();
			}
		}
	};

	@Override
	public void cancelWithCode(int resultCode) {
		// Marks the exit before finishing so the onPause that follows does not cancel again.
		cancelled = true;
		finishWithResult(resultCode, null);
		finish();
	}

	/**
	 * Handles the Cancel option by ceasing the PIN input operation.
	 */
	public void cancelPinEntry() {
		// Code 3 is the same code the base activity uses when it cancels in multi-window mode.
		cancelWithCode(3);
	}

	/**
	 * Sets the RESULT code with data from the Intent used to start the activity.
	 *
	 * @param resultCode The code with which to finish the activity.
	 */
	public final void finishWithResult(int resultCode, @Nullable Intent data) {
		Intent startIntent = getIntent();

		// Without data no extras are returned, so ATTESTATION_RESULT_JSON is passed back only
		// together with a result Intent.
		if (data == null) {
			setResult(resultCode);
		} else {
			if (startIntent != null) {
				if (startIntent.hasExtra("ATTESTATION_RESULT_JSON")) {
					data.putExtra("ATTESTATION_RESULT_JSON", startIntent
						.getStringExtra("ATTESTATION_RESULT_JSON"));
				}
			}

			setResult(resultCode, data);
		}
	}

	@Override
	public void finish() {
		// Cancels the timeout timer so it does not keep running after the activity has finished.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}

		super.finish();
	}
}
