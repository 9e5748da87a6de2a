/*
 * Runs a keyed card payment screen: the user types or scans a card, the form is checked, the
 * server is asked whether keyed sales are allowed, and the card data is encrypted and sent with
 * the device location. onClick leads to validateAndCharge, which sends a request tagged
 * VALIDATE_PERMISSION_ID; onItemInserted unwraps a key from its reply and calls
 * buildAndSendTransaction, which starts a BackgroundTask thread. Replies tagged
 * PAYMENT_CALLBACK_ID go to SendTicketActivity, a retry thread, a message dialog, or delayed
 * runnables on mainHandler. validateAndCharge, onItemSelected and onPause cancel those runnables.
 * afterTextChanged regroups the card number as it is typed and switches icon, hint and button
 * label by card type, and cards starting 34 or 37 pass through a second form page before anything
 * is sent.
 */
package com.rentetor.rentetor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.model.web.requests.BPTransactionRequest;
import com.rentetor.rentetor.model.web.requests.ManualTxValidationRequest;
import com.rentetor.rentetor.model.web.responses.BPTransactionResponse;
import com.rentetor.rentetor.model.web.responses.ManualTxValidationResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.CryptoUtils;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.AmexFormBinding;
import app.binding.ViewSwitcherFormBinding;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;

import app.callbacks.AnalyticsLogger;
import app.callbacks.BackgroundTask;
import app.callbacks.CrashReporter;
import app.callbacks.DispatchingClickListener;
import app.callbacks.EditorActionHandler;
import app.callbacks.FcmTokenFetcher;
import app.callbacks.KeyedActivityRunnable;
import app.callbacks.LocationTracker;
import app.callbacks.TextUtils2;
import app.callbacks.TransactionRunnable;

import app.history.TransactionRepository;

import app.network.RequestTask;

import app.util2.AbiConstants;
import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.CardUtils;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;
import app.util2.HexUtils;
import app.util2.InputValidator;
import app.util2.PermissionDialog;
import app.util2.SessionUtils;
import app.util2.StringUtils;
import app.util2.TypefaceCache;
import app.util2.WindowFlags;

import callbacks.ExtendedItemCallbacks;

import codec.HexCodec;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger2;

import org.apache.commons.codec.DecoderException;

import api.ApiResponse;

/**
 * Listens to its own clicks, card number text changes, network request callbacks, dialog results
 * and spinner selections, so every flow on this screen returns to methods of this class.
 */
public class KeyedActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher, ExtendedItemCallbacks, DialogResultListener, AdapterView.OnItemSelectedListener{


    /**
     * CardIO dialog result identifier.
     */
    private final static int CARD_REQ_STATUE_CODE = 2000;

    /**
     * Equals 2000 - 1211 = 789; it is passed to PermissionDialog.newPaymentsRequest in onCreate,
     * and onActivityResult accepts a grant only when both the request code and the result code
     * equal it.
     */
    private final static int BP_EXTRA_LOCATION_PERMISSION_REQUEST = CARD_REQ_STATUE_CODE - 1211;

    /**
     * Request code for SendTicketActivity; when that screen returns, this one reports RESULT_OK
     * and finishes, whatever result code came back.
     */
    private final static int TRANSACTION_REQ_STATUE_CODE = 4792;

    /**
     * Payment websevice callback.
     */
    private final static int PAYMENT_CALLBACK_ID = 1000;
    /**
     * Tags the request that asks the server whether keyed sales are allowed; its callbacks show
     * and close the progress dialog and, on success, unwrap the card encryption key.
     */
    private final static int VALIDATE_PERMISSION_ID = 1001;

    public final static int DEFAULT_CODE = 0;

    /**
     * amountText, tipAmount, transactionPhoto and description come from the "monto", "tip",
     * "image" and "descripcion" extras in onCreate; cardholderName and cvv are read from the form
     * in validateAndCharge, and price is the cleaned amount set in buildAndSendTransaction.
     */
    public String amountText,
            price,
            cardholderName,
            cvv,
            tipAmount,
            transactionPhoto,
            description;

    /**
     * Card number with its spaces removed, set by validateAndCharge and later passed as the first
     * field of the encrypted card block.
     */
    public String cardNumber;

    /**
     * Application context, set in onCreate and used for toasts, the token fetch thread and
     * TransactionRepository.
     */
    public Context appContext;
    /**
     * Progress dialog shown while the sale is being authorized.
     */
    public DialogFragment dialogFragment;
    /**
     * Posts the delayed retries on the main thread.
     */
    public Handler mainHandler;

    /**
     * binding.thirdInput holds the card number, secondInput the security code, firstInput the
     * cardholder name, firstSpinner and secondSpinner the expiry month and year; page 1 of
     * viewSwitcher shows the extra form that is read through amexBinding.
     */
    public AmexFormBinding amexBinding;
    public ViewSwitcherFormBinding binding;

    /**
     * Shared location source from BPApplication; buildAndSendTransaction sends nothing when it has
     * no last location.
     */
    public LocationTracker locationManager;

    /**
     * Location permission helper; onClick asks it whether a permission screen must come before
     * charging.
     */
    public PermissionDialog locationPermission;

    /**
     * Six tooltip strings filled in onCreate, in the order card number, cardholder, 3-digit code,
     * email, expiry and 4-digit code.
     */
    public CharSequence[] hints;

    /**
     * cardType starts at -1 and keeps the last value from CardUtils.getCardType, so
     * afterTextChanged updates icon, hint and button only when the type changes. installments
     * comes from the "msi" extra; it is shown only when above 0 and sent only when not -1.
     */
    public int cardType = -1,
            installments;

    /**
     * Groups the digits of the input in blocks of four separated by spaces.
     *
     * @param str The text to reformat.
     * @return The digits of the input, grouped.
     */
    public static String formatGroupedDigits(CharSequence str) {
        // Non-digits are dropped and pos counts the digits kept, so a space goes before every
        // group of four after the first: "1234-5678 9" becomes "1234 5678 9", and empty input
        // gives an empty string.
        int pos = 0;
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < str.length(); ++i) {
            if (Character.isDigit(str.charAt(i))) {
                if ((pos % 4 == 0) && (pos > 0)) {
                    ret.append(" ");
                }
                ret.append(str.charAt(i));
                pos++;
            }
        }

