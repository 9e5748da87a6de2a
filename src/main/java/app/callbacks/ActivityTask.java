/*
 * Runs one of six deferred screen actions, chosen by kind, which each constructor fixes together
 * with the target that invoke casts back to. Kind 0 prepares the splash screen: it initializes the
 * signal monitor and configuration, resets a stored reader preference, and posts the splash's
 * startup runnable to the main thread two seconds later. Kind 1 validates and normalizes the
 * bridge screen's integration extras. It then starts a ticket-detail request, a token exchange,
 * user-token auth or PIN auth, or it finishes the bridge with the validation message. Kinds 2 and
 * 4 show a ticket-detail progress view, kind 5 hides it, and kind 3 starts sign-up; every branch
 * returns Unit.
 */
package app.callbacks;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.network.RequestTask;
import app.network2.SignalStrengthMonitor;
import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.SessionUtils;
import app.util2.StringUtils;
import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.BridgeActivity;
import com.rentetor.rentetor.LegacyTicketDetailActivity;
import com.rentetor.rentetor.SignUpActivity;
import com.rentetor.rentetor.TicketDetailActivity;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.model.web.requests.TicketDetailRequest;
import com.rentetor.rentetor.model.web.requests.TokenNTokenRequest;
import com.rentetor.rentetor.model.web.responses.HistoryEntry;
import com.rentetor.rentetor.model.web.responses.TokenNTokenResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class ActivityTask implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Selects the branch in invoke; only the constructors set it, using values 0 to 5.
     */
    public final int kind;
    /**
     * Holds the object that the branch casts back to; its runtime type has to match kind or the
     * cast in invoke throws ClassCastException.
     */
    public final Object target;

    public ActivityTask(BPSplashActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActivityTask(BridgeActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActivityTask(LegacyTicketDetailActivity.LoadCallback callback) {
        this.kind = 2;
        this.target = callback;
    }

    public ActivityTask(SignUpActivity activity) {
        this.kind = 3;
        this.target = activity;
    }

    /**
     * Kind 5 has no case of its own and is handled by the default branch, which hides the progress
     * view.
     */
    public ActivityTask(TicketDetailActivity.LoadCallback callback) {
        this.kind = 5;
        this.target = callback;
    }

    public ActivityTask(TicketDetailActivity activity) {
        this.kind = 4;
        this.target = activity;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                BPSplashActivity splash = (BPSplashActivity)this.target;
                // Creates or fetches the signal monitor singleton for the app context; the
                // returned instance is not kept here.
                SignalStrengthMonitor.getInstance(splash.appContext);
                AppConfig.init(splash.appContext);
                // Only a stored default_reader of 1 triggers the reset, which turns idt_support
                // off and writes default_reader back to 0, so later starts skip this block; each
                // edit is applied separately.
                if(splash.appContext.getSharedPreferences("RenteTorPref", android.content.Context.MODE_PRIVATE).getInt("default_reader", 0) == 1) {
                    splash.appContext.getSharedPreferences("RenteTorPref", android.content.Context.MODE_PRIVATE).edit().putBoolean("idt_support", false).apply();
                    splash.appContext.getSharedPreferences("RenteTorPref", android.content.Context.MODE_PRIVATE).edit().putInt("default_reader", 0).apply();
                }

                (new Handler(Looper.getMainLooper())).postDelayed(splash.startupRunnable, 2000L);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                BridgeActivity bridge = (BridgeActivity)this.target;
                Bundle extras = bridge.extras;
                // Starts true and becomes false at the first failed check; when there is no extras
                // bundle, no check runs at all.
                boolean valid = true;
                // Validates the integration extras; the reason of a failure is stored under "invalid_extra"
                if(extras != null) {
                    // The labeled block lets any failed check skip every remaining check at once
                    // with break validation.
                    validation: {
                        // Every required key has to be present, and only the first missing one is
                        // reported.
                        for(String key : bridge.requiredKeys) {
                            if(!extras.containsKey(key)) {
                                extras.putString("invalid_extra", "Param \"" + key + "\" is missing");
                                valid = false;
                                break validation;
                            }
                        }

                        // The else-if chain stops at its first failure, so its order decides the
                        // message: a venta with pin 1234 and no amount reports the missing amount,
                        // not anything later.
                        if(!extras.containsKey("pin") && !extras.containsKey("usertoken")) {
                            extras.putString("invalid_extra", "Missing PIN or Access Token");
                            valid = false;
                        } else if("devolucion".equals(extras.get("transaction")) && (extras.get("transactionid") == null || extras.get("transactionid").toString().trim().length() < 1)) {
                            extras.putString("invalid_extra", "Param transactionid is missing");
                            valid = false;
                        } else if("venta".equals(extras.get("transaction")) && (extras.get("amount") == null || extras.get("amount").toString().trim().length() < 1)) {
                            extras.putString("invalid_extra", "Param amount is missing");
                            valid = false;
                        } else if(!"venta".equals(extras.get("transaction")) && !"devolucion".equals(extras.get("transaction"))) {
                            extras.putString("invalid_extra", "Param transaction (" + extras.getString("transaction") + ") is not valid");
                            valid = false;
                        } else {
                            // Sales get their amount and tip checked and rewritten, while returns
                            // are only flagged with isDevolucion.
                            if(!"devolucion".equals(extras.get("transaction"))) {
                                String amount = extras.getString("amount");
                                // Amounts above 999999.99 or that cannot be parsed are rejected
                                boolean amountValid = false;
                                if(StringUtils.isNonNegativeNumber(amount)) {
                                    try {
                                        // Exactly 999999.99 passes, because only values strictly
                                        // greater are refused.
                                        amountValid = !(Double.parseDouble(amount) > 999999.99);
                                    } catch(Exception e) {
                                        amountValid = false;
                                    }
                                }

                                if(!amountValid) {
                                    extras.putString("invalid_extra", "Param amount (" + extras.getString("amount") + ") is not valid");
                                    valid = false;
                                    break validation;
                                }

                                // The tip is optional, but when it is present it has to pass the
                                // same non-negative check.
                                if(extras.containsKey("tip")) {
                                    if(!StringUtils.isNonNegativeNumber(extras.getString("tip"))) {
                                        extras.putString("invalid_extra", "Param tip (" + extras.getString("tip") + ") is not valid");
                                        valid = false;
                                        break validation;
                                    }

                                    // BigDecimal parses the tip text directly and keeps two
                                    // decimals: "5" becomes "5.00", and "1.005" becomes "1.00"
                                    // because HALF_DOWN rounds a tie down.
                                    extras.putString("tip", (new BigDecimal(extras.getString("tip"))).setScale(2, RoundingMode.HALF_DOWN).toString());
                                }

                                // The amount is parsed to a double and rewritten with two
                                // decimals, so "10" becomes "10.00" and "10.5" becomes "10.50".
                                extras.putString("amount", (new BigDecimal(Double.valueOf(extras.getString("amount")))).setScale(2, RoundingMode.HALF_DOWN).toString());
                            } else {
                                extras.putBoolean("isDevolucion", true);
                            }

                            // Exactly one credential has to remain; having neither was already
                            // rejected above, so a false XOR here means both pin and usertoken
                            // were sent.
                            if(extras.containsKey("pin") ^ extras.containsKey("usertoken")) {
                                if(extras.containsKey("pin")) {
                                    String pin = (String)extras.get("pin");
                                    // A PIN must be exactly four characters long and pass the
                                    // non-negative number check, so "123" fails on length alone.
                                    if(!StringUtils.isNonNegativeNumber(pin) || pin.length() != 4) {
                                        extras.putString("invalid_extra", "Param pin (" + pin + ") is invalid");
                                        valid = false;
                                    }
                                }
                            } else {
                                extras.putString("invalid_extra", "Can\'t use both PIN and User Token");
                                valid = false;
                            }
                        }
                    }
                }

                if(valid) {
                    // When a username is supplied, it must equal the mail of the first stored
                    // user; an empty list or a null mail also counts as unregistered, and the
                    // bridge finishes before any request is made.
                    if(bridge.extras.containsKey("username")) {
                        String username = bridge.extras.getString("username");
                        List<Usuario> users = RenteTorPreferences.getUsers(bridge);
                        if(users.isEmpty() || users.get(0).getMail() == null || !users.get(0).getMail().equals(username)) {
                            bridge.finishWithError("El usuario no se encuentra registrado");
                            return kotlin.Unit.INSTANCE;
                        }
                    }

                    // A devolucion always takes this branch, whatever token or PIN was also
                    // supplied; the bridge is set as the listener for the ticket-detail response,
                    // which is tagged with requestId 201.
                    if("devolucion".equals(bridge.extras.get("transaction"))) {
                        String transactionId = bridge.extras.getString("transactionid");
                        TicketDetailRequest ticketRequest = new TicketDetailRequest();
                        ticketRequest.setIdTransaction(transactionId);
                        ticketRequest.setId(SessionUtils.getDeviceToken(bridge));
                        RequestTask.Builder ticketBuilder = new RequestTask.Builder<>();
                        ticketBuilder.httpMethod = 1;
                        ticketBuilder.listener = bridge;
                        ticketBuilder.url = ApiEndpoints.TICKET_DETAIL_URL;
                        ticketBuilder.requestId = 201;
                        ticketBuilder.requestClass = TicketDetailRequest.class;
                        ticketBuilder.responseClass = HistoryEntry.class;
                        ticketBuilder.requestData = ticketRequest;
                        ticketBuilder.build().execute(new Void[0]);
                    } else if(bridge.extras.containsKey("usertoken")) {
                        String userToken = bridge.extras.getString("usertoken");
                        String deviceToken = bridge.extras.getString("devicetoken");
                        // Both tokens may arrive together as "usertoken|devicetoken"
                        if(userToken != null && userToken.contains("|") && deviceToken == null) {
                            // split takes a regex, so the bar is escaped: "abc|def" gives user
                            // "abc" and device "def", while "abc|" gives only "abc", leaving the
                            // device token null.
                            String[] parts = userToken.split("\\|");
                            userToken = parts[0];
                            deviceToken = parts.length > 1 ? parts[1] : null;
                        }

                        // Without a device token, authentication is left to the bridge using the
                        // user token alone.
                        if(deviceToken == null) {
                            bridge.requestUserTokenAuth(userToken);
                        } else {
                            // Logs that a device token was present, with the secure-source flag
                            // false.
                            AnalyticsLogger.instance.logIntegrationUserToken(true, false);
                            RequestTask.Builder tokenBuilder = new RequestTask.Builder<>();
                            String combinedToken = String.format("%s|%s", userToken, deviceToken);
                            // Looks up a stored id for the combined "user|device" string through
                            // SessionUtils.getTokenId; when that lookup returns null, a fresh id
                            // comes from generateToken instead.
                            String deviceId = SessionUtils.getTokenId(bridge.getApplicationContext(), combinedToken);
                            if(deviceId == null) {
                                deviceId = SessionUtils.generateToken();
                            }

                            // Stored on the bridge before execute runs, so it is already set when
                            // the token-exchange response (requestId 203) arrives.
                            bridge.tempTokenId = deviceId;
                            TokenNTokenRequest tokenRequest = new TokenNTokenRequest();
                            tokenRequest.setDeviceToken(deviceToken);
                            tokenRequest.setDeviceID(deviceId);
                            tokenRequest.setUserToken(userToken);
                            tokenBuilder.httpMethod = 1;
                            tokenBuilder.listener = bridge;
                            tokenBuilder.requestId = 203;
                            tokenBuilder.requestClass = TokenNTokenRequest.class;
                            tokenBuilder.responseClass = TokenNTokenResponse.class;
                            tokenBuilder.url = ApiEndpoints.TOKEN_N_TOKEN_URL;
                            tokenBuilder.requestData = tokenRequest;
                            tokenBuilder.build().execute(new Void[0]);
                        }
                    } else {
                        // Validation guarantees that a pin is present here, because neither the
                        // devolucion branch nor the usertoken branch applied.
                        bridge.sendPinAuthRequest();
                    }
                } else {
                    // The message is removed from the extras before the bridge is finished with
                    // it.
                    String error = bridge.extras.getString("invalid_extra");
                    bridge.extras.remove("invalid_extra");
                    bridge.finishWithError(error);
                }

                return kotlin.Unit.INSTANCE;
            }
            // Shows the legacy ticket screen's progress view, reached through the callback's
            // activity.
            case 2:
                ((LegacyTicketDetailActivity.LoadCallback)this.target).activity.binding.progressView.setVisibility(View.VISIBLE);
                return kotlin.Unit.INSTANCE;
            case 3: {
                SignUpActivity signUp = (SignUpActivity)this.target;
                signUp.startSignUp();
                return kotlin.Unit.INSTANCE;
            }
            // Shows the progress view directly on the ticket-detail activity.
            case 4:
                ((TicketDetailActivity)this.target).binding.progressView.setVisibility(View.VISIBLE);
                return kotlin.Unit.INSTANCE;
            // Covers kind 5 and any other value; INVISIBLE hides the view but keeps its layout
            // space.
            default: {
                TicketDetailActivity.LoadCallback callback = (TicketDetailActivity.LoadCallback)this.target;
                callback.activity.binding.progressView.setVisibility(View.INVISIBLE);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
