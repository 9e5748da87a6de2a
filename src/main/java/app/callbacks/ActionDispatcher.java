/*
 * Bundles three unrelated no-argument callbacks into one Function0. The constructor overload that
 * is used fixes kind, and invoke switches on it and casts target back to the matching type. Two
 * kinds only toggle a loading view. The third validates the caller's extras bundle in place,
 * writing a normalized amount and tip, an isDevolucion flag or an error reason into it. It then
 * either reports the error or starts a ticket lookup, a token login or a PIN login on the
 * activity.
 */
package app.callbacks;

import android.os.Bundle;

import com.rentetor.rentetor.LegacyTicketDetailActivity;
import com.rentetor.rentetor.TicketDetailActivity;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.model.web.requests.TicketDetailRequest;
import com.rentetor.rentetor.model.web.responses.HistoryEntry;
import com.rentetor.rentetor.secure.SecureBridgeActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import kotlin.jvm.functions.Function0;
import app.network.RequestTask;
import kotlin.Unit;
import app.util2.ApiEndpoints;
import app.util2.SessionUtils;
import app.util2.StringUtils;

public final class ActionDispatcher implements Function0 {
  /**
   * Set only by the constructor: 0 for LegacyTicketDetailActivity, 1 for
   * TicketDetailActivity.DetailCallback and 2 for SecureBridgeActivity; invoke casts target by
   * this value, so the pair must stay consistent.
   */
  public final int kind;
  public final Object target;

  public ActionDispatcher(LegacyTicketDetailActivity target) {
    kind = 0;
    this.target = target;
  }

  public ActionDispatcher(TicketDetailActivity.DetailCallback target) {
    kind = 1;
    this.target = target;
  }