        return ret.toString();
    }

    /**
     * Set when the month spinner changed, so the next year selection moves focus to the CVV field.
     */
    public boolean monthSpinnerPending;

    /**
     * For a payment reply this schedules a KeyedActivityRunnable with flag 1 to run 20000 ms later
     * on the main thread, unless validateAndCharge, onItemSelected or onPause clears mainHandler
     * first. For the permission check it closes the progress dialog and shows the generic failure
     * message.
     */
    @Override
    public void bindItem(int requestId, ApiResponse<?, ?> result) {
        if (requestId == PAYMENT_CALLBACK_ID) {
            mainHandler.postDelayed(new KeyedActivityRunnable(this, requestId, result, 1), 20000L);
        } else if (requestId == VALIDATE_PERMISSION_ID) {
            dismissDialog();
            DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createMessage(R.string.ws_failure, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
        }
    }

    /**
     * Last validation or network snackbar; onResume dismisses it once a network is available
     * again.
     */
    public Snackbar feedbackSnackbar;
    /**
     * For the permission check this keeps the progress dialog in dialogFragment, so that
     * dismissDialog can close it later.
     */
    @Override
    public void onSelectionChanged(int requestId) {
        if (requestId == VALIDATE_PERMISSION_ID) {
            dialogFragment = ProgressMessageDialog.newInstance(R.string.text_authorizing_sale);
            DialogUtils.showDialog(getSupportFragmentManager(), dialogFragment, "dialog");
        }
    }

    /**
     * Sets the hint of the CVV field.
     * @param resId Hint string resource id.
     */
    public final void setFieldHint(@StringRes int resId) {
        // The TextInputLayout is looked up without a null check in onCreate, so when the layout
        // lacks it the hint is set on the EditText itself.
        if (binding.textInputLayout != null) {
            binding.textInputLayout.setHint(getString(resId));
        } else {
            binding.secondInput.setHint(resId);
        }
    }

    /**
     * Validates the card form and asks the server whether keyed transactions are allowed.
     */
    public void validateAndCharge() {
        // Stays 0 while every check passes and becomes 1 once any check fails; each failing field
        // still gets its own error, so all problems show at once.
        int errorActivado = 0;
        // Drops any delayed payment runnable still waiting from an earlier attempt before this one
        // starts.
        mainHandler.removeCallbacksAndMessages(null);
        cardNumber = binding.thirdInput.getText().toString().trim();
        // Removes the grouping spaces added by afterTextChanged: "1234 5678" becomes "12345678".
        cardNumber = cardNumber.replace(" ", "");
        Resources res = getResources();
        if (!InputValidator.isValidCardNumber(cardNumber)) {
            binding.thirdInput.setError(res.getString(R.string.pan_error_tooltip));
            errorActivado = 1;
        }


        cvv = TextUtils2.getTrimmedText(binding.secondInput);
        // Numbers starting 34 or 37 need a 4-digit code and all others need 3; the same prefix
        // test drives the 4-6-5 grouping and the second form page.
        int cardLengthRequired = 3;
        if (cardNumber.startsWith("34") || cardNumber.startsWith("37")) {
            cardLengthRequired = 4;
        }
        if (cvv.length() != cardLengthRequired) {
            binding.secondInput.setError(res.getString((cardLengthRequired == 3 ? R.string.cvv2_error_tooltip : R.string._4dbc_hint_tooltip)));
            errorActivado = 1;
        }

        // Uppercased with Locale.US before the length test, and trimmed first, so a name made only
        // of spaces fails.
        cardholderName = TextUtils2.getTrimmedText(binding.firstInput).toUpperCase(Locale.US);
        if (cardholderName.length() < 1) {
            binding.firstInput.setError(res.getString(R.string.cardholder_error_tooltip));
            errorActivado = 1;
        }
        int errValFecha = 0;
        Calendar localCalendar = Calendar.getInstance();
        int localMes = localCalendar.get(Calendar.MONTH) + 1;
        int localYear = localCalendar.get(Calendar.YEAR);

        // The spinner texts are parsed as integers, so each item must be a plain number or
        // parseInt throws.
        int month = Integer.parseInt(binding.firstSpinner.getSelectedItem().toString());
        int year = Integer.parseInt(binding.secondSpinner.getSelectedItem().toString());
        // Fails only when the chosen month is before the current one and the current year is not
        // before the chosen year. With the current month 5 in year Y, 3/Y fails while 3/Y+1
        // passes, because Y >= Y+1 is false; the year list never offers a year before Y.
        if((localMes > month && localYear >= year)){
            // The expiration message is only shown when no other field failed
            if (errorActivado == 0) {
                errValFecha = -1;
            }
            errorActivado =  1;
        }

        // Errors are cleared only when every check passed, so a failed field keeps its error until
        // a later attempt succeeds in full.
        if(errorActivado == 0)
        {
            binding.fourthLabel.setError(null);
            binding.firstInput.setError(null);
            binding.secondInput.setError(null);
            binding.thirdInput.setError(null);
        }

        if (errorActivado != 0) {
            // errValFecha is -1 only when the expiry was the single failure, which picks the
            // expiry message over the general data message.
            feedbackSnackbar = Snackbar.make(binding.divider, errValFecha == -1? R.string.error_fecha_manual_message:R.string.error_datos_manual_message, Snackbar.LENGTH_LONG);
            feedbackSnackbar.show();
            return;
        }

        // NetworkUtils returns -1 when there is no connection; the snackbar action goes to
        // DispatchingClickListener, and onResume dismisses the snackbar after reconnecting.
        int network = NetworkUtils.getNetworkType(this);
        if (network == -1) {
            feedbackSnackbar = Snackbar.make(binding.divider, R.string.ws_failure, Snackbar.LENGTH_LONG);
            feedbackSnackbar.setAction(R.string.ajustes, new DispatchingClickListener(this));
            feedbackSnackbar.setActionTextColor(getResources().getColor(R.color.azul_rentetor));
            feedbackSnackbar.show();
            return;
        }else{
            // A card starting 34 or 37 with page 0 shown only flips to page 1 here; the next tap,
            // with page 1 shown, sends the check. All other cards send it on the first tap.
            int switchIndex = binding.viewSwitcher.getDisplayedChild();
            if (!((cardNumber.startsWith("34") || cardNumber.startsWith("37"))
                    && switchIndex == 0)) {
                ManualTxValidationRequest requestValidate = new ManualTxValidationRequest();
                // The device token identifies this terminal; onItemInserted later derives the
                // unwrapping key from the same token.
                requestValidate.setId(SessionUtils.getDeviceToken(this));

                RequestTask.Builder getManualTxValid = new RequestTask.Builder<>();
                // requestId VALIDATE_PERMISSION_ID and this activity as listener route the reply
                // to the callbacks above and below that test for that id.
                getManualTxValid.httpMethod = 1;
                getManualTxValid.url = ApiEndpoints.manualTxValidation;
                getManualTxValid.requestData = requestValidate;
                getManualTxValid.requestClass = ManualTxValidationRequest.class;
                getManualTxValid.responseClass = ManualTxValidationResponse.class;
                getManualTxValid.listener = this;
                getManualTxValid.requestId = VALIDATE_PERMISSION_ID;
                getManualTxValid.build().execute();
            }else{
                // Amex cards first show the cardholder data form
                binding.viewSwitcher.setDisplayedChild(1);
                binding.actionButton.setText(R.string.cobrar_caps);

            }
        }
    }


    /**
     * dismissAllowingStateLoss lets this run after the activity state is saved, and clearing the
     * field turns a second call into a no-op.
     */
    public void dismissDialog() {
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
    }

    /**
     * Encrypts the card data, builds the transaction request and sends it in the background.
     *
     * @param decipherKey The hex AES key used to encrypt the card data.
     */
    public final void buildAndSendTransaction(final String decipherKey, final String panAESEnc, final String cvv2AESEnc,
                                         final String nombreDH, final String mesExp, final String anioExp,
                                         final String serialNumberAESEnc) {
        // Plain card block in the order number, 2-digit year, month, code, name, such as
        // "<number>,27,03,<code>,<name>"; onItemInserted passes the cleaned card number and typed
        // code as panAESEnc and cvv2AESEnc.
        String pinEncragedData = String.format("%s,%s,%s,%s,%s", panAESEnc, anioExp,
                mesExp, cvv2AESEnc, nombreDH);

        // decipherKey is hex text, so AES needs 32, 48 or 64 hex characters (16, 24 or 32 key
        // bytes); any other length makes init throw, which the catch below handles.
        final byte[] keyData = HexUtils.decodeHexChars(decipherKey.toCharArray());

        final byte[] dataBytes = pinEncragedData.getBytes(AppConfig.utf8Charset);
        byte[] cipherBytes = null;
        try {
            SecretKeySpec keyDefinition = new SecretKeySpec(keyData, "AES/CBC/NoPadding");
            // The IV is 16 zero bytes, one AES block; PKCS5 padding fills the UTF-8 text up to a
            // multiple of 16 bytes, so 40 input bytes give 48 output bytes.
            IvParameterSpec ivDefinition = new IvParameterSpec(new byte[16]);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keyDefinition, ivDefinition);
            cipherBytes = cipher.doFinal(dataBytes);
        } catch (Exception e) {
            Object[] errorArgs = {e.getMessage()};
            Logger2.instance.log("Error! %s", errorArgs);
            CrashReporter.logException(e);
            cipherBytes = null;
        }

        // The hex ciphertext is handed to BackgroundTask beside the request object, not set on it.
        String cifrado = HexUtils.toHexString(cipherBytes);

        BPTransactionRequest transactionRequest = new BPTransactionRequest();

        // Asks the tracker to refresh before lastLocation is read; when no location is found, the
        // request is dropped and the location error dialog is shown.
        locationManager.fetchLastLocation();

        Location selectedLocation = locationManager.lastLocation;
        BPTransactionRequest transaction = null;


        if (selectedLocation != null) {

            /* Retrieve the distance in meters for location accuracy and analytic measurements. */
            float locationAccuracy = selectedLocation.getAccuracy();
            AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
            Bundle analyticsParams = new Bundle();
            analyticsParams.putFloat("geolocation_threshold", locationAccuracy);
            analyticsParams.putString("geolocation_provider", "RentetorLocationManager");
            analyticsLogger.tracker.logEvent("geoloc_success", analyticsParams);
            /* Parameter to request of transaction. */
            price = amountText.replace("$", "").replace(",", "").replace("'", "");
            transactionRequest.setId(SessionUtils.getDeviceToken(getApplicationContext()));
            transactionRequest.setDeviceSerialNumber(serialNumberAESEnc);
            transactionRequest.setLatitude(String.valueOf(selectedLocation.getLatitude()));
            transactionRequest.setLongitude(String.valueOf(selectedLocation.getLongitude()));
            transactionRequest.setPrice(price);
            // Only the exact text "0.00" is left out; any other value, null included, is set as
            // the tip.
            if (!"0.00".equals(tipAmount)) {
                transactionRequest.setTip(tipAmount);
            }
            transactionRequest.setAppVersion(AppConfig.buildUserAgent(getApplicationContext()));
            transactionRequest.setClientInfo(AppConfig.deviceInfo);
            transactionRequest.setSignatureRequired("1");
            if (null != description && description.trim().length() > 0) {
                transactionRequest.setTransactionReference(description);
            }

            if(transactionPhoto != null){
                transactionRequest.setTransactionPhoto(transactionPhoto);
            }

            // A missing "msi" extra reads as 0 in onCreate and is sent; only an explicit -1 leaves
            // it out.
            if (installments != -1) {
                transactionRequest.setMesesSinIntereses(installments);
            }
            transactionRequest.setCaptureType("key");

            // Page 1 is reached only through the 34/37 branch of validateAndCharge; each optional
            // field goes on the request only when non-empty, and the code is set through set4dbc
            // as well as being in the encrypted block.
            if (binding.viewSwitcher.getDisplayedChild() == 1)
            {
                String billingAddress = TextUtils2.getTrimmedText(this.amexBinding.edtAmexAddress);
                if (billingAddress.length() > 0 )
                    transactionRequest.setcMBillingAddress(billingAddress);

                String firstName = TextUtils2.getTrimmedText(this.amexBinding.edtAmexName);
                if (firstName.length() > 0 )
                    transactionRequest.setcMFirstName(firstName);

                String lastName = TextUtils2.getTrimmedText(this.amexBinding.edtAmexLastName);
                if (lastName.length() > 0 )
                    transactionRequest.setcMLastName(lastName);

                String phone = TextUtils2.getTrimmedText(this.amexBinding.edtAmexPhone);
                if (phone.length() > 0 )
                    transactionRequest.setcMBillingPhoneNumber(phone);

                String zipCode = TextUtils2.getTrimmedText(this.amexBinding.edtAmexZipCode);
                if (zipCode.length() > 0 )
                    transactionRequest.setcMBillingPostalCode(zipCode);

                String email = TextUtils2.getTrimmedText(this.amexBinding.edtAmexEmail);
                if (email.length() > 0 )
                    transactionRequest.setCustEmailAddr(email);

                if (cvv.length() > 0)
                   transactionRequest.set4dbc(cvv);

            }
            transaction = transactionRequest;
        } else {
            AnalyticsLogger.instance.logGeolocationError("RentetorLocationManager");
        }

        // transaction stays null only when no location was found.
        if (null == transaction) {
            DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createMessage(R.string.location_manager_null_result, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
        } else {

            // Pattern gives milliseconds and a numeric zone offset such as -0500; Locale.US keeps
            // the digits ASCII whatever the device language.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
            final String timeTag = format.format(Calendar.getInstance().getTime());


            // Send the transaction in the background.
            new Thread(new BackgroundTask(this, transaction, cifrado, timeTag)).start();
        }
    }

    /**
     * Recovers the request behind a status-4 reply, reads its auth value and id, and hands them
     * with the original request code to a TransactionRunnable on a new thread; the cast throws if
     * the stored request body is not a BPTransactionRequest.
     */
    public final void retryTransaction(int code, ApiResponse<?, ?> result) {
        BPTransactionRequest requestBody = BPTransactionRequest.class.cast(result.requestBody);
        Long insertRes = requestBody.getTxnAuth();
        String rowId = requestBody.getId();
        new Thread(new TransactionRunnable(this, insertRes, rowId, requestBody, code)).start();
    }

    /**
     * Handles replies by id; a reply whose response code is not 200 is ignored here for both ids.
     */
    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> result) {
        if (requestId == VALIDATE_PERMISSION_ID) {
            ManualTxValidationResponse response = ManualTxValidationResponse.class.cast(result.responseBody);
            if (result.responseCode == 200) {
                int status = response.getStatus();
                String serverLocation = response.getStatusInfo();

                // Keyed sales are allowed when status is non-zero and statusInfo is non-empty;
                // statusInfo then holds two comma-separated parts, a hex wrapped key and the value
                // sent as the device serial number.
                if(status != 0 && serverLocation != null && serverLocation.length() != 0) {

                    try {

                        String[] values = serverLocation.split(",");
                        // Any other part count, such as "x,y,z" giving three, shows the bad key
                        // format message and sends nothing.
                        if (values.length != 2){
                            DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createMessage(R.string.keyed_bad_key_format, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
                        }else {
                            String serialNumberAESEnc = values[1];

                            // Concatenating "" turns a null token into the text "null", so the key
                            // derivation never receives null.
                            String tokenRealTime = SessionUtils.getDeviceToken(this) + "";
                            final char[] tokenTemp = HexCodec.encode(tokenRealTime.getBytes(AppConfig.utf8Charset));
                            // Unwrap the key block with a key derived from the device token.
                            byte[] secretMessageHashed = HexUtils.decodeHexChars(CryptoUtils.hashSha256(null, new String(tokenTemp)).toCharArray());
                            byte[] aesKeyBlockBytes = CryptoUtils.decryptAes(secretMessageHashed, HexUtils.decodeHexChars(values[0].toCharArray()));
                            // The unwrapped bytes are turned into hex and, below, back into the
                            // same bytes, then read as UTF-8 text; that text must itself be hex,
                            // because buildAndSendTransaction hex-decodes decipherKey again.
                            char[] aesKeyBlockHex = new String(HexCodec.encode(aesKeyBlockBytes)).toCharArray();

                            // Hex-decode the unwrapped key block back into bytes
                            int hexLength = aesKeyBlockHex.length;
                            // Two hex digits make one byte, so an odd count is rejected; the
                            // exception reaches the catch below and its message is shown in a
                            // dialog.
                            if ((hexLength & 1) != 0) {
                                throw new DecoderException("Odd number of characters.");
                            }
                            byte[] keyBytes = new byte[hexLength >> 1];
                            int charIndex = 0;
                            int byteIndex = 0;
                            while (charIndex < hexLength) {
                                // The high digit is shifted left four bits and ORed with the low
                                // digit, so "4a" gives 4 * 16 + 10 = 74; toDigit receives the
                                // index for its error report.
                                int high = HexCodec.toDigit(aesKeyBlockHex[charIndex], charIndex) << 4;
                                charIndex++;
                                int value = high | HexCodec.toDigit(aesKeyBlockHex[charIndex], charIndex);
                                charIndex++;
                                keyBytes[byteIndex] = (byte) (value & 0xff);
                                byteIndex++;
                            }
                            Charset charset = Charset.forName("UTF-8");
                            String decipherKey = new String(keyBytes, charset);

                            String month = binding.firstSpinner.getSelectedItem().toString();
                            // The year is cut to its last two digits, "2027" becoming "27"; the
                            // month text is passed as shown in the spinner.
                            String year = binding.secondSpinner.getSelectedItem().toString().substring(2);

                            buildAndSendTransaction(decipherKey, cardNumber, cvv, cardholderName, month, year, serialNumberAESEnc);
                        }
                    }
                    catch (Exception e) {
                        // Any failure in unwrapping or sending shows the exception message as a
                        // dialog and is also logged and reported.
                        DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createTextMessage(e.getMessage(), R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
                        Object[] logArgs = {e.getMessage()};
                        Logger2.instance.log("Error! %s", logArgs);
                        CrashReporter.logException(e);
                    }
                }
                else{
                    // The refusal is saved to preferences, then a dialog tagged 92001 is shown
                    // with this activity as listener; onDialogResult finishes the screen for that
                    // tag.
                    RenteTorPreferences.setKeyedPermission(this, false);
                    final FragmentManager fm = getSupportFragmentManager();
                    BaseDialogFragment dialogFragment = MessageDialog.createMessageWithCallback(R.string.no_keyed_permission,R.string.app_name, 0,this,R.style.Rentetor_Material_Dialog_Theme_Light);
                    dialogFragment.withDialogTag(92001);
                    DialogUtils.showDialog(fm, dialogFragment, "dialog");
                }
            }
        }
        else if (requestId == PAYMENT_CALLBACK_ID) {
            BPTransactionResponse response = BPTransactionResponse.class.cast(result.responseBody);
            if (result.responseCode == 200) {
                int status = response.getStatus();
                // Status 1 opens the ticket screen with the returned transaction id, 4 starts a
                // retry thread, 0 shows the server's own message, and any other value shows the
                // generic failure text.
                switch (status) {
                    case 1:
                        String txAuthorization = response.getResult().getTransactionId();
                        Intent intentSendTicket = new Intent(this, SendTicketActivity.class);
                        // price was set in buildAndSendTransaction before the request left, so it
                        // is the cleaned amount without the tip.
                        intentSendTicket.putExtra("amount", price);
                        intentSendTicket.putExtra("tip", tipAmount);
                        intentSendTicket.putExtra("transactionid", txAuthorization);
                        intentSendTicket.putExtra("msi", installments);
                        intentSendTicket.putExtra("devolucion", 0);
                        Intent mainIntent = getIntent();
                        String mainIntentUrl = mainIntent.getStringExtra("url");
                        intentSendTicket.putExtra("url", mainIntentUrl);
                        intentSendTicket.putExtra("isKeyed",false);

                        // Started with TRANSACTION_REQ_STATUE_CODE, so its return finishes this
                        // screen with RESULT_OK.
                        FragmentNavigator.startActivityForResult(this, 5, intentSendTicket, TRANSACTION_REQ_STATUE_CODE, false);
                        break;
                    case 4:
                        retryTransaction(requestId, result);
                        break;
                    case 0:
                        String message = response.getStatusInfo();
                        DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createTextMessage(message, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
                        break;
                    default:
                        DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createMessage(R.string.ws_failure, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
                        break;
                }
            }
        }

    }

    /**
     * For payment replies this closes the progress dialog; for any other id it clears
     * TransactionRepository.
     */
    @Override
    public void onItemChanged(int requestId) {
        if (requestId == PAYMENT_CALLBACK_ID) {
            dismissDialog();
        } else {
            TransactionRepository.clearAll(appContext);
        }
    }

    @Override
    public void onItemRemoved(int requestId) {
        //Not used here
    }

    @Override
    public void onItemMoved(int requestId) {
        //Not used here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Set by beforeTextChanged when an edit removes exactly one space, so afterTextChanged can
     * step the cursor back after regrouping puts the space back.
     */
    public boolean deletingSpace;
    @Override
    public void afterTextChanged(Editable editable) {
        // The watcher removes itself while it rewrites the text, since clearing and appending
        // would call afterTextChanged again; it is added back at the end.
        binding.thirdInput.removeTextChangedListener(this);

        String cardNumber = binding.thirdInput.getText().toString();

        if (cardNumber.length() > 0 && (cardNumber.startsWith("34") || cardNumber.startsWith("37"))) {
            // 17 characters fit 15 digits plus two spaces; the other branches allow 19 for 16
            // digits plus three spaces.
            binding.thirdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});

            String ret;
            int pos = 0;

            // Amex numbers are grouped 4-6-5
            StringBuilder sb = new StringBuilder();
            // pos counts the digits kept, so spaces go before the 5th and 11th digits:
            // "123456789012345" becomes "1234 567890 12345".
            for (int i = 0; i < editable.length(); ++i) {
                if (Character.isDigit(editable.charAt(i))) {
                    if (pos == 4 || pos == 10) {
                        sb.append(" ");
                    }
                    sb.append(editable.charAt(i));
                    pos++;
                }
            }

            ret = sb.toString();

            editable.clear();
            editable.append(ret);

            // The cursor goes to the end after the rewrite; when a space was just deleted it moves
            // back one, never below 0.
            binding.thirdInput.setSelection(editable.length());

            if (this.deletingSpace) {
                binding.thirdInput.setSelection(Math.max(binding.thirdInput.getSelectionStart() - 1, 0));
                this.deletingSpace = false;
            }

        } else if (cardNumber.length() > 0 && (cardNumber.charAt(0) == '4' || cardNumber.charAt(0) == '5') ) {

            // Numbers starting 4 or 5 and all other input get the same 4-4-4-4 grouping and
            // 19-character limit; the two branches differ only in their test.
            binding.thirdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
            String res = formatGroupedDigits(editable);

            binding.thirdInput.getText().clear();
            binding.thirdInput.append(res);

            binding.thirdInput.setSelection(editable.length());

            if (this.deletingSpace) {
                binding.thirdInput.setSelection(Math.max(binding.thirdInput.getSelectionStart() - 1, 0));
                this.deletingSpace = false;
            }

        } else {
            binding.thirdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});

            String res = formatGroupedDigits(editable);

            binding.thirdInput.getText().clear();
            binding.thirdInput.append(res);

            binding.thirdInput.setSelection(editable.length());

            if (this.deletingSpace) {
                binding.thirdInput.setSelection(Math.max(binding.thirdInput.getSelectionStart() - 1, 0));
                this.deletingSpace = false;
            }
        }

        // The type is read from the regrouped text, spaces included.
        int newType = CardUtils.getCardType(editable.toString());
        if (newType != cardType) {
            cardType = newType;

            // Each known code sets its own icon and makes it visible; only case 3 switches to the
            // 4-digit hint and the continue label, while the rest use the 3-digit hint and the
            // charge label. An unknown code hides the icon and leaves hint and label as they were.
            switch (newType) {

                case 1:
                    binding.iconImage.setImageResource(R.drawable.ic_visa_nu);
                    binding.actionButton.setText(R.string.cobrar_caps);
                    setFieldHint(R.string.cvv2);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                case 0:
                    binding.iconImage.setImageResource(R.drawable.ic_mastercard_nu);
                    binding.actionButton.setText(R.string.cobrar_caps);
                    setFieldHint(R.string.cvv2);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    binding.iconImage.setImageResource(R.drawable.ic_amex_nu);
                    setFieldHint(R.string._4dbc);
                    binding.actionButton.setText(R.string.continuar_caps);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    binding.iconImage.setImageResource(R.drawable.ic_carnet_nu);
                    binding.actionButton.setText(R.string.cobrar_caps);
                    setFieldHint(R.string.cvv2);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                case 8:
                    binding.iconImage.setImageResource(R.drawable.ic_monederococacola_nu);
                    binding.actionButton.setText(R.string.cobrar_caps);
                    setFieldHint(R.string.cvv2);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                case 7:
                    binding.iconImage.setImageResource(R.drawable.ic_efectivale_nu);
                    binding.actionButton.setText(R.string.cobrar_caps);
                    setFieldHint(R.string.cvv2);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                case 4:
                    binding.iconImage.setImageResource(R.drawable.ic_sodexo_nu);
                    binding.actionButton.setText(R.string.cobrar_caps);
                    setFieldHint(R.string.cvv2);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                case 5:
                    binding.iconImage.setImageResource(R.drawable.ic_sivale_nu);
                    binding.actionButton.setText(R.string.cobrar_caps);
                    setFieldHint(R.string.cvv2);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                case 6:
                    binding.iconImage.setImageResource(R.drawable.ic_ticket_nu);
                    binding.actionButton.setText(R.string.cobrar_caps);
                    setFieldHint(R.string.cvv2);
                    binding.iconImage.setVisibility(View.VISIBLE);
                    break;

                default:
                    binding.iconImage.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        binding.thirdInput.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // count is how many characters are about to be replaced from start, so this is true only
        // when exactly one space goes, as with backspace right after "1234 "; typing a character
        // gives count 0 and false.
        deletingSpace = " ".equals(s.subSequence(start, start + count).toString());
    }

    /**
     * Closes the activity once the no-permission dialog is answered.
     * @param dialog The dialog that produced the result.
     * @param value The result value.
     */
    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object value) {
        // Results from dialogs with any other tag are ignored.
        if (dialog.dialogTag == 92001)
            finish();
    }

    /**
     * Same as bindItem, except the delayed KeyedActivityRunnable gets flag 0 instead of 1; both
     * wait 20000 ms.
     */
    @Override
    public void updateItem(int requestId, ApiResponse<?, ?> result) {
        if (requestId == PAYMENT_CALLBACK_ID) {
            mainHandler.postDelayed(new KeyedActivityRunnable(this, requestId, result, 0), 20000L);
        } else if (requestId == VALIDATE_PERMISSION_ID) {
            dismissDialog();
            DialogUtils.showDialog(getSupportFragmentManager(), MessageDialog.createMessage(R.string.ws_failure, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object value) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CARD_REQ_STATUE_CODE) {
            if ((data != null) && data.hasExtra("io.card.payment.scanResult")) {
                // The scanner returns a CreditCard under this extra; setting the number below
                // fires afterTextChanged, which regroups it and picks the icon.
                CreditCard scanResult = data.getParcelableExtra("io.card.payment.scanResult");

                String num = scanResult.cardNumber;
                String name = scanResult.cardholderName;

                Locale locale = Locale.getDefault();
                // Uppercased with the device locale here; validateAndCharge uppercases again with
                // Locale.US.
                String nameFormatted = name.toUpperCase(locale);

                binding.firstInput.setText(nameFormatted);
                binding.thirdInput.setText(num);

            } else {
                ToastHelper.showToast(this, R.string.no_card_data_captured, Toast.LENGTH_LONG);
            }
        } else if (requestCode == BP_EXTRA_LOCATION_PERMISSION_REQUEST) {
            // The permission screen must return the same 789 as result code; a grant starts
            // FcmTokenFetcher on a new thread and location updates but does not charge, so the
            // user taps again.
            if (resultCode == BP_EXTRA_LOCATION_PERMISSION_REQUEST) {
                if (data != null) {
                    boolean allow = data.getBooleanExtra("isGranted", false);
                    if (allow) {
                        new Thread(new FcmTokenFetcher(appContext)).start();
                        locationManager.startLocationUpdates();
                    } else {
                        ToastHelper.showToastText(appContext, "No es posible realizar pagos sin acceso a tu ubicación", Toast.LENGTH_LONG);
                    }
                }
            }
        } else if (requestCode == TRANSACTION_REQ_STATUE_CODE) {
            setResult(RESULT_OK);
            finish();
        }


    }

    /**
     * Builds the bindings by looking up each required view under the inflated root, then sets up
     * the action bar, spinners, card field watcher and amounts from the intent extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowFlags.setSecure(getWindow());

        View rootView = getLayoutInflater().inflate(R.layout.activity_keyed, null, false);
        View amexContainer = ViewBindings.findChildViewById(rootView, R.id.amexContainer);
        // The extra-form container may be missing here; amexBinding is bound from the root later
        // either way.
        AmexFormBinding amexContainerBinding = amexContainer != null ? AmexFormBinding.bind(amexContainer) : null;
        // Required views are looked up in order; the first missing one is reported at the end.
        int missingId = R.id.btnCharge;
        MaterialButton btnCharge = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnCharge);
        if (btnCharge != null) {
            missingId = R.id.edtCardHolder;
            EditText edtCardHolder = (EditText) ViewBindings.findChildViewById(rootView, R.id.edtCardHolder);
            if (edtCardHolder != null) {
                missingId = R.id.edtCvv2;
                EditText edtCvv2 = (EditText) ViewBindings.findChildViewById(rootView, R.id.edtCvv2);
                if (edtCvv2 != null) {
                    missingId = R.id.edtPan;
                    EditText edtPan = (EditText) ViewBindings.findChildViewById(rootView, R.id.edtPan);
                    if (edtPan != null) {
                        missingId = R.id.imgIssuer;
                        ImageView imgIssuer = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgIssuer);
                        if (imgIssuer != null) {
                            missingId = R.id.linLay_keyed_data;
                            LinearLayout linLayKeyedData = (LinearLayout) ViewBindings.findChildViewById(rootView,
                                    R.id.linLay_keyed_data);
                            if (linLayKeyedData != null) {
                                missingId = R.id.spnExpMonth;
                                AppCompatSpinner spnExpMonth = (AppCompatSpinner) ViewBindings.findChildViewById(rootView,
                                        R.id.spnExpMonth);
                                if (spnExpMonth != null) {
                                    missingId = R.id.spnExpYear;
                                    AppCompatSpinner spnExpYear = (AppCompatSpinner) ViewBindings.findChildViewById(rootView,
                                            R.id.spnExpYear);
                                    if (spnExpYear != null) {
                                        missingId = R.id.textView5;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView,
                                                R.id.textView5);
                                        if (textView5 != null) {
                                            missingId = R.id.txtAmount;
                                            TextView txtAmount = (TextView) ViewBindings.findChildViewById(rootView,
                                                    R.id.txtAmount);
                                            if (txtAmount != null) {
                                                missingId = R.id.txtDescription;
                                                TextView txtDescription = (TextView) ViewBindings.findChildViewById(rootView,
                                                        R.id.txtDescription);
                                                if (txtDescription != null) {
                                                    missingId = R.id.txtExpiration;
                                                    TextView txtExpiration = (TextView) ViewBindings.findChildViewById(rootView,
                                                            R.id.txtExpiration);
                                                    if (txtExpiration != null) {
                                                        // txtInputCvv2 is optional and has no null check;
                                                        // setFieldHint falls back to the EditText when it is
                                                        // absent.
                                                        TextInputLayout txtInputCvv2 = (TextInputLayout) ViewBindings.findChildViewById(rootView,
                                                                R.id.txtInputCvv2);
                                                        missingId = R.id.txtMsi;
                                                        TextView txtMsi = (TextView) ViewBindings.findChildViewById(rootView,
                                                                R.id.txtMsi);
                                                        if (txtMsi != null) {
                                                            missingId = R.id.txtTip;
                                                            TextView txtTip = (TextView) ViewBindings.findChildViewById(rootView,
                                                                    R.id.txtTip);
                                                            if (txtTip != null) {
                                                                missingId = R.id.viewSwitcherAmexCardInfo;
                                                                ViewSwitcher viewSwitcherAmexCardInfo = (ViewSwitcher) ViewBindings.findChildViewById(rootView,
                                                                        R.id.viewSwitcherAmexCardInfo);
                                                                if (viewSwitcherAmexCardInfo != null) {
                                                                    ActionBar actionBar;
                                                                    boolean largeScale;

                                                                    binding = new ViewSwitcherFormBinding(rootView, amexContainerBinding, btnCharge,
                                                                            edtCardHolder, edtCvv2, edtPan, imgIssuer, linLayKeyedData, rootView,
                                                                            spnExpMonth, spnExpYear, textView5, txtAmount, txtDescription,
                                                                            txtExpiration, txtInputCvv2, txtMsi, txtTip, viewSwitcherAmexCardInfo);
                                                                    amexBinding = AmexFormBinding.bind(rootView);

                                                                    setContentView(binding.getRoot());

                                                                    appContext = getApplicationContext();
                                                                    locationManager = BPApplication.getLocationManager(appContext);
                                                                    locationPermission = PermissionDialog.newPaymentsRequest(BP_EXTRA_LOCATION_PERMISSION_REQUEST);

                                                                    // Delayed payment runnables posted to this handler
                                                                    // run on the UI thread.
                                                                    mainHandler = new Handler(Looper.getMainLooper());
                                                                    // Large layouts keep free rotation and get a close
                                                                    // icon as home indicator; all others are locked to
                                                                    // portrait.
                                                                    largeScale = this.getResources().getBoolean(R.bool.large_layout);

                                                                    if (!largeScale) {
                                                                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                                                    }

                                                                    actionBar = getSupportActionBar();
                                                                    if (null != actionBar) {
                                                                        String terminalName = RenteTorPreferences.getUserName(getApplicationContext());
                                                                        actionBar.setTitle(terminalName);

                                                                        if (largeScale) {
                                                                            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_36dp);
                                                                        }
                                                                        actionBar.setHomeButtonEnabled(true);
                                                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                                                    }

                                                                    Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.abc_grow_fade_in_from_bottom);
                                                                    Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.abc_shrink_fade_out_from_bottom);

                                                                    setFieldHint(R.string.cvv2);
                                                                    binding.viewSwitcher.setInAnimation(inAnim);
                                                                    binding.viewSwitcher.setOutAnimation(outAnim);

                                                                    amexBinding.btnAmexWhy.setOnClickListener(this);

                                                                    binding.fourthLabel.setFocusableInTouchMode(true);

                                                                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
                                                                    spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                                                    // The year list runs from the current year Y through
                                                                    // Y+19, so no past year can be chosen.
                                                                    final int yearLocal = Calendar.getInstance().get(Calendar.YEAR);

                                                                    for (int i = 0; i < 20; i++) {
                                                                        spinnerAdapter.add("" + (yearLocal + i));
                                                                    }

                                                                    binding.secondSpinner.setAdapter(spinnerAdapter);


                                                                    binding.actionButton.setOnClickListener(this);
                                                                    // The cardholder name is forced to capitals as it is
                                                                    // typed.
                                                                    binding.firstInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

                                                                    binding.secondInput.setHintTextColor(binding.thirdInput.getCurrentHintTextColor());

                                                                    // Watches the card number; the setText in
                                                                    // onActivityResult also goes through this watcher.
                                                                    binding.thirdInput.addTextChangedListener(this);
                                                                    binding.secondInput.setTypeface(Typeface.DEFAULT);
                                                                    // The security code is masked as it is typed.
                                                                    binding.secondInput.setTransformationMethod(new PasswordTransformationMethod());

                                                                    Intent intent = getIntent();
                                                                    Bundle extras = intent.getExtras();
                                                                    // The launching intent must carry "monto" and "tip"
                                                                    // as strings, since both are dereferenced below; a
                                                                    // missing "msi" reads as 0.
                                                                    description = extras.getString("descripcion");
                                                                    installments = extras.getInt("msi");

                                                                    tipAmount = extras.getString("tip");
                                                                    transactionPhoto = extras.getString("image");

                                                                    amountText = extras.getString("monto");
                                                                    // Same cleaning as in buildAndSendTransaction:
                                                                    // "$1,250.50" becomes "1250.50".
                                                                    String amountValue = amountText.replace("$", "").replace(",", "").replace("'", "");

                                                                    if (actionBar != null) {
                                                                        actionBar.setSubtitle(description);
                                                                    } else {
                                                                        binding.thirdLabel.setText(description);
                                                                    }



                                                                    // With a tip, the shown total is amount plus tip at
                                                                    // two decimals: "1250.50" plus "10.00" shows 1260.50
                                                                    // formatted. HALF_DOWN matters only for input with
                                                                    // more than two decimals, so 1.005 becomes 1.00.
                                                                    if (!tipAmount.equals("0.00")) {
                                                                        BigDecimal ticketValue = new BigDecimal(amountValue)
                                                                                .setScale(2, RoundingMode.HALF_DOWN)
                                                                                .add(new BigDecimal(tipAmount))
                                                                                .setScale(2, RoundingMode.HALF_DOWN);

                                                                        binding.secondLabel.setText("" + StringUtils.formatMoneyString(ticketValue.toString()));

                                                                        binding.sixthLabel.setText(getString(R.string.keyed_propina_amount, StringUtils.formatMoneyString(tipAmount)));
                                                                    } else {
                                                                        binding.sixthLabel.setVisibility(View.GONE);
                                                                        binding.secondLabel.setText(amountText);
                                                                    }

                                                                    // The installments line shows only for a positive
                                                                    // count.
                                                                    if (installments > 0) {
                                                                        binding.fifthLabel.setVisibility(View.VISIBLE);
                                                                        binding.fifthLabel.setText(getString(R.string.keyed_msi, installments));
                                                                    } else {
                                                                        binding.fifthLabel.setVisibility(View.GONE);
                                                                    }
                                                                    TypefaceCache.applyTypeface(getApplicationContext(), 2, binding.actionButton);
                                                                    // The button starts with the step label;
                                                                    // afterTextChanged replaces it when a known card
                                                                    // type appears.
                                                                    binding.actionButton.setText(R.string.paso_cobrar);

                                                                    ResourcesCompat.getDrawable(getResources(), R.drawable.ic_error_grey600_24dp, getTheme());
                                                                    int gravity = Gravity.LEFT;
                                                                    getResources();
                                                                    hints = new CharSequence[6];
                                                                    binding.secondInput.setGravity(gravity);

                                                                    hints[0] = getString(R.string.pan_hint_tooltip);
                                                                    hints[1] = getString(R.string.cardholder_hint_tooltip);
                                                                    hints[2] = getString(R.string.cvv2_hint_tooltip);
                                                                    hints[3] = getString(R.string.email_hint_tooltip);
                                                                    hints[4] = getString(R.string.expiracion_hint_tooltip);
                                                                    hints[5] = getString(R.string._4dbc_hint_tooltip);

                                                                    binding.thirdInput.setOnEditorActionListener(new EditorActionHandler(this));
                                                                    // Calendar.MONTH is zero-based, so it is used
                                                                    // directly as the spinner index of the current
                                                                    // month.
                                                                    int month = Calendar.getInstance().get(Calendar.MONTH);


                                                                    binding.firstSpinner.setSelection(month);

                                                                    // Listeners are attached after the first layout so the initial selection does not trigger them
                                                                    binding.firstSpinner.getViewTreeObserver()
                                                                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                                @Override
                                                                                public void onGlobalLayout() {
                                                                                    // Removing the listener inside its first callback
                                                                                    // makes the spinner listeners attach only once.
                                                                                    binding.firstSpinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                                                    binding.secondSpinner.setOnItemSelectedListener(KeyedActivity.this);
                                                                                    binding.firstSpinner.setOnItemSelectedListener(KeyedActivity.this);
                                                                                }
                                                                            });
                                                                    binding.firstInput.requestFocus();
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; missingId names the first one not found.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The scan menu is shown only when one of the device ABIs is in AbiConstants.supportedAbis,
     * since returning false hides the whole menu; Arrays.binarySearch needs that array sorted.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_keyed, menu);
        boolean allowScanDetect = false;
        String[] abis;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = Build.SUPPORTED_ABIS;
        } else {
            // Before API 21 only the two legacy ABI fields exist.
            abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }
        for (String abi : abis) {
            if (Arrays.binarySearch(AbiConstants.supportedAbis, abi) >= 0) {
                allowScanDetect = true;
                break;
            }
        }
        return allowScanDetect;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Any spinner change drops pending payment runnables and clears the expiry error. Picking
        // a month opens the year list, and the year pick that follows moves focus to the security
        // code and opens the keyboard; a year picked without a month change before it does nothing
        // more.
        mainHandler.removeCallbacksAndMessages(null);
        binding.fourthLabel.setError(null);
        if (arg0 == binding.firstSpinner) {
            monthSpinnerPending = true;
            binding.secondSpinner.performClick();
        }
        else if (monthSpinnerPending) {
            binding.firstSpinner.clearFocus();
            binding.secondSpinner.clearFocus();
            binding.secondInput.requestFocus();
            binding.secondInput.performClick();
            StringUtils.showKeyboard(this, binding.secondInput);
            monthSpinnerPending = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean searchItem;
        int id = item.getItemId();
        // Home finishes the screen; the scan item starts the card scanner and still falls through
        // to the superclass, whose return value is used.
        if (id == android.R.id.home) {
            finish();
            searchItem = true;
        } else {
            if (id == R.id.actionScanCard) {

                    // The scanner asks only for the number and cardholder name; expiry, code and
                    // postal code are not requested, and its manual entry is suppressed.
                    Intent scanRequest = new Intent(this, CardIOActivity.class);

                    scanRequest.putExtra("io.card.payment.requireExpiry", false);
                    scanRequest.putExtra("io.card.payment.requireCVV", false);
                    scanRequest.putExtra("io.card.payment.requirePostalCode", false);

                    scanRequest.putExtra("io.card.payment.requireCardholderName", true);
                    scanRequest.putExtra("io.card.payment.returnCardImage", true);
                    scanRequest.putExtra("io.card.payment.hideLogo", true);

                    scanRequest.putExtra("io.card.payment.suppressManual", true);
                    scanRequest.putExtra("io.card.payment.useCardIOLogo", false);
                    scanRequest.putExtra("io.card.payment.intentSenderIsPayPal", false);
                    startActivityForResult(scanRequest, CARD_REQ_STATUE_CODE);
            }
            searchItem = super.onOptionsItemSelected(item);
        }

        return searchItem;
    }

    @Override
    public void onPause() {
        // Pending payment runnables are dropped on pause and are not scheduled again on resume.
        mainHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // The info button shows the explanation dialog for the extra form; the action button
        // either asks for location permission or starts validation.
        if (v == amexBinding.btnAmexWhy) {
            MessageDialog dialog = MessageDialog.createMessageWithTitle(R.string.amex_why_message,
                    R.string.amex_why, R.style.Rentetor_Material_Dialog_Theme_Light);
            DialogUtils.showDialog(getSupportFragmentManager(), dialog, "dialog");
        }
        else if (v == binding.actionButton){
            // When needsPermission returns true, the PermissionRequest screen opens with the
            // helper's permission and request code, and charging waits for a later tap.
            boolean hasPermission = locationPermission.needsPermission(this);
            if (hasPermission) {
                Intent permissionIntent = new Intent(this, PermissionRequest.class);
                permissionIntent.putExtra("msg", R.string.loc_permission_act_msg);
                permissionIntent.putExtra("dialogMsg", R.string.loc_permission_denied_msg);
                permissionIntent.putExtra("img", R.drawable.ic_location_permission_100dp);
                permissionIntent.putExtra("permission", locationPermission.permissions[0]);
                permissionIntent.putExtra("code", locationPermission.requestCode);
                startActivityForResult(permissionIntent, locationPermission.requestCode);
            }
            else {
                validateAndCharge();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When the system permission result arrives here and the helper reports a grant,
        // validation starts right away.
        if (requestCode == BP_EXTRA_LOCATION_PERMISSION_REQUEST) {
            boolean isGranted = locationPermission.onRequestResult(requestCode, this);
            if (isGranted) {
                validateAndCharge();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A type above -1 means a network is present, so any stale snackbar is dismissed.
        int networkType = NetworkUtils.getNetworkType(getApplicationContext());
        if (networkType > -1 && feedbackSnackbar != null) {
            feedbackSnackbar.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back on page 1 returns to page 0 and resets the button label instead of leaving; the
        // typed text is kept.
        int layoutId = binding.viewSwitcher.getDisplayedChild();
        if (layoutId == 1) {
            binding.viewSwitcher.setDisplayedChild(0);
            binding.actionButton.setText(R.string.continuar);
        } else {
            super.onBackPressed();
        }
    }
}
