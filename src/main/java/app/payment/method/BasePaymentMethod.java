/*
 * Sets up, sends and finishes a card payment for the concrete payment methods. buildRequestParams
 * turns the shared env and transaction into the request map, buildContextData adds device, intent
 * and location details, and loadInstallments picks the installment options before a transaction
 * starts. After approval, buildIntent combines the request map with the server response into the
 * Intent for the signature or ticket screen. Every method reads or changes the same env and
 * transaction objects, so changes carry over to later steps: buildIntent clears the photo, and
 * incrementTries bumps the try counter. When asyncImageSendEnabled is on, the photo goes into a
 * local database in buildIntent instead of into the request.
 */
package app.payment.method;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.SendTicketActivity;
import com.rentetor.rentetor.SignatureActivity;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;
import com.rentetor.rentetor.model.ContextData;
import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.model.TicketDeliveryModel;

import app.attestation.AttestationManager;
import app.dialog.InstallmentsDialog;
import app.network2.SignalStrengthMonitor;
import app.callbacks.AnalyticsLogger;
import app.util2.AppConfig;
import database.TxImageDbHelper;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePaymentMethod implements PaymentMethod {
  /**
   * Shared with the caller and changed here: buildRequestParams resets flagA and flagB on every
   * call.
   */
  public PagosEnv env;
  /**
   * Shared mutable state: tipAmount, paymentMode and photo are all written by methods of this
   * class.
   */
  public TransactionData transaction;

  public BasePaymentMethod(PagosEnv env, TransactionData transaction) {
    this.env = env;
    this.transaction = transaction;
  }

  @Override public boolean isReady() {
    // The alias is only read when descriptionNeeded is true, because the short-circuit stops the
    // check first.
    return !env.descriptionNeeded || !transaction.accountAlias.trim().isEmpty();
  }

  @SuppressWarnings("unchecked") @Override
  public Intent buildIntent(@NonNull Context context, @NonNull Map<String, Object> requestParams,
      Map<String, Object> response) {
    // The nested result map holds the transaction id, authorization, card and bank fields, while
    // flags such as cvm and arqc are read from the top level of response.
    Map<String, Object> result = (Map<String, Object>) response.get("result");
    // Only captureType "EMVF", in any letter case, counts as a chip read, and that decides the
    // remove-card prompt below.
    boolean chip = "EMVF".equalsIgnoreCase((String) requestParams.get("captureType"));

    String encodedStr = null;
    // The photo is encoded as JPEG at quality 80 and Base64 with no line breaks, and only when
    // async sending is on; otherwise buildRequestParams has already sent it as PNG. Clearing it
    // afterwards means no later step sees the bitmap.
    if (transaction.photo != null && BPApplication.asyncImageSendEnabled) {
      Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
      int quality = 80;
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      transaction.photo.compress(format, quality, stream);
      encodedStr = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);

      // Free resources
      transaction.photo = null;
    }

    // The result map must contain transactionId as numeric text, or parseLong throws.
    long transactionId = Long.parseLong(getStringValue(result, "transactionId"));
    Long imageId = null; // referencia a la imagen en la database
    String readerType = (String) requestParams.get("id");

    // control de imagenes a traves de database
    if (BPApplication.asyncImageSendEnabled && readerType != null) {
      TxImageDbHelper tidb = new TxImageDbHelper(context);
      SQLiteDatabase db = tidb.getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put("tx_id", transactionId);
      values.put("tx_deviceid", readerType);
      if (encodedStr != null) {
        values.put("tx_b64image", encodedStr);
      }

      imageId = db.insert("tx_images", null, values);
      tidb.close();
    }

    boolean telecommMode = false;
    boolean firmadoVales = false;

    Object firmadoValesObject = response.get("firmadoVales");
    // The key alone turns telecommMode on, but firmadoVales is set only when the value is exactly
    // the string "1"; a numeric 1 would not match.
    if (firmadoValesObject != null) {
      telecommMode = true;
      firmadoVales = "1".equals(firmadoValesObject);
    }
    boolean firstVales = "1".equals(response.get("firstVales"));

    String readerModel = (String) requestParams.get("readerModel");
    boolean isQpos = readerModel != null && readerModel.startsWith("QPOS");

    SharedPreferences pref = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
    // A stored preference can suppress the remove-card prompt for every reader.
    boolean bypassRemoveCard = pref.getBoolean("BYPASS_REMOVE_CARD_QPOS", false);

    Bundle bundle = env.intent.getExtras();

    boolean cvm = false;
    Object cvmValue = response.get("cvm");
    if (cvmValue != null) {
      // The value is parsed as a Double, so decimal text works: "1.0" and "1.9" both truncate to 1
      // and select in-reader signature capture.
      double cvmDouble = Double.valueOf(getStringValue(response, "cvm"));
      cvm = (int) cvmDouble == 1;
    }

    Intent signatureIntent;
    if (cvm) {// Lee firma desde interior del lector
      signatureIntent = new Intent(context, SendTicketActivity.class);
      signatureIntent.putExtra("cvm", 1);
    } else { // Firma en celular
      signatureIntent = new Intent(context, SignatureActivity.class);
    }

    Object ticketDeliveryInfo = response.get("ticketDeliveryInfo");

    if (ticketDeliveryInfo != null) {
      Map<String, Object> ticketDeliveryInfoMap = (Map<String, Object>) ticketDeliveryInfo;
      String apiMaskedAddressee = ticketDeliveryInfoMap.get("maskedAddresee").toString();
      // addressType also goes through Double, so "2.0" becomes 2.
      int addressType = Double.valueOf(ticketDeliveryInfoMap.get("addressType").toString()).intValue();

      TicketDeliveryModel ticketDeliveryModel =
          new TicketDeliveryModel(apiMaskedAddressee, addressType);

      signatureIntent.putExtra("ticket_delivery_info", ticketDeliveryModel);
    }

    String tokenTempId = env.tokenTempId;
    if (tokenTempId != null) signatureIntent.putExtra("tokenTempID", tokenTempId);

    // imageId stays null when async sending is off or the request had no reader id.
    signatureIntent.putExtra("tx_inner_id", imageId); // espacio en la base de datos
    signatureIntent.putExtra("isValeraTx", telecommMode);
    signatureIntent.putExtra("firstVales", firstVales);
    signatureIntent.putExtra("firmadoVales", firmadoVales);

    // With bypass off and a chip read, a reader whose model starts with the checked prefix always
    // shows the prompt. Other readers copy the request flag, and when that flag is absent the
    // extra is not set at all. Bypass on or a non-chip read always gives false.
    if (!bypassRemoveCard && chip) {
      if (isQpos) {
        signatureIntent.putExtra("showRemoveCard", true);
      } else if (requestParams.get("showRemoveCard") != null) {
        signatureIntent.putExtra("showRemoveCard",
            Boolean.parseBoolean(requestParams.get("showRemoveCard").toString()));
      }
    } else {
      signatureIntent.putExtra("showRemoveCard", false);
    }

    if (getStringValue(result, "name") != null) {
      signatureIntent.putExtra("name", getStringValue(result, "name"));
    }

    // -1 means no installments. The request map holds an Integer, so its text form parses back to
    // the same value, e.g. 6 becomes "6" and then 6.
    int msi = -1;

    if (requestParams.containsKey("mesesSinIntereses")) {
      String str = getStringValue(requestParams, "mesesSinIntereses");
      msi = Integer.parseInt(str);
    }

    signatureIntent.putExtra("msi", msi);

    if (bundle != null) {
      if (bundle.containsKey("email")) {
        signatureIntent.putExtra("email", bundle.getString("email"));
      }
      if (bundle.containsKey("phone")) {
        signatureIntent.putExtra("phone", bundle.getString("phone"));
      }
      if (bundle.containsKey("identifier")) {
        signatureIntent.putExtra("identifier", bundle.getString("identifier"));
      }
      if (bundle.containsKey("xpLandscape")) {
        signatureIntent.putExtra("xpLandscape", true);
      }
      if (bundle.containsKey("skipSignatureAfterTries")) {
        signatureIntent.putExtra("skipSignatureAfterTries",
            bundle.getInt("skipSignatureAfterTries"));
      }

      final String EXTRA_SKIP_MAIL_PRINT = "skipMailPrint";
      // skipMailPrint and hidePrinter are always copied when the bundle exists, and default to
      // false when the bundle lacks them.
      signatureIntent.putExtra(EXTRA_SKIP_MAIL_PRINT, bundle.getBoolean(EXTRA_SKIP_MAIL_PRINT));

      final String EXTRA_HIDE_PRINTER = "hidePrinter";
      signatureIntent.putExtra(EXTRA_HIDE_PRINTER, bundle.getBoolean(EXTRA_HIDE_PRINTER));
    }

    if (requestParams.containsKey("transactionReference")) {
      signatureIntent.putExtra("reference",
          getStringValue(requestParams, "transactionReference"));
    }

    if (response.get("arqc") != null) {
      signatureIntent.putExtra("arqc", getStringValue(response, "arqc"));
    }

    if (response.get("appId") != null) {
      signatureIntent.putExtra("aid", getStringValue(response, "appId"));
    }

    if (response.get("appLabel") != null) {
      signatureIntent.putExtra("applabel", getStringValue(response, "appLabel"));
    }

    if (response.get("telecommAuthorization") != null) {
      // Any telecomm authorization replaces the card type label with a fixed one.
      signatureIntent.putExtra("cardtype", "RENTETOR TELECOMM");
      signatureIntent.putExtra("telecommAuthorization", getStringValue(response,
          "telecommAuthorization"));
    }

    if (response.get("telecommApprovedAmount") != null) {
      signatureIntent.putExtra("telecommApprovedAmount", getStringValue(response,
          "telecommApprovedAmount"));
    }

    if (response.get("telecommMoneyTransfer") != null) {
      signatureIntent.putExtra("telecommMoneyTransfer", getStringValue(response,
          "telecommMoneyTransfer"));
    }

    if (env.integration) {
      signatureIntent.putExtra("integrating", true);
    }

    signatureIntent.putExtra("transactionid", Long.toString(transactionId));
    // These extras are always set. url, authorization and creditcard hold null when their keys are
    // missing, and result is always the fixed text "aprobada".
    signatureIntent.putExtra("url", getStringValue(response, "tranUrl"));
    signatureIntent.putExtra("authorization", getStringValue(result, "autorization"));
    signatureIntent.putExtra("result", "aprobada");
    signatureIntent.putExtra("creditcard", getStringValue(result, "pan"));
    signatureIntent.putExtra("amount", getStringValue(requestParams, "price"));

    // buildRequestParams leaves tip out when it is null or zero, so a zero tip shows up here as
    // "0.00".
    if (requestParams.containsKey("tip")) {
      signatureIntent.putExtra("tip", getStringValue(requestParams, "tip"));
    } else {
      signatureIntent.putExtra("tip", "0.00");
    }

    // Missing bank or account type falls back to "N/A" and "CREDIT".
    if (getStringValue(result, "bank") != null) {
      signatureIntent.putExtra("bank", getStringValue(result, "bank"));
    } else {
      signatureIntent.putExtra("bank", "N/A");
    }

    if (getStringValue(result, "accountType") != null) {
      signatureIntent.putExtra("accountType", "" + getStringValue(result, "accountType"));
    } else {
      signatureIntent.putExtra("accountType", "CREDIT");
    }

    return signatureIntent;
  }

  public boolean isPhotoValid() {
    return !env.photoNeeded || transaction.photo != null;
  }

  /**
   * Callers must pass the map before they remove "accuracy", as the shown subclasses do, or
   * locThreshold stays unset.
   */
  public ContextData buildContextData(Map<String, Object> params, @NonNull Context context) {
    SignalStrengthMonitor ssm = SignalStrengthMonitor.getInstance(context);
    ContextData cd = new ContextData();
    // signalType is used as an index into the names array.
    cd.networkType = SignalStrengthMonitor.NETWORK_TYPE_NAMES[ssm.signalType];
    cd.signalStrength = ssm.level;

    if (env.intent != null) {
      cd.identifier = env.intent.getStringExtra("identifier");
      cd.promocode = env.intent.getStringExtra("promocode");
      cd.email = env.intent.getStringExtra("email");
      cd.phone = env.intent.getStringExtra("phone");
      cd.cardSignature = env.intent.getStringExtra("cardSignature");
      // "SI" only when the launching intent carried an email extra.
      cd.voucherEnviado = cd.email != null ? "SI" : "NO";
    }

    String latitude = (String) params.get("latitude");
    String longitude = (String) params.get("longitude");
    String accuracy = (String) params.get("accuracy");

    if (accuracy != null) {
      cd.locThreshold = Float.parseFloat(accuracy);
    }

    cd.locLatitude = latitude;
    cd.locLongitude = longitude;

    // tries mirrors paymentMode, which incrementTries raises.
    cd.tries = transaction.paymentMode;
    cd.launchTime = transaction.launchTimestamp;
    cd.activeConnection = transaction.operationId;

    return cd;
  }

  /**
   * transaction.location must be non-null because it is dereferenced right away, and each call
   * also logs a geoloc_success analytics event.
   */
  public Map<String, Object> buildRequestParams(@NonNull Context context,
      @Nullable Map<String, Object> configParams) {
    Map<String, Object> params = new HashMap<>();

    Location location = transaction.location;
    String provider = transaction.referenceCode;
    float accuracy = location.getAccuracy();

    AnalyticsLogger log = AnalyticsLogger.instance;
    Bundle bundle = new Bundle();
    bundle.putFloat("geolocation_threshold", accuracy);
    bundle.putString("geolocation_provider", provider);
    log.analytics.logEvent("geoloc_success", bundle);

    // Informacion general
    params.put("id", env.token);

    // Informacion de la tarjeta
    if (configParams != null) {
      // Subclasses that pass null configParams set their own deviceSerialNumber afterwards.
      params.put("deviceSerialNumber", getStringValue(configParams, "serial-number"));
    }

    // Informacion de la localizacion
    params.put("latitude", String.valueOf(location.getLatitude()));
    params.put("longitude", String.valueOf(location.getLongitude()));
    params.put("accuracy", String.valueOf(accuracy));

    // Informacion de la transaccion
    params.put("price", transaction.totalAmount.toString());

    BigDecimal value = transaction.tipAmount;

    // compareTo ignores scale, so 0.00 also counts as zero and no tip key is added.
    if (value != null && BigDecimal.ZERO.compareTo(value) != 0) {
      params.put("tip", transaction.tipAmount.toString());
    }

    String userAgent = AppConfig.buildUserAgent(context);
    params.put("appVersion", userAgent);
    params.put("clientInfo", AppConfig.deviceInfo);

    params.put("signatureRequired","1");

    String alias = transaction.accountAlias;
    if (alias != null && alias.trim().length() > 0){
      params.put("transactionReference", transaction.accountAlias.trim());
    }

    // control de imagenes a traves de database
    if (!BPApplication.asyncImageSendEnabled && transaction.photo != null) {
      ByteArrayOutputStream baos;
      baos = new ByteArrayOutputStream();
      transaction.photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
      params.put("transactionPhoto", Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
    }

    // Stored as an Integer and only when installments are enabled and more than zero; start
    // methods must set transaction.installments before this call.
    if (env.msiEnabled && transaction.installments > 0) {
      params.put("mesesSinIntereses", transaction.installments);
    }

    final AttestationManager attestation = AttestationManager.getInstance();
    params.put("lastAttestationResult", attestation.lastResult);
    // Both flags are cleared each time a request is built.
    env.flagA = false;
    env.flagB = false;
    // Integraciones en telecomm
    params.put("isTelecommIntegration", env.telecommIntegration);

    return params;
  }

  public String getStringValue(@Nullable Map<String, Object> map, @NonNull String key) {
    String value = null;
    // Returns null for a null map, a missing key or a null value, and otherwise the value's
    // toString.
    Object object = map != null ? map.get(key) : null;
    if (object != null) value = object.toString();
    return value;
  }

  public void incrementTries() {
    transaction.paymentMode++;
  }

  /**
   * Saves the tip, then lists the installment counts whose minimum amount, rounded HALF_DOWN to
   * two decimals, is at most the total. For example a minimum of 300.005 rounds to 300.00, which a
   * total of 300 covers. Descriptors with no minimum are skipped.
   */
  public ArrayList<String> loadInstallments(@NonNull Context context, @NonNull BigDecimal tipAmount,
                                            @NonNull InstallmentsDialog.InstallmentListener listener) {
    transaction.tipAmount = tipAmount;

    ArrayList<String> values = null;
    if (env.msiEnabled) {
      values = new ArrayList<>();
      for (Q6Descriptor descriptor : env.msiPermissions) {
        BigDecimal minAmount = descriptor.getMinAmount();
        if (minAmount != null) {
          BigDecimal fixedAmount = minAmount.setScale(2, RoundingMode.HALF_DOWN);
          if (fixedAmount.compareTo(transaction.totalAmount) <= 0) {
            values.add(String.valueOf(descriptor.getInstallments()));
          }
        }
      }
      // When no option applies, or installments are disabled, the listener gets -1 and null is
      // returned. In integration mode with a preset installments value of zero or more, that value
      // goes to the listener and null is returned. Otherwise the list is returned and the listener
      // is not called.
      if (values.isEmpty()) {
        values = null;
      } else if (env.integration && transaction.installments >= 0) {
        listener.onInstallmentSelected(transaction.installments);
        return null;
      }
    }

    if (values == null) {
      listener.onInstallmentSelected(-1);
    }

    return values;
  }

  public boolean needsSignature() {
    // Depends only on the tip flags; in integration mode a tip that is already present removes the
    // need.
    return env.integration ?
        !env.tipPresent && env.tipNeeded :
        env.tipNeeded;
  }
}