  public ActionDispatcher(SecureBridgeActivity target) {
    kind = 2;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        ((LegacyTicketDetailActivity) target).binding.loadingView.setVisibility(android.view.View.INVISIBLE);
        return Unit.INSTANCE;
      case 1:
        ((TicketDetailActivity.DetailCallback) target).activity.binding.loadingView.setVisibility(android.view.View.VISIBLE);
        return Unit.INSTANCE;
      // Any kind other than 0 or 1 lands here and treats target as a SecureBridgeActivity.
      default:
        SecureBridgeActivity activity = (SecureBridgeActivity) target;
        Bundle extras = activity.extras;
        // Validates the incoming extras; on failure the reason is stored under "invalid_extra".
        boolean valid = true;
        if (extras != null) {
          // From here valid becomes true only at the two success exits below; every other exit of
          // the labeled block leaves it false with a reason stored under invalid_extra.
          valid = false;
          validation:
          {
            // Stops at the first required key missing from the bundle, so only that one is
            // reported.
            for (String param : activity.requiredParams) {
              if (!extras.containsKey(param)) {
                extras.putString("invalid_extra", "Param \"" + param + "\" is missing");
                break validation;
              }
            }
            // At least one credential is needed here; whether both were given is checked further
            // down.
            if (!extras.containsKey("pin") && !extras.containsKey("usertoken")) {
              extras.putString("invalid_extra", "Missing PIN or Access Token");
            } else if ("devolucion".equals(extras.get("transaction")) && (extras.get("transactionid") == null
                || extras.get("transactionid").toString().trim().length() < 1)) {
              extras.putString("invalid_extra", "Param transactionid is missing");
            } else if ("venta".equals(extras.get("transaction")) && (extras.get("amount") == null
                || extras.get("amount").toString().trim().length() < 1)) {
              extras.putString("invalid_extra", "Param amount is missing");
            } else if (!"venta".equals(extras.get("transaction"))
                && !"devolucion".equals(extras.get("transaction"))) {
              extras.putString("invalid_extra",
                  "Param transaction (" + extras.getString("transaction") + ") is not valid");
            } else {
              // A "devolucion" only gets the isDevolucion flag, while a "venta" has its tip and
              // amount checked and rewritten.
              if ("devolucion".equals(extras.get("transaction"))) {
                extras.putBoolean("isDevolucion", true);
              } else {
                if (!StringUtils.isNonNegativeNumber(extras.getString("amount"))) {
                  extras.putString("invalid_extra",
                      "Param amount (" + extras.getString("amount") + ") is not valid");
                  break validation;
                }
                if (extras.containsKey("tip")) {
                  if (!StringUtils.isNonNegativeNumber(extras.getString("tip"))) {
                    extras.putString("invalid_extra",
                        "Param tip (" + extras.getString("tip") + ") is not valid");
                    break validation;
                  }
                  // The tip is rewritten to two decimals with HALF_DOWN, e.g. "3.456" becomes
                  // "3.46" and "3.455" becomes "3.45".
                  extras.putString("tip",
                      new BigDecimal(extras.getString("tip"))
                          .setScale(2, RoundingMode.HALF_DOWN).toString());
                }
                // The amount passes through a double before scaling, e.g. "12.5" is stored as
                // "12.50"; a bad tip stops validation before the amount is rewritten.
                extras.putString("amount",
                    new BigDecimal(Double.valueOf(extras.getString("amount")).doubleValue())
                        .setScale(2, RoundingMode.HALF_DOWN).toString());
              }
              // The earlier check guarantees one credential, so a false XOR means both are
              // present. A token alone is accepted; a PIN must pass isNonNegativeNumber and be
              // four characters, e.g. "1234" passes and "12345" fails.
              if (extras.containsKey("pin") ^ extras.containsKey("usertoken")) {
                if (!extras.containsKey("pin")) {
                  valid = true;
                  break validation;
                }
                String pin = (String) extras.get("pin");
                if (StringUtils.isNonNegativeNumber(pin) && pin.length() == 4) {
                  valid = true;
                  break validation;
                }
                extras.putString("invalid_extra", "Param pin (" + pin + ") is invalid");
              } else {
                extras.putString("invalid_extra", "Can't use both PIN and User Token");
              }
            }
          }
        }
        if (valid) {
          // A supplied username must equal the mail of the first stored user; an empty user list
          // or a mismatch ends with an error and no request.
          if (activity.extras.containsKey("username")) {
            String username = activity.extras.getString("username");
            List<Usuario> users = RenteTorPreferences.getUsers(activity);
            if (users.isEmpty() || users.get(0).getMail() == null || !users.get(0).getMail().equals(username)) {
              activity.returnError("El usuario no se encuentra registrado");
              return Unit.INSTANCE;
            }
          }
          // The ticket detail is fetched by transactionid with the device token as id; the answer
          // is parsed as HistoryEntry and goes to the activity as listener under request id 201.
          if ("devolucion".equals(activity.extras.get("transaction"))) {
            String transactionId = activity.extras.getString("transactionid");
            TicketDetailRequest request = new TicketDetailRequest();
            request.setIdTransaction(transactionId);
            request.setId(SessionUtils.getDeviceToken(activity));
            RequestTask.Builder builder = new RequestTask.Builder<>();
            builder.httpMethod = 1;
            builder.listener = activity;
            builder.url = ApiEndpoints.TICKET_DETAIL;
            builder.requestId = 201;
            builder.requestClass = TicketDetailRequest.class;
            builder.responseClass = HistoryEntry.class;
            builder.requestData = request;
            builder.build().execute(new Void[0]);
          } else if (activity.extras.containsKey("usertoken")) {
            activity.loginWithToken(activity.extras.getString("usertoken"));
          } else {
            activity.loginWithPin();
          }
        } else {
          // The reason is removed before reporting, so the bundle no longer carries it.
          String error = activity.extras.getString("invalid_extra");
          activity.extras.remove("invalid_extra");
          activity.returnError(error);
        }
        return Unit.INSTANCE;
    }
  }
}
