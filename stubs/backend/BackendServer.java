package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's REST backend (the server behind app.util2.ApiEndpoints), which can't be
 * had. A small HTTP server on this machine that keeps merchants, devices, tokens and PINs in memory
 * and computes every answer from the request and that state. Point the app at it with the system
 * property "rentetor.server" (or ApiEndpoints.setServer) set to url().
 * Served so far: sign-in and log-in (authLogin, authLogin2), token activation (authToken,
 * authToken2), device PIN set/store (wizz/setDevicePIN, wizz/setDevicePIN2, wizz/storePIN2), the
 * user's devices (wizz/userDevices), PIN log-in (authPIN: an app older than latestAppVersion is asked to
 * update, older than minimumAppVersion must; the device's unsigned sales wait for a signature), PIN change (wizz/resetPIN) and the
 * device's vouchers status (vales/status/{device}; a voucher card's sale reports it, see VOUCHER_PREFIXES), the card's stage (jalsalio card/stage),
 * payment links (links/mine, links/create, links, links/unique), and the new onboarding under users/mobile/: sign-up (onboarding), phone in use (phone/{phone}),
 * the SMS code (phone/confirm, phone/update, phone/resend), business data (commercialActivities,
 * societies, businessInfo), account holder (states, accountInfo, curp), skipping a step
 * (updateStep), the deposit account (depositAccount) and where an onboarding stands
 * (steps/{onboardingId}); the legacy sign-up (signUp) with its SMS code (sms/confirm, sms/send);
 * sign-in with Google, Facebook or Huawei ID (api/v2 auth/google, auth/facebook, sentinel huawei).
 * Transactions (each approved card sale, or recordSale): the device's history by pages (history/device/v1), one
 * ticket (ticketDetail), its refund (txRefund), mailing a ticket (sendTicket) and the report of a
 * date range (reports/create, reports/send, reports/download).
 * Sales: a reference per sale (transactionRef), card-present sales (track2, emv, telecommIntegration),
 * keyed sales (manualTxValidation gives the device a card-data key, transaction), a Sunmi terminal's DUKPT
 * key (keys; its sales' track 2 is decrypted with it), an audio reader's configuration
 * (terminal/update, terminal/updateConfirm), the result of a
 * sale by its reference (echo) and the signature (sendSignature; served at signatures/{urlHash}). Another app's
 * log-in by user token (authUserToken) or by both tokens (tokenNToken). A sale is approved when it comes
 * from a known device with an unused reference, a positive amount and a card number that passes
 * the Luhn check.
 * Account screens: password reset (passwordReset), deposit accounts (paymentMethods,
 * paymentMethods/{id}), the notifications' pages (notifications/{page}) and marking them read (notifications/update), the vouchers documents
 * (vales/docs, vales/docsSync), the vouchers contract's signature (vales/register) and the referral code (referred api/v1/referralCode).
 * The debit card (jalsalio card/...): activation, summary, block, NIP change (card/nip,
 * card/migrated-nip), movements by pages, the application's documents (users/documents) and
 * address (users/address, or POST bp-card from the onboarding, which issues the card, and is kept among the saved addresses, v1 address),
 * the zip codes' state, municipality and colonias (v2 users/zipCodeInfo), and the legacy panel (bp-card); issueCard and
 * addCardMovement set a merchant's card up. Sales' photos sent later: txImage. The merchant's logo: logo/{checksum}.
 * Run alone: java backend.BackendServer [port] [email:password ...]
 */
public class BackendServer {

    public static final String API = "/api/v1/";
    public static final String CARD_API = "/jalsalio/api/v1/";
    public static final String REFERRAL_API = "/referred/api/v1/";

    /** A merchant account. */
    public static class User {
        public String email;
        /** MD5 hex of the password, as the app sends it. */
        public String passwordHash;
        public String businessName;
        public String userToken;
        /** The merchant's logo (PNG); the PIN log-in names it by its checksum, logo/{checksum} serves it. */
        public byte[] logo;
        public boolean keyTxEnabled = true;
        /** The merchant's fee (percent) and interest-free months (installments, least amount, extra fee), single payment first. */
        public BigDecimal baseFee = new BigDecimal("3.50");
        public JsonArray msiConfiguration = JsonParser.parseString("[{installments:0,minAmount:0,commission:0},"
                + "{installments:3,minAmount:300,commission:4.5},{installments:6,minAmount:600,commission:7.5},"
                + "{installments:12,minAmount:1200,commission:12.5}]").getAsJsonArray();
        /** Where the merchant's debit card request stands; 0 = none yet. */
        public int cardStage;
        public boolean cardEligible = true;
        /** The debit card: its number once issued, expiry (MM-YY), NIP, balance, lock and movements. */
        public String cardPan;
        public String cardExpiry;
        public String cardNip;
        public BigDecimal cardBalance = BigDecimal.ZERO;
        public boolean cardBlocked;
        /** Movements (MovementData's fields), oldest first. */
        public final List<JsonObject> cardMovements = new ArrayList<>();
        /** The card application's documents (base64 photos) by type, and the delivery address. */
        public final Map<String, String> cardDocuments = new HashMap<>();
        public JsonObject cardAddress;
        /** The merchant's saved addresses (Address's fields), kept from each address sent, oldest first. */
        public final List<JsonObject> addresses = new ArrayList<>();
        public String referralCode;
        /** The 6-digit code last sent by SMS (legacy sign-up); null once the phone is confirmed. */
        public String smsCode;
        public String phone;
        /** Deposit accounts (PaymentMethodEntry's fields), in the order they were added. */
        public final List<JsonObject> paymentMethods = new ArrayList<>();
        /** Notifications (NotificationsResponseEntry's fields), newest last. */
        public final List<JsonObject> notifications = new ArrayList<>();
    }

    /** A sign-up of the new onboarding and the steps it has done. */
    public static class Onboarding {
        public String id;
        public String phone;
        public String referralCode;
        public User user;
        public Integer userId;
        public boolean phoneVerified;
        public boolean businessCompleted;
        public String legalPersonality;
        public boolean accountCompleted;
        public boolean depositCompleted;
        public boolean depositSkipped;
        /** The 6-digit code last sent by SMS to the phone. */
        public String smsCode;
        public String holderName;
        public String curp;
        public String depositAccount;
    }

    /** An answer with its own HTTP status (201, 422 …) instead of 200. */
    public static class Reply extends RuntimeException {
        public final int code;
        public final JsonElement body;

        public Reply(int code, JsonElement body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    /** A phone registered to a merchant. */
    public static class Device {
        public String deviceToken;
        public String deviceID;
        public String label;
        public String pin;
        public User user;
        public int valerasStatus;
        /** Vouchers documents uploaded, by document key. */
        public final Map<String, String> valerasDocs = new HashMap<>();
    }

    public int nextPaymentMethodId = 1;

    public final Gson gson = new Gson();
    public final SecureRandom random = new SecureRandom();
    public final Map<String, User> usersByEmail = new HashMap<>();
    public final Map<String, User> usersByToken = new HashMap<>();
    /** Device activation tokens (8 characters) not yet used, with their merchant. */
    public final Map<String, User> activationTokens = new HashMap<>();
    public final Map<String, Device> devicesByToken = new HashMap<>();
    public final Map<String, Device> devicesById = new HashMap<>();
    public final Map<String, Onboarding> onboardings = new HashMap<>();
    /** The app's newest version, and the oldest one still let in without updating. */
    public String latestAppVersion = "4.2.8";
    public String minimumAppVersion = "4.2.8";

    /** A sale recorded on a device; refunded once txRefund accepts it. */
    public static class Transaction {
        public long id;
        public Device device;
        public BigDecimal amount;
        public BigDecimal tip = BigDecimal.ZERO;
        public String maskedPAN;
        public String cardIssuer;
        public String captureMode;
        /** The card's application label (EMV tag 50), when it gave one. */
        public String appLabel;
        public String authorization;
        public String latitude;
        public String longitude;
        public long timestamp;
        public boolean withSignature;
        public boolean refund;
        public final List<String> mailedTo = new ArrayList<>();
    }

    /** Every recorded sale, oldest first. */
    public final List<Transaction> transactions = new ArrayList<>();
    /** Reports mailed: the recipients and the range, in order. */
    public final List<String> mailedReports = new ArrayList<>();

    /** A sale, by the reference transactionRef gave. */
    public static class Sale {
        public long ref;
        public Device device;
        /** The reply once the sale was sent; null while only the reference exists. */
        public JsonObject reply;
        public String signature;
        /** The sale's photo (base64), sent later by the image upload. */
        public String image;
    }

    public final Map<Long, Sale> sales = new HashMap<>();
    /** The AES key each device encrypts keyed card data with, by device token. */
    public final Map<String, byte[]> cardKeys = new HashMap<>();
    /** The base derivation key that Sunmi terminals' DUKPT keys (ANSI X9.24) come from. */
    public final byte[] baseKey = new byte[16];
    /** The reader serial of each issued key serial number (KSN with its counter cleared, hex). */
    public final Map<String, String> dukptSerials = new HashMap<>();
    /** The terminal id given to each audio reader (by serial), and the readers that confirmed their configuration. */
    public final Map<String, String> readerTerminalIds = new HashMap<>();
    public final java.util.Set<String> configuredReaders = new java.util.HashSet<>();
    public long nextRef = 100000;
    /**
     * Set by a run: the next card sale or signature is taken, but its answer is lost (the connection
     * drops before any reply), as is the answer to the client's resend of the sale (lostSaleRef).
     */
    public volatile boolean loseNextSaleAnswer;
    public String lostSaleRef;

    public final HttpServer server;

    /**
     * Listens on 127.0.0.1 at the given port; 0 takes a free one.
     */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        random.nextBytes(baseKey);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for "rentetor.server". */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Adds a merchant and returns it. */
    public synchronized User addUser(String email, String password, String businessName) {
        final User user = new User();
        user.email = email;
        user.passwordHash = md5Hex(password);
        user.businessName = businessName;
        user.userToken = newToken(16);
        usersByEmail.put(email.toLowerCase(Locale.ROOT), user);
        usersByToken.put(user.userToken, user);
        return user;
    }

    /** Adds a notification for the merchant (what its notifications' pages list). */
    public synchronized JsonObject addNotification(User user, String title, String message) {
        final JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(user.notifications.size() + 1));
        entry.addProperty("title", title);
        entry.addProperty("message", message);
        entry.addProperty("is_new", 1);
        entry.addProperty("priority", "normal");
        entry.addProperty("type", "info");
        entry.addProperty("creation_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new java.util.Date()));
        user.notifications.add(entry);
        return entry;
    }

    /** A new 8-character activation token for one device of this merchant. */
    public synchronized String newActivationToken(User user) {
        final String token = newToken(4).toUpperCase(Locale.ROOT);
        activationTokens.put(token, user);
        return token;
    }

    // ---------------------------------------------------------------------------------- HTTP

    public void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(API + "links")) {
            handleLinks(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith(API + "logo/") || exchange.getRequestURI().getPath().startsWith("/signatures/")) {
            handleLogo(exchange);
            return;
        }
        int code = 200;
        JsonElement answer;
        try {
            final String path = exchange.getRequestURI().getPath();
            final JsonObject body = readBody(exchange.getRequestBody());
            addQuery(body, exchange.getRequestURI().getRawQuery());
            final String bearer = exchange.getRequestHeaders().getFirst("X-BP-Bearer");
            final boolean lost;
            synchronized (this) {
                answer = path.startsWith(CARD_API)
                        ? routeCard(path.substring(CARD_API.length()), bearer, exchange.getRequestMethod(), body)
                        : path.startsWith(REFERRAL_API)
                        ? routeReferral(path.substring(REFERRAL_API.length()), bearer)
                        : routeTransactions(path.startsWith(API) ? path.substring(API.length()) : path.substring(1), body, bearer);
                if (answer == null) {
                    answer = route(exchange.getRequestMethod(), path, body);
                }
                if (answer == null) {
                    answer = routeAccount(exchange.getRequestMethod(), path, body, bearer);
                }
                lost = path.matches(API + "(track2|emv|telecommIntegration|transaction|sendSignature)")
                        && (loseNextSaleAnswer || string(body, "txnAuth").equals(lostSaleRef));
                if (lost) {
                    loseNextSaleAnswer = false;
                    lostSaleRef = string(body, "txnAuth");
                }
            }
            if (lost) {
                exchange.close();
                return;
            }
            if (answer == JsonNull.INSTANCE) {
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
                return;
            }
            if (answer == null) {
                code = 404;
                answer = error("No existe " + path);
            }
        } catch (Reply reply) {
            code = reply.code;
            answer = reply.body;
        } catch (RuntimeException e) {
            code = 400;
            answer = error(String.valueOf(e.getMessage()));
        }
        final byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Null when nothing serves the path. */
    public JsonElement route(String method, String path, JsonObject body) {
        if ("/index.php/login/restablecer".equals(path)) {
            return passwordReset(body);
        }
        if ("/api/v2/users/zipCodeInfo".equals(path)) {
            return zipCodeInfo(body);
        }
        if (path.equals("/api/v2/auth/google") || path.equals("/api/v2/auth/facebook") || path.equals("/sentinel/api/v1/huawei")) {
            return socialSignIn(path.substring(path.lastIndexOf('/') + 1), body);
        }
        if (!path.startsWith(API)) {
            return null;
        }
        final String endpoint = path.substring(API.length());
        switch (endpoint) {
            case "address":
                return savedAddresses(body);
            case "authLogin":
            case "authLogin2":
                return login(body);
            case "authToken":
            case "authToken2":
                return activateToken(body);
            case "wizz/setDevicePIN":
            case "wizz/setDevicePIN2":
            case "wizz/storePIN2":
                return setDevicePin(body);
            case "wizz/userDevices":
                return userDevices(body);
            case "authPIN":
                return authPin(body);
            case "wizz/resetPIN":
                return resetPin(body);
            case "authUserToken":
                return authUserToken(body);
            case "tokenNToken":
                return tokenNToken(body);
            case "users/mobile/onboarding":
                return signUp(body);
            case "users/mobile/phone/confirm":
                return confirmPhone(body);
            case "users/mobile/phone/update":
                return updatePhone(body);
            case "users/mobile/phone/resend":
                return resendCode(body);
            case "users/mobile/commercialActivities":
                return catalog(INDUSTRIES);
            case "users/mobile/societies":
                return catalog(SOCIETIES);
            case "users/mobile/states":
                return catalog(STATES);
            case "users/mobile/businessInfo":
                return businessInfo(body);
            case "users/mobile/accountInfo":
                return accountInfo(body);
            case "users/mobile/curp":
                return curp(body);
            case "users/mobile/updateStep":
                return updateStep(body);
            case "users/mobile/depositAccount":
                return depositAccount(body);
            case "signUp":
                return legacySignUp(body);
            case "sms/confirm":
                return smsConfirm(body);
            case "sms/send":
                return smsSend(body);
            case "transactionRef":
                return transactionRef(body);
            case "track2":
            case "emv":
            case "telecommIntegration":
                return cardSale(body, false);
            case "manualTxValidation":
                return manualTxValidation(body);
            case "keys":
                return dukptKey(body);
            case "terminal/update":
                return terminalUpdate(body);
            case "terminal/updateConfirm":
                return terminalUpdateConfirm(body);
            case "transaction":
                return cardSale(body, true);
            case "echo":
                return echo(body);
            case "sendSignature":
                return sendSignature(body);
            case "txImage":
                return txImage(body);
            default:
                if (endpoint.startsWith("users/mobile/phone/")) {
                    return phoneUsed(endpoint.substring("users/mobile/phone/".length()));
                }
                if (endpoint.startsWith("users/mobile/steps/")) {
                    return steps(endpoint.substring("users/mobile/steps/".length()));
                }
                if (endpoint.startsWith("vales/status/")) {
                    return valerasStatus(endpoint.substring("vales/status/".length()));
                }
                return null;
        }
    }

    /**
     * The card endpoints, by the "userToken:deviceToken" bearer; null (404) without a valid one.
     */
    public JsonElement routeCard(String endpoint, String bearer, String method, JsonObject body) {
        // The device part may be the device's id or its token (SessionUtils.getDeviceToken).
        final User user = bearerUser(bearer);
        if (user == null) {
            return null;
        }
        if ("card/stage".equals(endpoint)) {
            final JsonObject stageStatus = new JsonObject();
            stageStatus.addProperty("status", user.cardStage == 0 ? "none"
                    : user.cardStage == 1 && !user.cardDocuments.isEmpty() && user.cardAddress == null ? "incomplete" : "in_progress");
            stageStatus.addProperty("eligible", user.cardEligible);
            stageStatus.addProperty("reason", 0);
            final JsonObject answer = new JsonObject();
            answer.addProperty("stage", user.cardStage);
            answer.add("stageStatus", stageStatus);
            if ("POST".equals(method)) {
                // The Retrofit client (HesperJalsaLioStageStatusRequest) reads it inside "data".
                stageStatus.addProperty("reposition", false);
                return cardReply("OK", answer);
            }
            return answer;
        }
        switch (endpoint) {
            case "card/activation":
                return activateCard(user, body);
            case "card/summary":
                return cardSummary(user);
            case "card/block":
                return blockCard(user, body);
            case "card/nip":
                return changeNip(user, body, false);
            case "card/migrated-nip":
                return changeNip(user, body, true);
            case "card/movements":
                return cardMovements(user, body);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------------------------- card

    /** A photo of the card application (type 1 ID front, 2 ID back, 3 passport, 4 proof of address). */
    public JsonObject cardDocument(User user, JsonObject body) {
        final String type = string(body, "type");
        final String image = string(body, "image");
        if (!type.matches("[1-4]") || image.isEmpty()) {
            throw cardError("Documento no válido");
        }
        if (user.cardStage == 0) {
            user.cardStage = 1;
        }
        user.cardDocuments.put(type, image);
        return status(1, "OK");
    }

    /** The delivery address closes the application: the card is issued (stage 2, to activate). */
    public JsonObject cardAddress(User user, JsonObject body) {
        if (!body.has("primary_address") || !body.get("primary_address").isJsonObject()) {
            throw cardError("Falta la dirección");
        }
        user.cardAddress = body.getAsJsonObject("primary_address");
        saveAddress(user, user.cardAddress);
        if (body.has("shipment_address") && body.get("shipment_address").isJsonObject()) {
            saveAddress(user, body.getAsJsonObject("shipment_address"));
        }
        if (user.cardStage <= 1 && user.cardPan == null) {
            final java.util.Calendar expiry = java.util.Calendar.getInstance();
            expiry.add(java.util.Calendar.YEAR, 4);
            issueCard(user, String.format(Locale.ROOT, "%02d-%02d", expiry.get(java.util.Calendar.MONTH) + 1, expiry.get(java.util.Calendar.YEAR) % 100));
        }
        return status(1, "OK");
    }

    /** Keeps an address among the merchant's saved ones, with an id, unless the same one is there. */
    public void saveAddress(User user, JsonObject address) {
        final JsonObject saved = address.deepCopy();
        saved.remove("id");
        for (JsonObject known : user.addresses) {
            final JsonObject same = known.deepCopy();
            same.remove("id");
            if (same.equals(saved)) {
                return;
            }
        }
        saved.addProperty("id", user.addresses.size() + 1);
        saved.addProperty("userToken", user.userToken);
        user.addresses.add(saved);
    }

    /** The saved addresses (v1 address?userToken=) in "data". */
    public JsonObject savedAddresses(JsonObject query) {
        final User user = usersByToken.get(string(query, "userToken"));
        if (user == null) {
            throw new Reply(401, error("Sesión no válida"));
        }
        final JsonArray list = new JsonArray();
        user.addresses.forEach(list::add);
        final JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    /** Zip codes: the code, its state (one of STATES), the municipality's id and name, then its colonias. */
    public static final String[][] ZIP_CODES = {
        {"06000", "Ciudad de México", "15", "Cuauhtémoc", "Centro"},
        {"44160", "Jalisco", "39", "Guadalajara", "Americana", "Lafayette", "Arcos Vallarta"},
        {"64000", "Nuevo León", "39", "Monterrey", "Centro", "Obispado"},
        {"97000", "Yucatán", "50", "Mérida", "Centro", "Santa Ana", "Santiago"},
    };

    /** The state, municipality and colonias of a zip code (v2 users/zipCodeInfo?userToken=&zipCode=). */
    public JsonObject zipCodeInfo(JsonObject query) {
        if (!usersByToken.containsKey(string(query, "userToken"))) {
            throw new Reply(401, error("Sesión no válida"));
        }
        for (String[] row : ZIP_CODES) {
            if (row[0].equals(string(query, "zipCode"))) {
                final JsonObject state = new JsonObject();
                state.addProperty("id", java.util.Arrays.asList(STATES).indexOf(row[1]) + 1);
                state.addProperty("name", row[1]);
                final JsonObject municipality = new JsonObject();
                municipality.addProperty("id", Integer.parseInt(row[2]));
                municipality.addProperty("name", row[3]);
                final JsonArray colonias = new JsonArray();
                for (int i = 4; i < row.length; i++) {
                    colonias.add(row[i]);
                }
                final JsonObject answer = new JsonObject();
                answer.add("estado", state);
                answer.add("municipio", municipality);
                answer.add("colonias", colonias);
                answer.addProperty("message", "OK");
                return answer;
            }
        }
        throw new Reply(404, error("Código postal no encontrado"));
    }

    /** The legacy card panel (bp-card): the account with its card and movements grouped by day. */
    public JsonObject legacyCard(User user) {
        if (user.cardPan == null || user.cardStage < 3) {
            throw cardError("No tienes una tarjeta activa");
        }
        final JsonObject card = new JsonObject();
        card.addProperty("balance", user.cardBalance);
        final JsonArray days = new JsonArray();
        final java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        final Map<String, JsonObject> byDay = new java.util.LinkedHashMap<>();
        for (JsonObject movement : user.cardMovements) {
            long time;
            try {
                time = iso.parse(string(movement, "date")).getTime();
            } catch (java.text.ParseException e) {
                time = 0;
            }
            final String day = string(movement, "date").substring(0, 10);
            final JsonObject group = byDay.computeIfAbsent(day, d -> new JsonObject());
            if (!group.has("movimientos")) {
                group.addProperty("fecha", time);
                group.add("movimientos", new JsonArray());
                days.add(group);
            }
            final JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(string(movement, "movementId")));
            item.addProperty("tipo", string(movement, "type"));
            item.addProperty("monto", movement.get("amount").getAsBigDecimal());
            item.addProperty("fecha", time);
            item.addProperty("fecha_consumo", time);
            item.addProperty("descripcion", string(movement, "concept"));
            item.addProperty("descripcion_rentetor", string(movement, "concept"));
            item.addProperty("autorizacion", string(movement, "reference"));
            item.addProperty("proceso", false);
            group.getAsJsonArray("movimientos").add(item);
        }
        final JsonObject account = new JsonObject();
        account.add("tarjeta", card);
        account.addProperty("saldo_cuenta", user.cardBalance.toPlainString());
        account.addProperty("nombre_tarjeta_habiente", user.businessName);
        account.addProperty("estado", user.cardBlocked ? "bloqueada" : "activa");
        account.add("movimientos", days);
        final JsonObject info = new JsonObject();
        info.add("cuenta", account);
        final JsonObject answer = new JsonObject();
        answer.add("data", info);
        return answer;
    }

    /** The first eight digits of every card issued (the app pre-fills them: text_eight_digits_for_bp_card). */
    public static final String CARD_BIN = "53451200";

    /** Issues the merchant's card (16 digits passing Luhn, starting with CARD_BIN); stage 2 = to activate. */
    public synchronized String issueCard(User user, String expiry) {
        final StringBuilder pan = new StringBuilder(CARD_BIN);
        while (pan.length() < 15) {
            pan.append(random.nextInt(10));
        }
        for (int check = 0; check < 10; check++) {
            if (luhn(pan.toString() + check)) {
                pan.append(check);
                break;
            }
        }
        user.cardPan = pan.toString();
        user.cardExpiry = expiry;
        user.cardStage = 2;
        return user.cardPan;
    }

    /** A movement on the card: "abono" adds to the balance, "cargo" takes from it. */
    public synchronized JsonObject addCardMovement(User user, String type, BigDecimal amount, String concept) {
        final BigDecimal value = amount.setScale(2, RoundingMode.HALF_UP);
        user.cardBalance = "cargo".equals(type) ? user.cardBalance.subtract(value) : user.cardBalance.add(value);
        final JsonObject movement = new JsonObject();
        movement.addProperty("movementId", String.valueOf(user.cardMovements.size() + 1));
        movement.addProperty("type", type);
        movement.addProperty("amount", value);
        movement.addProperty("currency", "MXN");
        movement.addProperty("concept", concept);
        movement.addProperty("reference", String.format(Locale.ROOT, "%07d", random.nextInt(10000000)));
        movement.addProperty("inTransit", false);
        final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        movement.addProperty("date", format.format(new java.util.Date()));
        user.cardMovements.add(movement);
        return movement;
    }

    public static JsonObject cardReply(String message, JsonElement data) {
        final JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    /** A 422 with the reason in "errors", as ApiErrorParser reads it. */
    public static Reply cardError(String message) {
        return new Reply(422, error(message));
    }

    /** Activation (tarjeta, expiracion MM-YY, nip): the issued card's number and expiry, a 4-digit NIP. */
    public JsonObject activateCard(User user, JsonObject body) {
        final String pan = string(body, "tarjeta");
        final String expiry = string(body, "expiracion");
        final String nip = string(body, "nip");
        if (user.cardPan == null || user.cardStage != 2) {
            return status(0, "No tienes una tarjeta por activar");
        }
        if (!user.cardPan.equals(pan) || !expiry.equals(user.cardExpiry)) {
            return status(0, "Los datos de la tarjeta no coinciden");
        }
        if (!nip.matches("\\d{4}")) {
            return status(0, "El NIP debe tener 4 dígitos");
        }
        user.cardNip = nip;
        user.cardStage = 3;
        return status(1, "Tarjeta activada");
    }

    public JsonObject cardSummary(User user) {
        if (user.cardPan == null) {
            throw cardError("No tienes una tarjeta");
        }
        final JsonObject data = new JsonObject();
        data.addProperty("maskedPan", "**** **** **** " + user.cardPan.substring(12));
        data.addProperty("balance", user.cardBalance.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.addProperty("isActive", user.cardStage >= 3 && !user.cardBlocked);
        data.addProperty("status", user.cardBlocked ? "blocked" : user.cardStage >= 3 ? "active" : "inactive");
        data.addProperty("expirationDate", user.cardExpiry);
        data.addProperty("cardholder", user.businessName);
        data.addProperty("level", 2);
        return cardReply("OK", data);
    }

    /** lockCard true locks an active card, false unlocks a locked one; data tells whether it changed. */
    public JsonObject blockCard(User user, JsonObject body) {
        if (user.cardPan == null || user.cardStage < 3) {
            throw cardError("Tu tarjeta no está activa");
        }
        final boolean lock = body.has("lockCard") && body.get("lockCard").getAsBoolean();
        final boolean changed = lock != user.cardBlocked;
        user.cardBlocked = lock;
        return cardReply(lock ? "Tarjeta bloqueada" : "Tarjeta desbloqueada", new com.google.gson.JsonPrimitive(changed));
    }

    /** A new 4-digit NIP; for a migrated card (stage 4) the card number must come with it. */
    public JsonObject changeNip(User user, JsonObject body, boolean migrated) {
        final String nip = string(body, "nip");
        if (user.cardPan == null || (migrated ? user.cardStage != 4 : user.cardStage != 3)) {
            throw cardError("Tu tarjeta no admite este cambio de NIP");
        }
        if (migrated && !user.cardPan.equals(string(body, "pan"))) {
            throw cardError("El número de tarjeta no coincide");
        }
        if (!nip.matches("\\d{4}")) {
            throw cardError("El NIP debe tener 4 dígitos");
        }
        if (nip.equals(user.cardNip)) {
            throw cardError("El NIP nuevo debe ser distinto del anterior");
        }
        user.cardNip = nip;
        if (migrated) {
            user.cardStage = 3;
        }
        return cardReply("OK", new com.google.gson.JsonPrimitive("Success"));
    }

    /** Newest first, by pages (limit, page from 1). */
    public JsonObject cardMovements(User user, JsonObject body) {
        final int limit = Math.max(1, Integer.parseInt(string(body, "limit").isEmpty() ? "10" : string(body, "limit")));
        final int page = Math.max(1, Integer.parseInt(string(body, "page").isEmpty() ? "1" : string(body, "page")));
        final JsonArray movements = new JsonArray();
        final int total = user.cardMovements.size();
        for (int i = total - 1 - (page - 1) * limit; i >= 0 && i > total - 1 - page * limit; i--) {
            movements.add(user.cardMovements.get(i));
        }
        final JsonObject data = new JsonObject();
        data.addProperty("currentPage", page);
        data.addProperty("totalPages", (total + limit - 1) / limit);
        data.addProperty("totalRows", total);
        data.add("movements", movements);
        return cardReply("OK", data);
    }

    /** The merchant behind a "userToken:deviceToken" bearer, or null. */
    public User bearerUser(String bearer) {
        final String[] tokens = bearer == null ? new String[0] : bearer.split(":", 2);
        final User user = tokens.length == 2 ? usersByToken.get(tokens[0]) : null;
        final Device device = tokens.length != 2 ? null
                : devicesByToken.containsKey(tokens[1]) ? devicesByToken.get(tokens[1]) : devicesById.get(tokens[1]);
        return device != null && device.user == user ? user : null;
    }

    /** The referral program: the merchant's code, made once from its token. */
    public JsonElement routeReferral(String endpoint, String bearer) {
        final User user = bearerUser(bearer);
        if (user == null || !"referralCode".equals(endpoint)) {
            return null;
        }
        if (user.referralCode == null) {
            user.referralCode = md5Hex(user.userToken).substring(0, 8).toUpperCase(Locale.ROOT);
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("referralCode", user.referralCode);
        return answer;
    }

    /**
     * The account screens' endpoints: password reset, deposit accounts, notifications and
     * vouchers documents. Null when none serves the path; JsonNull for 204.
     */
    public JsonElement routeAccount(String method, String path, JsonObject body, String bearer) {
        if (!path.startsWith(API)) {
            return null;
        }
        final String endpoint = path.substring(API.length());
        if ("passwordReset".equals(endpoint)) {
            return passwordReset(body);
        }
        if ("vales/docsSync".equals(endpoint)) {
            return valesDocsSync(body);
        }
        if ("vales/docs".equals(endpoint)) {
            return valesDocUpload(body);
        }
        if ("vales/register".equals(endpoint)) {
            return valesRegister(body);
        }
        final User user = bearerUser(bearer);
        if (user == null) {
            return null;
        }
        if ("notifications/update".equals(endpoint)) {
            return readNotifications(user, body);
        }
        if ("users/documents".equals(endpoint)) {
            return cardDocument(user, body);
        }
        if ("users/address".equals(endpoint)) {
            return cardAddress(user, body);
        }
        if ("bp-card".equals(endpoint)) {
            // Posted, it is the onboarding's card application (its documents went to users/documents).
            return "GET".equals(method) ? legacyCard(user) : cardAddress(user, body);
        }
        if (endpoint.startsWith("notifications/")) {
            return notifications(user, endpoint.substring("notifications/".length()));
        }
        if ("paymentMethods".equals(endpoint)) {
            return "GET".equals(method) ? paymentMethods(user) : addPaymentMethod(user, body);
        }
        if (endpoint.startsWith("paymentMethods/")) {
            return changePaymentMethod(user, method, endpoint.substring("paymentMethods/".length()), body);
        }
        return null;
    }

    // -------------------------------------------------------------------------- transactions

    /** Records a sale on the device and returns it; the history and reports read these. */
    public synchronized Transaction recordSale(Device device, BigDecimal amount, BigDecimal tip, String maskedPAN,
                                               String cardIssuer, String captureMode, String latitude, String longitude) {
        final Transaction transaction = new Transaction();
        transaction.id = 1000 + transactions.size() + 1;
        transaction.device = device;
        transaction.amount = amount.setScale(2, RoundingMode.HALF_DOWN);
        transaction.tip = (tip == null ? BigDecimal.ZERO : tip).setScale(2, RoundingMode.HALF_DOWN);
        transaction.maskedPAN = maskedPAN;
        transaction.cardIssuer = cardIssuer;
        transaction.captureMode = captureMode;
        transaction.authorization = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        transaction.latitude = latitude;
        transaction.longitude = longitude;
        transaction.timestamp = System.currentTimeMillis();
        transactions.add(transaction);
        return transaction;
    }

    /**
     * The transaction endpoints, under the API path; the history (history/device/v1) is also
     * served at the server's root, where the history screens ask for it. Null for any other.
     */
    public JsonElement routeTransactions(String endpoint, JsonObject body, String bearer) {
        switch (endpoint) {
            case "history/device/v1":
                return history(bearer, body);
            case "ticketDetail":
                return ticketDetail(body);
            case "ticketInfo":
                return ticketInfo(body);
            case "txRefund":
                return refund(body);
            case "sendTicket":
                return sendTicket(body);
            case "reports/create":
            case "reports/send":
            case "reports/download":
                return report(endpoint.substring("reports/".length()), bearer, body);
            default:
                return null;
        }
    }

    /** The device of a "userToken:deviceToken" bearer, or null. */
    public Device bearerDevice(String bearer) {
        final String[] tokens = bearer == null ? new String[0] : bearer.split(":", 2);
        final User user = tokens.length == 2 ? usersByToken.get(tokens[0]) : null;
        final Device device = tokens.length == 2 ? deviceOf(tokens[1]) : null;
        return user != null && device != null && device.user == user ? device : null;
    }

    /** A device by its token or by its phone id. */
    public Device deviceOf(String tokenOrId) {
        final Device device = devicesByToken.get(tokenOrId);
        return device != null ? device : devicesById.get(tokenOrId);
    }

    /** The device's transactions, newest first, pageSize (20) from "next"; next is null on the last page. */
    public JsonElement history(String bearer, JsonObject query) {
        final Device device = bearerDevice(bearer);
        if (device == null) {
            throw new IllegalArgumentException("Sesión no válida");
        }
        final List<Transaction> list = transactionsOf(device, 0, Long.MAX_VALUE);
        java.util.Collections.reverse(list);
        final int start = string(query, "next").isEmpty() ? 0 : Integer.parseInt(string(query, "next"));
        final int size = string(query, "pageSize").isEmpty() ? 20 : Integer.parseInt(string(query, "pageSize"));
        final JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + size); i++) {
            page.add(transactionJson(list.get(i)));
        }
        final JsonObject deviceJson = new JsonObject();
        deviceJson.addProperty("id", devicesOf(device.user).indexOf(device) + 1);
        deviceJson.addProperty("label", device.label);
        final JsonObject user = new JsonObject();
        user.addProperty("merchantName", device.user.businessName);
        user.addProperty("legalName", device.user.businessName);
        final JsonObject answer = new JsonObject();
        answer.add("transactions", page);
        answer.add("device", deviceJson);
        answer.add("user", user);
        if (start + size < list.size()) {
            answer.addProperty("next", start + size);
        }
        return answer;
    }

    public JsonObject transactionJson(Transaction transaction) {
        final JsonObject json = new JsonObject();
        json.addProperty("id", transaction.id);
        json.addProperty("type", "venta");
        json.addProperty("authorization", transaction.authorization);
        json.addProperty("refund", transaction.refund);
        json.addProperty("latitude", transaction.latitude);
        json.addProperty("longitude", transaction.longitude);
        json.addProperty("maskedPAN", transaction.maskedPAN);
        json.addProperty("amount", transaction.amount);
        json.addProperty("tip", transaction.tip);
        json.addProperty("cardIssuer", transaction.cardIssuer);
        json.addProperty("appLabel", transaction.appLabel);
        json.addProperty("timestamp", transaction.timestamp);
        json.addProperty("withSignature", transaction.withSignature);
        json.addProperty("captureMode", transaction.captureMode);
        json.addProperty("urlHash", Long.toString(transaction.id, 36));
        return json;
    }

    /** The transaction of that id recorded on a device of the same merchant, or null. */
    public Transaction findTransaction(Device device, String id) {
        for (Transaction transaction : transactions) {
            if (String.valueOf(transaction.id).equals(id) && transaction.device.user == device.user) {
                return transaction;
            }
        }
        return null;
    }

    /** A known e-mail gets the reset mail (counted as sent); an unknown one is refused. */
    public JsonObject passwordReset(JsonObject body) {
        final User user = usersByEmail.get(string(body, "email").toLowerCase(Locale.ROOT));
        final JsonObject answer = new JsonObject();
        answer.addProperty("success", user != null);
        answer.addProperty("details", user != null ? "Correo enviado a " + user.email : "El correo no está registrado");
        return answer;
    }

    /** The device a vouchers request names (dispositivo), by its id or its token. */
    public Device valesDevice(JsonObject body) {
        return devicesById.containsKey(string(body, "dispositivo"))
                ? devicesById.get(string(body, "dispositivo")) : devicesByToken.get(string(body, "dispositivo"));
    }

    /**
     * The vouchers contract signed on a device (firma, a base64 image): its vouchers status becomes
     * signed (2); an unknown device or an empty signature is refused.
     */
    public JsonObject valesRegister(JsonObject body) {
        final Device device = valesDevice(body);
        if (device == null || java.util.Base64.getDecoder().decode(string(body, "firma")).length == 0) {
            return status(0, "Firma no válida");
        }
        device.valerasStatus = 2;
        return status(1, "OK");
    }

    /** The vouchers documents the device has uploaded, by key. */
    public JsonObject valesDocsSync(JsonObject body) {
        final Device device = valesDevice(body);
        if (device == null) {
            return status(0, "Dispositivo no habilitado");
        }
        final JsonObject answer = status(1, "OK");
        answer.add("documentos", gson.toJsonTree(device.valerasDocs));
        return answer;
    }

    /**
     * One vouchers document (base64 image) of a device: kept under its key as the MD5 of its
     * bytes; an empty image is refused.
     */
    public JsonObject valesDocUpload(JsonObject body) {
        final Device device = valesDevice(body);
        final String key = string(body, "documento");
        final byte[] image = java.util.Base64.getDecoder().decode(string(body, "imagen"));
        if (device == null || key.isEmpty() || image.length == 0) {
            throw new IllegalArgumentException("Documento no válido");
        }
        device.valerasDocs.put(key, md5Hex(new String(image, StandardCharsets.ISO_8859_1)));
        return status(1, "OK");
    }

    /** A page (1-based, 10 a page) of the merchant's notifications, newest first. */
    public JsonObject notifications(User user, String page) {
        final int index = Math.max(1, Integer.parseInt(page));
        final JsonArray data = new JsonArray();
        for (int i = user.notifications.size() - 1 - (index - 1) * 10, n = 0; i >= 0 && n < 10; i--, n++) {
            data.add(user.notifications.get(i));
        }
        final JsonObject answer = status(1, "OK");
        answer.add("data", data);
        return answer;
    }

    /** Marks the listed notifications (idNotif) as read at their dateRead. */
    public JsonObject readNotifications(User user, JsonObject body) {
        int read = 0;
        final JsonArray entries = body != null && body.has("notifications") ? body.getAsJsonArray("notifications") : new JsonArray();
        for (JsonElement element : entries) {
            final JsonObject request = element.getAsJsonObject();
            for (JsonObject entry : user.notifications) {
                if (string(entry, "id").equals(string(request, "idNotif"))) {
                    entry.addProperty("is_new", 0);
                    entry.addProperty("readed_time", string(request, "dateRead"));
                    read++;
                }
            }
        }
        final JsonObject answer = status(1, "OK");
        answer.addProperty("read", read);
        return answer;
    }

    public JsonObject paymentMethods(User user) {
        final JsonArray data = new JsonArray();
        for (JsonObject entry : user.paymentMethods) {
            data.add(entry);
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("message", "OK");
        answer.add("data", data);
        return answer;
    }

    /** A new deposit account from the request's fields (tipo_cuenta 2 a debit card, else a CLABE); the first one is the default. */
    public JsonObject addPaymentMethod(User user, JsonObject body) {
        final JsonObject entry = body.deepCopy();
        entry.remove("password");
        entry.addProperty("tipo", body.has("tipo_cuenta") && body.get("tipo_cuenta").getAsInt() == 2 ? "tarjeta" : "clabe");
        entry.addProperty("banco", "N/A");
        entry.addProperty("id", String.valueOf(nextPaymentMethodId++));
        entry.addProperty("id_usuario", user.userToken);
        entry.addProperty("default", user.paymentMethods.isEmpty());
        user.paymentMethods.add(entry);
        final JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        answer.addProperty("message", "Cuenta agregada");
        answer.add("data", entry);
        return answer;
    }

    /**
     * With the merchant's password: PUT with default=true makes the account the default (200);
     * POST deletes it (204). 403 is not told apart: a wrong password answers 400.
     */
    public JsonElement changePaymentMethod(User user, String method, String id, JsonObject body) {
        JsonObject entry = null;
        for (JsonObject candidate : user.paymentMethods) {
            if (id.equals(string(candidate, "id"))) {
                entry = candidate;
            }
        }
        if (entry == null) {
            return null;
        }
        final String password = string(body, "password");
        if (!user.passwordHash.equalsIgnoreCase(password) && !user.passwordHash.equals(md5Hex(password))) {
            throw new IllegalArgumentException("Contraseña incorrecta");
        }
        if ("PUT".equals(method)) {
            if (body.has("default") && body.get("default").getAsBoolean()) {
                for (JsonObject other : user.paymentMethods) {
                    other.addProperty("default", other == entry);
                }
            }
            final JsonObject answer = new JsonObject();
            answer.addProperty("status", "ok");
            answer.addProperty("message", "Cuenta actualizada");
            answer.add("data", entry);
            return answer;
        }
        user.paymentMethods.remove(entry);
        return JsonNull.INSTANCE;
    }

    /** One ticket (idTransaction) for the device (id), as its response fields. */
    public JsonObject ticketDetail(JsonObject body) {
        final Device device = deviceOf(string(body, "id"));
        final Transaction transaction = device == null ? null : findTransaction(device, string(body, "idTransaction"));
        if (transaction == null) {
            return status(0, "Transacción no encontrada");
        }
        final JsonObject fields = new JsonObject();
        fields.addProperty("tran_idtransaccion", String.valueOf(transaction.id));
        fields.addProperty("tran_monto", transaction.amount);
        fields.addProperty("tran_propina", transaction.tip);
        fields.addProperty("tran_fechahora", transaction.timestamp);
        fields.addProperty("tran_latitud", transaction.latitude);
        fields.addProperty("tran_longitud", transaction.longitude);
        fields.addProperty("tran_devolucion", transaction.refund ? 1 : 0);
        fields.addProperty("tran_existe_firma", transaction.withSignature ? 1 : 0);
        fields.addProperty("tran_captura", transaction.captureMode);
        // The masked PAN as a track 2 ("PAN="), which the receipts cut at the '='.
        fields.addProperty("tran_t2m", transaction.maskedPAN + "=");
        fields.addProperty("tran_tipotarjeta", transaction.cardIssuer);
        fields.addProperty("tran_app_label", transaction.appLabel != null ? transaction.appLabel : transaction.cardIssuer);
        fields.addProperty("resp_autorizacion", transaction.authorization);
        fields.addProperty("disp_etiqueta", transaction.device.label);
        // The signature's path after the app's signatureBaseUrl (signatures/{urlHash}).
        fields.addProperty("tran_url", Long.toString(transaction.id, 36));
        final JsonObject answer = status(1, "OK");
        answer.addProperty("idTransaction", String.valueOf(transaction.id));
        answer.addProperty("amount", transaction.amount);
        answer.addProperty("tip", transaction.tip);
        answer.addProperty("totalAmount", transaction.amount.add(transaction.tip));
        answer.addProperty("authorization", transaction.authorization);
        answer.addProperty("pan", transaction.maskedPAN);
        answer.add("responseFields", fields);
        return answer;
    }

    /**
     * The printable ticket of a sale (idTransaction) of the device (id): the sale's response fields
     * and its merchant's, with no status key; an unknown sale answers with a status (an error to
     * the app).
     */
    public JsonObject ticketInfo(JsonObject body) {
        final JsonObject detail = ticketDetail(body);
        if (!detail.has("responseFields")) {
            return detail;
        }
        final Device device = deviceOf(string(body, "id"));
        final JsonObject fields = detail.getAsJsonObject("responseFields");
        final User user = device.user;
        fields.addProperty("usua_nombrecomercial", user == null || user.businessName == null ? "" : user.businessName);
        fields.addProperty("usua_razonsocial", user == null || user.businessName == null ? "" : user.businessName);
        fields.addProperty("usua_calle", "");
        fields.addProperty("usua_numeroexterior", "");
        fields.addProperty("usua_numerointerior", "");
        fields.addProperty("usua_municipio", "");
        fields.addProperty("usua_estado", "");
        fields.addProperty("tran_nombretarjetahabiente", "");
        return fields;
    }

    /** Refunds the sale (saleid) of the device (id) when price is its amount plus tip. */
    public JsonObject refund(JsonObject body) {
        final Device device = deviceOf(string(body, "id"));
        final Transaction transaction = device == null ? null : findTransaction(device, string(body, "saleid"));
        if (transaction == null) {
            return status(0, "Transacción no encontrada");
        }
        if (transaction.refund) {
            return status(0, "La transacción ya fue devuelta");
        }
        final String price = string(body, "price");
        if (price.isEmpty() || new BigDecimal(price).compareTo(transaction.amount.add(transaction.tip)) != 0) {
            return status(0, "El monto no coincide con la venta");
        }
        transaction.refund = true;
        final JsonObject answer = status(1, "Devolución realizada");
        answer.addProperty("authorization", transaction.authorization);
        return answer;
    }

    /**
     * Mails the ticket to the recipients (rcpt) when it belongs to the device (deviceID): one
     * result (rcpt, status) per recipient.
     */
    public JsonElement sendTicket(JsonObject body) {
        final Device device = deviceOf(string(body, "deviceID"));
        final Transaction transaction = device == null ? null : findTransaction(device, string(body, "ticket"));
        final JsonElement rcpt = body.get("rcpt");
        if (transaction == null || rcpt == null || !rcpt.isJsonArray() || rcpt.getAsJsonArray().size() == 0) {
            return status(0, "No se pudo enviar el ticket");
        }
        final JsonArray results = new JsonArray();
        for (JsonElement to : rcpt.getAsJsonArray()) {
            transaction.mailedTo.add(to.getAsString());
            final JsonObject result = new JsonObject();
            result.addProperty("rcpt", to.getAsString());
            result.addProperty("status", "sent");
            results.add(result);
        }
        return results;
    }

    /**
     * The report of a device over a range. create: the summary and the printable ticket; send:
     * mails it (inicio, fin, dispositivo, rcpt); download: a PDF in base64, 204 when the range has
     * no transactions. Refunded sales count as refunds, out of the totals.
     */
    public JsonElement report(String action, String bearer, JsonObject body) {
        final boolean send = "send".equals(action);
        final Device device = bearerDevice(bearer);
        final Device reported = deviceOf(string(body, send ? "dispositivo" : "device"));
        if (device == null || reported == null || reported.user != device.user) {
            throw new IllegalArgumentException("Sesión no válida");
        }
        final long from = parseDate(string(body, send ? "inicio" : "date_ini"));
        final long to = parseDate(string(body, send ? "fin" : "date_fin"));
        final List<Transaction> list = transactionsOf(reported, from, to);
        BigDecimal subtotal = BigDecimal.ZERO;
        BigDecimal tips = BigDecimal.ZERO;
        int sales = 0;
        int refunds = 0;
        final Map<String, BigDecimal> byIssuer = new java.util.TreeMap<>();
        final Map<String, Integer> countByIssuer = new HashMap<>();
        for (Transaction transaction : list) {
            if (transaction.refund) {
                refunds++;
                continue;
            }
            sales++;
            subtotal = subtotal.add(transaction.amount);
            tips = tips.add(transaction.tip);
            final String issuer = transaction.cardIssuer == null ? "OTRA" : transaction.cardIssuer;
            byIssuer.put(issuer, byIssuer.getOrDefault(issuer, BigDecimal.ZERO).add(transaction.amount.add(transaction.tip)));
            countByIssuer.put(issuer, countByIssuer.getOrDefault(issuer, 0) + 1);
        }
        final BigDecimal total = subtotal.add(tips);
        if (send) {
            final JsonElement rcpt = body.get("rcpt");
            if (rcpt == null || !rcpt.isJsonArray() || rcpt.getAsJsonArray().size() == 0) {
                throw new IllegalArgumentException("Sin destinatario");
            }
            mailedReports.add(rcpt.getAsJsonArray() + " " + string(body, "inicio") + " - " + string(body, "fin") + " " + total);
            return status(1, "OK");
        }
        if ("download".equals(action)) {
            if (list.isEmpty()) {
                return JsonNull.INSTANCE;
            }
            final JsonObject answer = new JsonObject();
            answer.addProperty("base64", Base64.getEncoder().encodeToString(reportPdf(reported, list, total)));
            return answer;
        }
        final JsonObject summary = new JsonObject();
        summary.addProperty("subtotal", subtotal.toPlainString());
        summary.addProperty("tip", tips.toPlainString());
        summary.addProperty("total", total.toPlainString());
        summary.addProperty("total_transactions", sales);
        final JsonObject ticket = summary.deepCopy();
        final JsonArray issuers = new JsonArray();
        for (Map.Entry<String, BigDecimal> entry : byIssuer.entrySet()) {
            final JsonObject issuer = new JsonObject();
            issuer.addProperty("marca", entry.getKey());
            issuer.addProperty("total_amount", entry.getValue().toPlainString());
            issuer.addProperty("total_transactions", countByIssuer.get(entry.getKey()));
            issuers.add(issuer);
        }
        ticket.add("emisor", issuers);
        ticket.add("tipo", new JsonArray());
        ticket.addProperty("commerce", reported.user.businessName);
        ticket.addProperty("dispositivo", reported.label);
        ticket.addProperty("devoluciones", refunds);
        final JsonObject answer = new JsonObject();
        answer.add("resumen", summary);
        answer.add("ticket", ticket);
        return answer;
    }

    /** The device's transactions with from <= timestamp <= to, oldest first. */
    public List<Transaction> transactionsOf(Device device, long from, long to) {
        final List<Transaction> list = new ArrayList<>();
        for (Transaction transaction : transactions) {
            if (transaction.device == device && transaction.timestamp >= from && transaction.timestamp <= to) {
                list.add(transaction);
            }
        }
        return list;
    }

    /** The report screen's dates, "yyyy-MM-dd'T'HH:mm:ss.SSSZ". */
    public static long parseDate(String text) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("Fecha no válida: " + text);
        }
    }

    /** A one-page PDF listing the transactions and the total. */
    public static byte[] reportPdf(Device device, List<Transaction> list, BigDecimal total) {
        final StringBuilder text = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL (Reporte " + device.label + ") Tj T*");
        for (Transaction transaction : list) {
            text.append(" (").append(transaction.id).append(' ').append(transaction.amount.add(transaction.tip))
                    .append(transaction.refund ? " devuelta" : "").append(") Tj T*");
        }
        text.append(" (Total ").append(total).append(") Tj ET");
        final String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        final StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        final int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        final int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Username and MD5 password: the user token and how many devices the merchant has. */
    public JsonObject login(JsonObject body) {
        final User user = usersByEmail.get(string(body, "username").toLowerCase(Locale.ROOT));
        if (user == null || !user.passwordHash.equalsIgnoreCase(string(body, "password"))) {
            return status(0, "Usuario o contraseña incorrectos");
        }
        final JsonObject answer = status(1, "OK");
        answer.addProperty("userToken", user.userToken);
        answer.addProperty("devices", devicesOf(user).size());
        answer.addProperty("tempPassword", false);
        return answer;
    }

    /** An unused activation token registers the phone (deviceID) to the token's merchant. */
    public JsonObject activateToken(JsonObject body) {
        final String token = string(body, "token").toUpperCase(Locale.ROOT);
        final String deviceID = string(body, "deviceID");
        final User user = activationTokens.get(token);
        if (user == null || deviceID.isEmpty()) {
            return status(0, "El token no es válido");
        }
        activationTokens.remove(token);
        final Device device = newDevice(user, deviceID, "Dispositivo " + (devicesOf(user).size() + 1));
        final JsonObject answer = status(1, "OK");
        answer.addProperty("deviceToken", device.deviceToken);
        return answer;
    }

    /**
     * Sets the PIN of a phone. With a user token: a new device with the label, or, with a
     * deviceToken, that existing device moved to this phone. Without one: the phone must already
     * be registered (token activation).
     */
    public JsonObject setDevicePin(JsonObject body) {
        final String pin = string(body, "pin");
        final String deviceID = string(body, "deviceID");
        if (!pin.matches("\\d{4}") || deviceID.isEmpty()) {
            return status(0, "El PIN debe tener 4 dígitos");
        }
        final String userToken = string(body, "userToken");
        Device device;
        if (!userToken.isEmpty()) {
            final User user = usersByToken.get(userToken);
            if (user == null) {
                return status(0, "Sesión no válida");
            }
            final String deviceToken = string(body, "deviceToken");
            if (deviceToken.isEmpty()) {
                final String label = string(body, "label");
                device = newDevice(user, deviceID, label.isEmpty() ? "Dispositivo " + (devicesOf(user).size() + 1) : label);
            } else {
                device = devicesByToken.get(deviceToken);
                if (device == null || device.user != user) {
                    return status(0, "Dispositivo no encontrado");
                }
                devicesById.remove(device.deviceID);
                device.deviceID = deviceID;
                devicesById.put(deviceID, device);
            }
        } else {
            device = devicesById.get(deviceID);
            if (device == null) {
                return status(0, "Dispositivo no habilitado");
            }
        }
        device.pin = pin;
        return session(device);
    }

    /** The merchant's devices, by user token. */
    public JsonElement userDevices(JsonObject body) {
        final User user = usersByToken.get(string(body, "userToken"));
        if (user == null) {
            return status(0, "Sesión no válida");
        }
        final JsonArray list = new JsonArray();
        for (Device device : devicesOf(user)) {
            final JsonObject item = new JsonObject();
            item.addProperty("label", device.label);
            item.addProperty("token", device.deviceToken);
            list.add(item);
        }
        return list;
    }

    /** PIN log-in of a registered phone. */
    public JsonObject authPin(JsonObject body) {
        final Device device = devicesById.get(string(body, "deviceID"));
        if (device == null || device.pin == null) {
            return status(0, "Dispositivo no habilitado");
        }
        if (!device.pin.equals(string(body, "pin"))) {
            return status(0, "PIN incorrecto");
        }
        final JsonObject answer = session(device);
        final String version = string(body, "appVersion");
        if (olderThan(version, minimumAppVersion)) {
            answer.addProperty("versionVerification", 3);
            answer.addProperty("statusInfo", "Actualiza la app a la versión " + minimumAppVersion + " para seguir cobrando");
        } else if (olderThan(version, latestAppVersion)) {
            answer.addProperty("versionVerification", 2);
            answer.addProperty("statusInfo", "Hay una nueva versión de la app: " + latestAppVersion);
        }
        return answer;
    }

    /**
     * Another app's log-in by the merchant's user token (token): the caller's id (id) becomes one of the
     * merchant's devices, whose sales are the merchant's; the fee, the months in the older keys (q6) and the date.
     */
    public JsonObject authUserToken(JsonObject body) {
        final User user = usersByToken.get(string(body, "token"));
        final String id = string(body, "id");
        if (user == null || id.isEmpty() || devicesById.containsKey(id) && devicesById.get(id).user != user) {
            return status(0, "El token no es válido");
        }
        if (!devicesById.containsKey(id)) {
            newDevice(user, id, "Integración");
        }
        final JsonObject answer = status(1, "OK");
        answer.addProperty("baseFee", user.baseFee);
        answer.addProperty("date", new java.util.Date().toString());
        final JsonArray q6 = new JsonArray();
        for (JsonElement plan : user.msiConfiguration) {
            final JsonObject legacy = new JsonObject();
            legacy.add("intervalos_sin_intereses", plan.getAsJsonObject().get("installments"));
            legacy.add("monto_minimo", plan.getAsJsonObject().get("minAmount"));
            q6.add(legacy);
        }
        answer.add("q6", q6);
        return answer;
    }

    /**
     * Another app's log-in by both tokens (userToken, deviceToken): the caller's id (deviceID) names that
     * device from now on (201 the first time, 200 after), with the session a PIN log-in gives.
     */
    public JsonObject tokenNToken(JsonObject body) {
        final Device device = devicesByToken.get(string(body, "deviceToken"));
        final String id = string(body, "deviceID");
        if (device == null || id.isEmpty() || !device.user.userToken.equals(string(body, "userToken"))
                || devicesById.containsKey(id) && devicesById.get(id) != device) {
            // The app takes any 200 as a log-in, so a refusal is a 401.
            throw new Reply(401, status(0, "El token no es válido"));
        }
        if (devicesById.put(id, device) == null) {
            throw new Reply(201, session(device));
        }
        return session(device);
    }

    /** Dotted versions compared number by number ("4.2.8" is older than "4.10"). */
    public static boolean olderThan(String version, String other) {
        final String[] a = version.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            final int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            final int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    /** A new PIN for the phone whose id is given. */
    public JsonObject resetPin(JsonObject body) {
        final Device device = devicesById.get(string(body, "id"));
        final String pin = string(body, "pin");
        if (device == null) {
            return status(0, "Dispositivo no habilitado");
        }
        if (!pin.matches("\\d{4}")) {
            return status(0, "El PIN debe tener 4 dígitos");
        }
        device.pin = pin;
        return status(1, "OK");
    }

    /** Vouchers status of the device: 404 for an unknown one. */
    public JsonObject valerasStatus(String deviceID) {
        final Device device = devicesById.get(deviceID);
        if (device == null) {
            return null;
        }
        final JsonObject answer = new JsonObject();
        answer.addProperty("status", device.valerasStatus);
        return answer;
    }

    /**
     * Voucher cards ("vales"): the stand-in's own made-up issuer prefixes, sample data and not real
     * BINs. Only the server knows a voucher card; the app has no patterns for them.
     */
    public static final String[] VOUCHER_PREFIXES = {"990101", "990202", "990303", "990404"};

    /**
     * An approved sale of a voucher card is a voucher sale: its reply says whether the device's
     * vouchers terms are signed (firmadoVales "1" when vales/status is 2, else "0") and whether it is
     * the merchant's first voucher sale (firstVales "1" or "0").
     */
    public void voucherSale(Device device, String pan, JsonObject reply) {
        if (java.util.Arrays.stream(VOUCHER_PREFIXES).anyMatch(pan::startsWith)) {
            final boolean first = sales.values().stream().noneMatch(earlier ->
                    earlier.device.user == device.user && earlier.reply != null && earlier.reply.has("firmadoVales"));
            reply.addProperty("firmadoVales", device.valerasStatus == 2 ? "1" : "0");
            reply.addProperty("firstVales", first ? "1" : "0");
        }
    }

    /**
     * A new merchant (email, MD5 password, phone, optional referral code): 201 with the onboarding
     * id and the user token ("sub_id"); 422 with the field's messages for a taken email or phone.
     */
    public JsonObject signUp(JsonObject body) {
        final String email = string(body, "email").trim();
        final String phone = string(body, "phone").replaceAll("\\D", "");
        final JsonObject invalid = new JsonObject();
        if (!email.contains("@")) {
            invalid.add("email", messages("El correo no es válido"));
        } else if (usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
            invalid.add("email", messages("El correo ya está registrado"));
        }
        if (phone.length() != 10) {
            invalid.add("phone", messages("El teléfono debe tener 10 dígitos"));
        }
        if (invalid.size() > 0) {
            invalid.addProperty("success", false);
            invalid.addProperty("message", "Datos no válidos");
            throw new Reply(422, invalid);
        }
        final User user = new User();
        user.email = email;
        // Sign-up sends the password as typed; log-in sends its MD5.
        user.passwordHash = md5Hex(string(body, "password"));
        user.businessName = email;
        user.userToken = newToken(16);
        usersByEmail.put(email.toLowerCase(Locale.ROOT), user);
        usersByToken.put(user.userToken, user);
        final Onboarding onboarding = new Onboarding();
        onboarding.id = newToken(8);
        onboarding.phone = phone;
        onboarding.referralCode = string(body, "referralCode");
        onboarding.user = user;
        onboarding.userId = onboardings.size() + 1;
        onboarding.smsCode = newSmsCode();
        onboardings.put(onboarding.id, onboarding);
        final JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "OK");
        answer.addProperty("on_boarding_id", onboarding.id);
        answer.addProperty("user_id", onboarding.userId);
        answer.addProperty("sub_id", user.userToken);
        throw new Reply(201, answer);
    }

    /** A new 6-digit SMS code. */
    public String newSmsCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    /** The onboarding the request names; 404 (Reply) for an unknown id. */
    public Onboarding onboarding(JsonObject body) {
        final Onboarding onboarding = onboardings.get(string(body, "onboardingId"));
        if (onboarding == null) {
            throw new Reply(404, error("No existe el registro"));
        }
        return onboarding;
    }

    /**
     * Sign-in with an identity provider (google, facebook, huawei). The token is the provider's
     * unsigned JWT, whose claims (iss, sub, email, given_name, family_name) name the person; one of
     * another provider is refused (401). The merchant with that e-mail logs in (newUser 0: its token
     * and how many devices it has); anyone else is new (newUser 1: the names to sign up with).
     */
    public JsonObject socialSignIn(String provider, JsonObject body) {
        final String[] parts = string(body, "token").split("\\.");
        final JsonObject claims = parts.length < 2 ? new JsonObject()
                : JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!provider.equals(string(claims, "iss")) || string(claims, "sub").isEmpty()) {
            throw new Reply(401, error("Token no válido"));
        }
        final JsonObject person = new JsonObject();
        person.addProperty("snProvider", provider);
        person.addProperty("snUserId", string(claims, "sub"));
        final JsonObject answer = status(1, "OK");
        answer.add("snUserInfo", person);
        final User user = usersByEmail.get(string(claims, "email").toLowerCase(Locale.ROOT));
        final JsonObject data = new JsonObject();
        if (user != null) {
            data.addProperty("deviceCount", devicesById.values().stream().filter(d -> d.user == user).count());
            data.addProperty("userToken", user.userToken);
            answer.add("bpData", data);
        } else {
            data.addProperty("nombre", string(claims, "given_name"));
            data.addProperty("apellido", string(claims, "family_name"));
            data.addProperty("email", string(claims, "email"));
            answer.add("userData", data);
        }
        answer.addProperty("newUser", user != null ? 0 : 1);
        return answer;
    }

    /** An answer whose data holds one flag. */
    public static JsonObject data(String flag, boolean value) {
        final JsonObject data = new JsonObject();
        data.addProperty(flag, value);
        final JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("message", "OK");
        answer.addProperty("statusCode", 200);
        return answer;
    }

    /** 422 with the messages in "errors". */
    public static Reply invalid(String message) {
        final JsonObject answer = new JsonObject();
        answer.add("errors", messages(message));
        answer.addProperty("message", message);
        answer.addProperty("statusCode", 422);
        return new Reply(422, answer);
    }

    /** The SMS code of the onboarding's phone: completed when it is the code last sent. */
    public JsonObject confirmPhone(JsonObject body) {
        final Onboarding onboarding = onboarding(body);
        final boolean right = onboarding.smsCode != null && onboarding.smsCode.equals(string(body, "code").trim());
        if (right) {
            onboarding.phoneVerified = true;
            onboarding.smsCode = null;
        }
        return data("completed", right);
    }

    /** A new 10-digit phone for an onboarding whose phone is not yet confirmed; a new code is sent. */
    public JsonObject updatePhone(JsonObject body) {
        final Onboarding onboarding = onboarding(body);
        final String phone = string(body, "phone").replaceAll("\\D", "");
        if (phone.length() != 10 || onboarding.phoneVerified) {
            throw invalid("El teléfono debe tener 10 dígitos");
        }
        onboarding.phone = phone;
        onboarding.smsCode = newSmsCode();
        final JsonObject answer = new JsonObject();
        answer.addProperty("data", phone);
        answer.addProperty("message", "OK");
        answer.addProperty("statusCode", 200);
        return answer;
    }

    /** A new SMS code, while the phone is not yet confirmed. */
    public JsonObject resendCode(JsonObject body) {
        final Onboarding onboarding = onboarding(body);
        if (!onboarding.phoneVerified) {
            onboarding.smsCode = newSmsCode();
        }
        return data("success", !onboarding.phoneVerified);
    }

    /** Industries with their commercial activities (bpId), societies and states of the country. */
    public static final String[][] INDUSTRIES = {
        {"Alimentos y bebidas", "1:Restaurante", "2:Cafetería", "3:Tienda de abarrotes"},
        {"Comercio", "4:Ropa y calzado", "5:Papelería", "6:Ferretería"},
        {"Servicios", "7:Salón de belleza", "8:Taller mecánico", "9:Consultorio"},
    };
    public static final String[][] SOCIETIES = {{"1", "S.A. de C.V.", "Sociedad Anónima de Capital Variable"},
        {"2", "S. de R.L.", "Sociedad de Responsabilidad Limitada"}, {"3", "S.C.", "Sociedad Civil"}};
    public static final String[] STATES = {"Aguascalientes", "Baja California", "Ciudad de México", "Jalisco",
        "Nuevo León", "Puebla", "Querétaro", "Yucatán"};

    public JsonObject catalog(Object table) {
        final JsonArray list = new JsonArray();
        if (table == INDUSTRIES) {
            for (String[] row : INDUSTRIES) {
                final JsonObject industry = new JsonObject();
                industry.addProperty("name", row[0]);
                final JsonArray activities = new JsonArray();
                for (int i = 1; i < row.length; i++) {
                    final String[] parts = row[i].split(":", 2);
                    final JsonObject activity = new JsonObject();
                    activity.addProperty("bpId", Integer.parseInt(parts[0]));
                    activity.addProperty("name", parts[1]);
                    activities.add(activity);
                }
                industry.add("commercialActivities", activities);
                list.add(industry);
            }
        } else if (table == SOCIETIES) {
            for (String[] row : SOCIETIES) {
                final JsonObject society = new JsonObject();
                society.addProperty("id", Integer.parseInt(row[0]));
                society.addProperty("abreviatura", row[1]);
                society.addProperty("nombre", row[2]);
                list.add(society);
            }
        } else {
            for (int i = 0; i < STATES.length; i++) {
                final JsonObject state = new JsonObject();
                state.addProperty("id", i + 1);
                state.addProperty("nombre", STATES[i]);
                list.add(state);
            }
        }
        final JsonObject answer = new JsonObject();
        answer.add("data", list);
        answer.addProperty("message", "OK");
        answer.addProperty("statusCode", 200);
        return answer;
    }

    /** Whether the commercial activity id is one of the catalog's. */
    public static boolean knownActivity(int bpId) {
        for (String[] row : INDUSTRIES) {
            for (int i = 1; i < row.length; i++) {
                if (row[i].startsWith(bpId + ":")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The business data of a confirmed phone: a commercial name and a known activity; a legal
     * person ("persona moral") also needs its business name, a society and a 12-character RFC
     * (13 for a natural person's, when given).
     */
    public JsonObject businessInfo(JsonObject body) {
        final Onboarding onboarding = onboarding(body);
        if (!onboarding.phoneVerified) {
            throw invalid("Primero confirma tu teléfono");
        }
        final boolean legal = "persona moral".equals(string(body, "legalPersonality"));
        final String rfc = string(body, "rfc").trim();
        if (string(body, "commercialName").trim().isEmpty()) {
            throw invalid("Escribe el nombre comercial");
        }
        if (!body.has("commercialActivityId") || body.get("commercialActivityId").isJsonNull()
                || !knownActivity(body.get("commercialActivityId").getAsInt())) {
            throw invalid("Elige el giro de tu negocio");
        }
        if (legal && (string(body, "businessName").trim().isEmpty() || !body.has("societyId")
                || body.get("societyId").isJsonNull())) {
            throw invalid("Escribe la razón social y el tipo de sociedad");
        }
        if ((legal && rfc.length() != 12) || (!legal && !rfc.isEmpty() && rfc.length() != 13)) {
            throw invalid("El RFC no es válido");
        }
        onboarding.legalPersonality = legal ? "persona moral" : "persona física";
        onboarding.businessCompleted = true;
        onboarding.user.businessName = string(body, "commercialName").trim();
        return data("completed", true);
    }

    /**
     * The account holder (names, birth date yyyy-MM-dd of an adult, gender H/M, state). The
     * identity is verified only with a CURP, so without one the step stays incomplete.
     */
    public JsonObject accountInfo(JsonObject body) {
        final Onboarding onboarding = onboarding(body);
        if (string(body, "name").trim().isEmpty() || string(body, "first_surname").trim().isEmpty()) {
            throw invalid("Escribe el nombre y los apellidos");
        }
        final java.time.LocalDate birth;
        try {
            birth = java.time.LocalDate.parse(string(body, "birthdate"));
        } catch (java.time.format.DateTimeParseException e) {
            throw invalid("La fecha de nacimiento no es válida");
        }
        if (birth.plusYears(18).isAfter(java.time.LocalDate.now())) {
            throw invalid("El titular debe ser mayor de edad");
        }
        if (!string(body, "gender").matches("[HM]")) {
            throw invalid("Elige el sexo");
        }
        onboarding.holderName = string(body, "name").trim() + " " + string(body, "first_surname").trim();
        onboarding.accountCompleted = onboarding.curp != null;
        return data("completed", onboarding.accountCompleted);
    }

    /** A CURP in the official format (18 characters) completes the account-holder step. */
    public JsonObject curp(JsonObject body) {
        final Onboarding onboarding = onboarding(body);
        final String curp = string(body, "curp").replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        final boolean valid = curp.matches("[A-Z]{4}\\d{6}[HM][A-Z]{5}[A-Z0-9]\\d");
        if (valid) {
            onboarding.curp = curp;
            onboarding.accountCompleted = true;
        }
        return data("completed", valid);
    }

    /** Skips a step that may be skipped: the CURP (accountData) or the deposit account. */
    public JsonObject updateStep(JsonObject body) {
        final Onboarding onboarding = onboarding(body);
        final String step = string(body, "step");
        boolean skipped = false;
        if ("accountData".equals(step) && onboarding.holderName != null) {
            onboarding.accountCompleted = true;
            skipped = true;
        } else if ("depositAccountData".equals(step) && onboarding.accountCompleted) {
            onboarding.depositSkipped = true;
            skipped = true;
        } else if (!"accountData".equals(step) && !"depositAccountData".equals(step)) {
            throw invalid("Paso desconocido");
        }
        return data("skipped", skipped);
    }

    /** A CLABE (18 digits, "clabe") or a debit card (16 digits passing Luhn) to be paid into. */
    public JsonObject depositAccount(JsonObject body) {
        final Onboarding onboarding = onboarding(body);
        final String account = string(body, "account").replaceAll("\\D", "");
        final boolean clabe = "clabe".equalsIgnoreCase(string(body, "accountType"));
        if (clabe ? account.length() != 18 : (account.length() != 16 || !luhn(account))) {
            throw invalid(clabe ? "La CLABE debe tener 18 dígitos" : "La tarjeta no es válida");
        }
        onboarding.depositAccount = account;
        onboarding.depositCompleted = true;
        return data("completed", true);
    }

    /**
     * The legacy sign-up (nombre, apellidoPaterno, email, telefono, password as typed): status 1
     * with the user token, and an SMS code is sent to the phone; a taken e-mail answers its errors.
     */
    public JsonObject legacySignUp(JsonObject body) {
        final String email = string(body, "email").trim();
        final String phone = string(body, "telefono").replaceAll("\\D", "");
        if (usersByEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
            final JsonObject answer = status(0, "El correo ya está registrado");
            final JsonObject errors = new JsonObject();
            errors.add("email", messages("El correo ya está registrado"));
            answer.add("email", errors);
            return answer;
        }
        if (!email.contains("@") || phone.length() != 10 || string(body, "password").length() < 8
                || string(body, "nombre").trim().isEmpty()) {
            return status(0, "Datos no válidos");
        }
        final User user = addUser(email, string(body, "password"), string(body, "nombre").trim());
        user.phone = phone;
        user.smsCode = newSmsCode();
        final JsonObject answer = status(1, "OK");
        answer.addProperty("userToken", user.userToken);
        return answer;
    }

    /** The legacy sign-up's SMS code: 200 when it is the one last sent, 400 otherwise. */
    public JsonObject smsConfirm(JsonObject body) {
        final User user = usersByToken.get(string(body, "userToken"));
        if (user == null) {
            throw new Reply(401, status(0, "Sesión no válida"));
        }
        if (user.smsCode == null || !user.smsCode.equalsIgnoreCase(string(body, "code").trim())) {
            throw new Reply(400, status(0, "El código no es correcto"));
        }
        user.smsCode = null;
        return status(1, "OK");
    }

    /** A new SMS code for the legacy sign-up's phone. */
    public JsonObject smsSend(JsonObject body) {
        final User user = usersByToken.get(string(body, "userToken"));
        if (user == null) {
            throw new Reply(401, status(0, "Sesión no válida"));
        }
        user.smsCode = newSmsCode();
        return status(1, "OK");
    }

    /** Whether an onboarding already uses the phone (10 digits). */
    public JsonObject phoneUsed(String phone) {
        final String digits = phone.replaceAll("\\D", "");
        boolean repeated = false;
        for (Onboarding onboarding : onboardings.values()) {
            repeated |= onboarding.phone.equals(digits);
        }
        final JsonObject data = new JsonObject();
        data.addProperty("repeated", repeated);
        final JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("message", "OK");
        return answer;
    }

    /** Which steps of the onboarding are done; 404 for an unknown id. */
    public JsonObject steps(String onboardingId) {
        final Onboarding onboarding = onboardings.get(onboardingId);
        if (onboarding == null) {
            return null;
        }
        final JsonObject data = new JsonObject();
        data.addProperty("id", onboarding.id);
        data.addProperty("user_id", onboarding.userId);
        data.addProperty("sub_id", onboarding.user.userToken);
        data.addProperty("email", onboarding.user.email);
        data.addProperty("phone", onboarding.phone);
        data.add("phoneVerification", step(onboarding.phoneVerified, false));
        final JsonObject business = step(onboarding.businessCompleted, false);
        business.addProperty("legalPersonality", onboarding.legalPersonality);
        data.add("businessData", business);
        data.add("accountData", step(onboarding.accountCompleted, false));
        data.add("depositAccountData", step(onboarding.depositCompleted, onboarding.depositSkipped));
        final JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("message", "OK");
        answer.addProperty("statusCode", 200);
        return answer;
    }

    // --------------------------------------------------------------------------------- links

    /** A unique payment link and its merchant. */
    public static class PayLink {
        public User user;
        /** As the app reads it (UniqueLink). */
        public JsonObject json;
    }

    /** Where the payment pages live; a link is this plus its path. */
    public String payDomain = "https://pagar.example/";
    /** The merchants' own links ("my link"), as the app reads them (MyLinkInfo). */
    public final Map<User, JsonObject> myLinks = new HashMap<>();
    /** Unique links, oldest first. */
    public final List<PayLink> payLinks = new ArrayList<>();

    /**
     * The links endpoints, by the "userToken:deviceToken" bearer: GET links/mine (200 or 204),
     * POST links/create (form field "link"), GET links (200 or 204), POST links/unique (JSON).
     * Creations answer 202 with the new link, or 422 with the errors.
     */
    public void handleLinks(HttpExchange exchange) throws IOException {
        final String endpoint = exchange.getRequestURI().getPath().substring(API.length());
        final String method = exchange.getRequestMethod();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(bytes);
        final String text = bytes.toString(StandardCharsets.UTF_8);
        int code;
        JsonElement answer;
        synchronized (this) {
            final User user = userOf(exchange.getRequestHeaders().getFirst("X-BP-Bearer"));
            final List<String> errors = new ArrayList<>();
            if (user == null) {
                code = 401;
                answer = error("Sesión no válida");
            } else if ("links/mine".equals(endpoint) && "GET".equals(method)) {
                answer = myLinks.get(user);
                code = answer == null ? 204 : 200;
            } else if ("links/create".equals(endpoint) && "POST".equals(method)) {
                answer = createMyLink(user, formField(text, "link"), errors);
                code = answer == null ? 422 : 202;
            } else if ("links".equals(endpoint) && "GET".equals(method)) {
                final JsonArray list = new JsonArray();
                for (int i = payLinks.size() - 1; i >= 0; i--) {
                    if (payLinks.get(i).user == user) {
                        list.add(payLinks.get(i).json);
                    }
                }
                answer = list;
                code = list.size() == 0 ? 204 : 200;
            } else if ("links/unique".equals(endpoint) && "POST".equals(method)) {
                JsonObject body;
                try {
                    final JsonElement json = JsonParser.parseString(text.trim());
                    body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    body = new JsonObject();
                }
                answer = createUniqueLink(user, body, errors);
                code = answer == null ? 422 : 202;
            } else {
                code = 404;
                answer = error("No existe " + endpoint);
            }
            if (code == 422) {
                final JsonArray list = new JsonArray();
                errors.forEach(list::add);
                final JsonObject refusal = new JsonObject();
                refusal.add("errors", list);
                answer = refusal;
            }
        }
        if (code == 204) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            return;
        }
        final byte[] reply = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The merchant of a "userToken:deviceToken" bearer whose device is its own; else null. */
    public User userOf(String bearer) {
        final String[] tokens = bearer == null ? new String[0] : bearer.split(":", 2);
        final User user = tokens.length == 2 ? usersByToken.get(tokens[0]) : null;
        if (user == null) {
            return null;
        }
        Device device = devicesById.get(tokens[1]);
        if (device == null) {
            device = devicesByToken.get(tokens[1]);
        }
        return device != null && device.user == user ? user : null;
    }

    /** The merchant's own link named name (5 to 30 letters, digits, "-" or "_"), if free. */
    public JsonObject createMyLink(User user, String name, List<String> errors) {
        if (myLinks.containsKey(user)) {
            errors.add("Ya tienes una liga de pago");
        }
        if (!name.matches("[A-Za-z0-9_-]{5,30}")) {
            errors.add("La liga debe tener de 5 a 30 letras, números, - o _");
        } else if (pathTaken(name)) {
            errors.add("La liga " + name + " ya existe");
        }
        if (!errors.isEmpty()) {
            return null;
        }
        final JsonObject link = new JsonObject();
        link.addProperty("link", payDomain + name);
        link.addProperty("description", user.businessName);
        myLinks.put(user, link);
        return link;
    }

    /**
     * A unique link from a CreateUniqueLinkRequest: url_path of 5 or more letters, digits, "-" or
     * "_" and not taken; type 1 to 3 with an amount above 0, 4 to 6 without one; types 3 and 6
     * with a future expired_at; rates "MSI" of 3, 6, 9 or 12 months.
     */
    public JsonObject createUniqueLink(User user, JsonObject body, List<String> errors) {
        final String path = string(body, "url_path");
        final String description = string(body, "description");
        final double amount = body.has("amount") && body.get("amount").isJsonPrimitive() ? body.get("amount").getAsDouble() : 0;
        final int type = body.has("type") && body.get("type").isJsonPrimitive() ? body.get("type").getAsInt() : 0;
        final String expiredAt = string(body, "expired_at");
        if (!path.matches("[A-Za-z0-9_-]{5,60}")) {
            errors.add("La ruta debe tener 5 o más letras, números, - o _");
        } else if (pathTaken(path)) {
            errors.add("La ruta " + path + " ya existe");
        }
        if (type < 1 || type > 6) {
            errors.add("Tipo de liga no válido");
        } else if (type <= 3 && !(amount > 0)) {
            errors.add("El monto debe ser mayor a 0");
        } else if (type > 3 && amount != 0) {
            errors.add("Una liga sin monto no lleva monto");
        }
        if (amount > 1000000) {
            errors.add("El monto no puede pasar de 1,000,000");
        }
        if (type == 3 || type == 6) {
            try {
                final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                format.setLenient(false);
                // The picker gives midnight (UTC) of the day; the link lasts through that day.
                if (format.parse(expiredAt).getTime() + 86400000L <= System.currentTimeMillis()) {
                    errors.add("La fecha de vencimiento ya pasó");
                }
            } catch (java.text.ParseException e) {
                errors.add("Falta la fecha de vencimiento");
            }
        }
        final JsonArray rates = new JsonArray();
        if (body.has("rates") && body.get("rates").isJsonArray()) {
            for (JsonElement rate : body.getAsJsonArray("rates")) {
                final JsonObject item = rate.isJsonObject() ? rate.getAsJsonObject() : new JsonObject();
                final String months = string(item, "months");
                if (!"MSI".equals(string(item, "type")) || !months.matches("3|6|9|12")) {
                    errors.add("Plazo no válido: " + months);
                } else {
                    final JsonObject accepted = new JsonObject();
                    accepted.addProperty("type", "MSI");
                    accepted.addProperty("months", Integer.parseInt(months));
                    rates.add(accepted);
                }
            }
        }
        if (!errors.isEmpty()) {
            return null;
        }
        final java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        final String now = format.format(new java.util.Date());
        final String id = newToken(6);
        final JsonObject link = new JsonObject();
        link.addProperty("id", id);
        link.addProperty("amount", type <= 3 ? amount : 0);
        link.add("available_rates", rates);
        link.addProperty("created_at", now);
        link.addProperty("updated_at", now);
        link.addProperty("currency", "MXN");
        link.addProperty("custom_link_path", payDomain + path);
        link.addProperty("main_link", payDomain + path);
        link.addProperty("secondary_link", payDomain + "l/" + id);
        link.addProperty("domain", payDomain);
        link.addProperty("description", description.isEmpty() ? null : description);
        if (type == 3 || type == 6) {
            link.addProperty("expired_at", expiredAt);
        }
        link.addProperty("link_type", type);
        link.addProperty("status", 1);
        final PayLink payLink = new PayLink();
        payLink.user = user;
        payLink.json = link;
        payLinks.add(payLink);
        return link;
    }

    /** Whether a merchant's link or a unique link already uses this path. */
    public boolean pathTaken(String path) {
        for (JsonObject link : myLinks.values()) {
            if (string(link, "link").equalsIgnoreCase(payDomain + path)) {
                return true;
            }
        }
        for (PayLink link : payLinks) {
            if (string(link.json, "custom_link_path").equalsIgnoreCase(payDomain + path)) {
                return true;
            }
        }
        return false;
    }

    /** One field of an application/x-www-form-urlencoded body; "" when absent. */
    public static String formField(String form, String name) {
        for (String pair : form.split("&")) {
            final String[] parts = pair.split("=", 2);
            if (java.net.URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                return parts.length > 1 ? java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
            }
        }
        return "";
    }

    /** A new reference for a sale of a known device (device_id is its token); 404 otherwise. */
    public JsonObject transactionRef(JsonObject body) {
        final Device device = deviceOf(string(body, "device_id"));
        if (device == null) {
            return null;
        }
        final Sale sale = new Sale();
        sale.ref = nextRef++;
        sale.device = device;
        sales.put(sale.ref, sale);
        final JsonObject answer = new JsonObject();
        answer.addProperty("id", sale.ref);
        return answer;
    }

    /**
     * A card sale. Card present: track2 is a magnetic track 2 (PAN=YYMM…) or, for a chip read, the
     * card's TLV in hex (PAN from tag 5A or 57). Keyed: track2 is the hex of the card data
     * ("pan,yy,mm,cvv,name") encrypted with the device's key from manualTxValidation.
     */
    public JsonObject cardSale(JsonObject body, boolean keyed) {
        final Device device = deviceOf(string(body, "id"));
        if (device == null) {
            return saleDeclined("Dispositivo no habilitado");
        }
        final String ref = string(body, "txnAuth");
        final Sale sale = ref.matches("\\d+") ? sales.get(Long.parseLong(ref)) : null;
        if (sale == null || sale.device != device || sale.reply != null) {
            return saleDeclined("Referencia de transacción no válida");
        }
        // A checksum, when sent, is the SHA-256 of id, track 2, price and stan joined and upper-cased.
        if (body.has("txChecksum") && !string(body, "txChecksum").equalsIgnoreCase(sha256((string(body, "id") + string(body, "track2")
                + string(body, "price") + string(body, "txStan")).toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)))) {
            return saleDeclined("Checksum no válido");
        }
        String track2 = string(body, "track2");
        final String ksn = string(body, "ksn");
        if (!keyed && !ksn.isEmpty()) {
            // A Sunmi terminal's track 2, encrypted (TDES-CBC, zero IV) with the DUKPT key of its KSN.
            final byte[] ksnBytes = ksn.matches("[0-9a-fA-F]{20}") ? hex(ksn) : null;
            if (ksnBytes == null || !dukptSerials.containsKey(hexString(ksnBase(ksnBytes))) || !track2.matches("([0-9a-fA-F]{16})+")) {
                return saleDeclined("Lector no registrado");
            }
            track2 = hexString(tdes(Cipher.DECRYPT_MODE, "DESede/CBC/NoPadding", dukptDataKey(ksnBytes), hex(track2)));
        }
        final boolean emv = ksn.isEmpty() && "EMVF".equalsIgnoreCase(string(body, "captureType"));
        JsonObject reply;
        String pan = null;
        String name = "";
        String label = null;
        if (keyed) {
            final String[] card = keyedCard(device, track2);
            if (card != null) {
                pan = card[0];
                name = card[4];
            }
        } else if (emv) {
            final Map<String, String> tags = tlv(track2);
            pan = tags.get("5A");
            if (pan == null && tags.get("57") != null) {
                pan = tags.get("57").toUpperCase(Locale.ROOT).split("D")[0];
            }
            if (pan != null) {
                pan = pan.toUpperCase(Locale.ROOT).replace("F", "");
            }
            if (tags.get("5F20") != null) {
                name = new String(hex(tags.get("5F20")), StandardCharsets.ISO_8859_1).trim();
            }
            if (tags.get("50") != null) {
                label = new String(hex(tags.get("50")), StandardCharsets.ISO_8859_1).trim();
            }
        } else {
            pan = track2.replaceAll("^[;%B]", "").split("[=D^]")[0];
        }
        BigInteger cents;
        try {
            cents = new java.math.BigDecimal(string(body, "price")).movePointRight(2).toBigInteger();
        } catch (NumberFormatException e) {
            cents = BigInteger.ZERO;
        }
        if (cents.signum() <= 0) {
            reply = status(0, "El monto no es válido");
            reply.addProperty("emvResponseCode", "3133");
        } else if (pan == null || !luhn(pan)) {
            reply = status(0, "La tarjeta no es válida");
            reply.addProperty("emvResponseCode", "3134");
        } else {
            reply = status(1, "Aprobada");
            final JsonObject result = new JsonObject();
            // The approved sale is recorded, as the history, tickets and refunds read it.
            final String tip = string(body, "tip");
            final String brand = pan.startsWith("4") ? "VISA" : pan.matches("(5[1-5]|2[2-7]).*") ? "MASTERCARD"
                    : pan.matches("3[47].*") ? "American Express" : null;
            final Transaction transaction = recordSale(device, new BigDecimal(string(body, "price")), tip.isEmpty() ? null : new BigDecimal(tip),
                    pan.replaceAll("(?<=.{6}).(?=.{4})", "*"), brand, string(body, "captureType"), string(body, "latitude"), string(body, "longitude"));
            transaction.appLabel = label;
            final String transactionId = String.valueOf(transaction.id);
            result.addProperty("transactionId", transactionId);
            result.addProperty("transaccionId", transactionId);
            result.addProperty("autorization", transaction.authorization);
            result.addProperty("pan", transaction.maskedPAN);
            result.addProperty("name", name);
            result.addProperty("bank", "N/A");
            result.addProperty("accountType", "CREDIT");
            result.addProperty("tip", tip);
            reply.add("result", result);
            reply.addProperty("tranUrl", url() + "/tickets/" + transactionId);
            reply.addProperty("emvResponseCode", "3030");
            voucherSale(device, pan, reply);
        }
        // The app reads a sale's answer as a Map and its status as text ("1", "4").
        reply.addProperty("status", reply.get("status").getAsString());
        sale.reply = reply;
        return reply;
    }

    /** The device's card-data key, wrapped with SHA-256 of the phone's id (the app's KEY_RENTETOR_UUID): "keyBlockHex,serialHex". */
    public JsonObject manualTxValidation(JsonObject body) {
        final Device device = deviceOf(string(body, "id"));
        if (device == null || !device.user.keyTxEnabled) {
            return status(0, "No tienes permiso para ventas digitadas");
        }
        final byte[] key = new byte[16];
        random.nextBytes(key);
        cardKeys.put(device.deviceToken, key);
        try {
            final byte[] wrapKey = MessageDigest.getInstance("SHA-256").digest(device.deviceID.getBytes(StandardCharsets.UTF_8));
            final byte[] block = aes(Cipher.ENCRYPT_MODE, wrapKey, hexString(key).getBytes(StandardCharsets.US_ASCII));
            final byte[] serial = aes(Cipher.ENCRYPT_MODE, key, device.deviceID.getBytes(StandardCharsets.UTF_8));
            return status(1, hexString(block) + "," + hexString(serial));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A DUKPT key for a Sunmi terminal (readerSerialNumber): a new KSN (counter 0), its initial key (IPEK)
     * from the base key and the IPEK's check value; 201, as the app's key request expects.
     */
    public JsonObject dukptKey(JsonObject body) {
        final String serial = string(body, "readerSerialNumber");
        if (serial.isEmpty()) {
            return status(0, "Falta el número de serie del lector");
        }
        final String ksn = String.format("FFFF%06X0000000000", dukptSerials.size() + 1);
        dukptSerials.put(ksn, serial);
        final byte[] ipek = ipek(hex(ksn));
        final JsonObject answer = new JsonObject();
        answer.addProperty("ksn", ksn);
        answer.addProperty("encryptedIPEK", hexString(ipek));
        answer.addProperty("checkValue", hexString(tdes(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", ipek, new byte[8])).substring(0, 6));
        throw new Reply(201, answer);
    }

    /**
     * An audio reader (deviceSerialNumber) of a known device (id): its terminal id and, until it confirms
     * it, the EMV configuration to load (hex TLV: country 9F1A, currency 5F2A, terminal type 9F35,
     * capabilities 9F33).
     */
    public JsonObject terminalUpdate(JsonObject body) {
        final String serial = string(body, "deviceSerialNumber");
        if (deviceOf(string(body, "id")) == null || serial.isEmpty()) {
            return status(0, "Lector no registrado");
        }
        String terminalId = readerTerminalIds.get(serial);
        if (terminalId == null) {
            terminalId = String.format("T%07d", readerTerminalIds.size() + 1);
            readerTerminalIds.put(serial, terminalId);
        }
        final JsonObject answer = status(1, "OK");
        answer.addProperty("terminalSerialNumber", terminalId);
        answer.addProperty("loadNewConf", !configuredReaders.contains(serial));
        answer.addProperty("ipcReaderConf", "9F1A0204845F2A0204849F3501229F3303E0B8C8");
        return answer;
    }

    /** The reader (deviceSerialNumber) loaded its configuration. */
    public JsonObject terminalUpdateConfirm(JsonObject body) {
        final String serial = string(body, "deviceSerialNumber");
        if (deviceOf(string(body, "id")) == null || !readerTerminalIds.containsKey(serial)) {
            return status(0, "Lector no registrado");
        }
        configuredReaders.add(serial);
        return status(1, "OK");
    }

    /** The KSN with its 21-bit transaction counter cleared. */
    public static byte[] ksnBase(byte[] ksn) {
        final byte[] base = ksn.clone();
        base[7] &= (byte) 0xE0;
        base[8] = 0;
        base[9] = 0;
        return base;
    }

    /** The IPEK (ANSI X9.24): the KSN's left 8 bytes, counter cleared, under the base key and under it XOR C0C0C0C0. */
    public byte[] ipek(byte[] ksn) {
        final byte[] register = java.util.Arrays.copyOf(ksnBase(ksn), 8);
        final byte[] ipek = new byte[16];
        System.arraycopy(tdes(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", baseKey, register), 0, ipek, 0, 8);
        System.arraycopy(tdes(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", maskC0(baseKey), register), 0, ipek, 8, 8);
        return ipek;
    }

    /** The data key of a KSN issued here, from its IPEK. */
    public byte[] dukptDataKey(byte[] ksn) {
        return dukptDataKey(ipek(ksn), ksn);
    }

    /**
     * The data key of a KSN (ANSI X9.24): from the IPEK, one non-reversible step per counter bit set, high
     * to low; then the data variant (bytes 5 and 13 XOR FF) encrypted under itself. The Sunmi PayLib stand-in
     * encrypts with it too.
     */
    public static byte[] dukptDataKey(byte[] ipek, byte[] ksn) {
        byte[] key = ipek.clone();
        final byte[] register = java.util.Arrays.copyOfRange(ksnBase(ksn), 2, 10);
        final int counter = ((ksn[7] & 0x1F) << 16) | ((ksn[8] & 0xFF) << 8) | (ksn[9] & 0xFF);
        for (int bit = 0x100000; bit != 0; bit >>= 1) {
            if ((counter & bit) != 0) {
                register[5] |= (byte) (bit >> 16);
                register[6] |= (byte) (bit >> 8);
                register[7] |= (byte) bit;
                final byte[] next = new byte[16];
                System.arraycopy(keyHalf(maskC0(key), register), 0, next, 0, 8);
                System.arraycopy(keyHalf(key, register), 0, next, 8, 8);
                key = next;
            }
        }
        key[5] ^= (byte) 0xFF;
        key[13] ^= (byte) 0xFF;
        return tdes(Cipher.ENCRYPT_MODE, "DESede/ECB/NoPadding", key, key);
    }

    /** One half of a non-reversible step: the register XOR the key's right half, DES under its left, XOR the right. */
    public static byte[] keyHalf(byte[] key, byte[] register) {
        final byte[] half = new byte[8];
        for (int i = 0; i < 8; i++) {
            half[i] = (byte) (register[i] ^ key[8 + i]);
        }
        try {
            final Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 8, "DES"));
            final byte[] out = des.doFinal(half);
            for (int i = 0; i < 8; i++) {
                out[i] ^= key[8 + i];
            }
            return out;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] maskC0(byte[] key) {
        final byte[] masked = key.clone();
        for (int i : new int[]{0, 1, 2, 3, 8, 9, 10, 11}) {
            masked[i] ^= (byte) 0xC0;
        }
        return masked;
    }

    /** Two-key TDES (K1 K2 K1), a zero IV for CBC. */
    public static byte[] tdes(int mode, String transformation, byte[] key16, byte[] data) {
        final byte[] key24 = java.util.Arrays.copyOf(key16, 24);
        System.arraycopy(key16, 0, key24, 16, 8);
        try {
            final Cipher cipher = Cipher.getInstance(transformation);
            if (transformation.contains("CBC")) {
                cipher.init(mode, new SecretKeySpec(key24, "DESede"), new IvParameterSpec(new byte[8]));
            } else {
                cipher.init(mode, new SecretKeySpec(key24, "DESede"));
            }
            return cipher.doFinal(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** pan, yy, mm, cvv, name; null when it can't be read with the device's key. */
    public String[] keyedCard(Device device, String cipherHex) {
        final byte[] key = cardKeys.get(device.deviceToken);
        if (key == null || !cipherHex.matches("([0-9a-fA-F]{2})+")) {
            return null;
        }
        try {
            final String[] card = new String(aes(Cipher.DECRYPT_MODE, key, hex(cipherHex)), StandardCharsets.UTF_8).split(",", 5);
            return card.length == 5 ? card : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The result of a sale by reference (auth_id) for its device (device_id): 200 with the reply,
     * 404 when the sale never arrived or is unknown.
     */
    public JsonObject echo(JsonObject body) {
        final String ref = string(body, "auth_id");
        final Sale sale = ref.matches("\\d+") ? sales.get(Long.parseLong(ref)) : null;
        if (sale == null || sale.reply == null || sale.device != deviceOf(string(body, "device_id"))) {
            return null;
        }
        return sale.reply;
    }

    /** The signature of an approved sale (idTransaction) of the device (id). */
    public JsonObject sendSignature(JsonObject body) {
        final String transactionId = string(body, "idTransaction");
        for (Sale sale : sales.values()) {
            if (sale.reply != null && sale.reply.has("result") && sale.device == deviceOf(string(body, "id"))
                    && transactionId.equals(string(sale.reply.getAsJsonObject("result"), "transactionId"))) {
                if (string(body, "signature").isEmpty()) {
                    return status(0, "Falta la firma");
                }
                sale.signature = string(body, "signature");
                findTransaction(sale.device, transactionId).withSignature = true;
                return status(1, "OK");
            }
        }
        return status(0, "Transacción no encontrada");
    }

    /** A sale's photo (image, base64) for the device (id), sent after the sale. */
    public JsonObject txImage(JsonObject body) {
        final String transactionId = string(body, "idTransaction");
        for (Sale sale : sales.values()) {
            if (sale.reply != null && sale.reply.has("result") && sale.device == deviceOf(string(body, "id"))
                    && transactionId.equals(string(sale.reply.getAsJsonObject("result"), "transactionId"))) {
                if (string(body, "image").isEmpty()) {
                    return status(0, "Falta la imagen");
                }
                sale.image = string(body, "image");
                return status(1, "OK");
            }
        }
        return status(0, "Transacción no encontrada");
    }

    // ------------------------------------------------------------------------------- helpers

    public static JsonObject step(boolean completed, boolean skipped) {
        final JsonObject step = new JsonObject();
        step.addProperty("completed", completed);
        step.addProperty("skipped", skipped);
        return step;
    }

    public static JsonArray messages(String message) {
        final JsonArray list = new JsonArray();
        list.add(message);
        return list;
    }

    public static boolean luhn(String pan) {
        if (!pan.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < pan.length(); i++) {
            int digit = pan.charAt(pan.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The primitive tags of a BER-TLV hex string, constructed ones opened; upper-case tag names. */
    public static Map<String, String> tlv(String hexTlv) {
        final Map<String, String> tags = new HashMap<>();
        final byte[] data;
        try {
            data = hex(hexTlv);
        } catch (RuntimeException e) {
            return tags;
        }
        readTlv(data, 0, data.length, tags);
        return tags;
    }

    private static void readTlv(byte[] data, int pos, int end, Map<String, String> tags) {
        while (pos < end) {
            final int tagStart = pos;
            final boolean constructed = (data[pos] & 0x20) != 0;
            if ((data[pos++] & 0x1F) == 0x1F) {
                while (pos < end && (data[pos++] & 0x80) != 0) {
                }
            }
            if (pos >= end) {
                return;
            }
            final String tag = hexString(java.util.Arrays.copyOfRange(data, tagStart, pos));
            int length = data[pos++] & 0xFF;
            if (length > 0x80) {
                final int bytes = length & 0x7F;
                length = 0;
                for (int i = 0; i < bytes && pos < end; i++) {
                    length = (length << 8) | (data[pos++] & 0xFF);
                }
            }
            if (pos + length > end) {
                return;
            }
            if (constructed) {
                readTlv(data, pos, pos + length, tags);
            } else {
                tags.put(tag, hexString(java.util.Arrays.copyOfRange(data, pos, pos + length)));
            }
            pos += length;
        }
    }

    /** AES/CBC/PKCS5 with a zero IV, as the app's CryptoUtils uses it. */
    public static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data);
    }

    public static byte[] hex(String text) {
        final byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String hexString(byte[] bytes) {
        final StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b & 0xFF));
        }
        return text.toString();
    }


    public Device newDevice(User user, String deviceID, String label) {
        final Device previous = devicesById.remove(deviceID);
        if (previous != null) {
            devicesByToken.remove(previous.deviceToken);
        }
        final Device device = new Device();
        device.deviceToken = newToken(16);
        device.deviceID = deviceID;
        device.label = label;
        device.user = user;
        devicesByToken.put(device.deviceToken, device);
        devicesById.put(deviceID, device);
        return device;
    }

    public List<Device> devicesOf(User user) {
        final List<Device> list = new ArrayList<>();
        for (Device device : devicesByToken.values()) {
            if (device.user == user) {
                list.add(device);
            }
        }
        return list;
    }

    /** What a PIN log-in returns: the merchant and its settings. */
    public JsonObject session(Device device) {
        final JsonObject answer = status(1, "OK");
        answer.addProperty("userToken", device.user.userToken);
        answer.addProperty("email", device.user.email);
        answer.addProperty("businessName", device.user.businessName);
        answer.addProperty("label", device.label);
        answer.addProperty("deviceToken", device.deviceToken);
        answer.addProperty("baseFee", device.user.baseFee);
        answer.addProperty("keyTxEnabled", device.user.keyTxEnabled);
        answer.add("msiConfiguration", device.user.msiConfiguration);
        final JsonArray unsigned = new JsonArray();
        for (Transaction transaction : transactions) {
            if (transaction.device == device && !transaction.withSignature && !transaction.refund) {
                unsigned.add(transaction.id);
            }
        }
        answer.add("pendingSignatureTxs", unsigned);
        if (device.user.logo != null) {
            answer.addProperty("logoChecksum", sha256(device.user.logo));
        }
        return answer;
    }

    public static String sha256(byte[] bytes) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A merchant's logo by its checksum, or a signed sale's signature by its urlHash (signatures/{urlHash}): the PNG, or 404. */
    public void handleLogo(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        final String checksum = path.substring(path.lastIndexOf('/') + 1);
        byte[] logo = null;
        synchronized (this) {
            for (Sale sale : sales.values()) {
                if (path.startsWith("/signatures/") && sale.signature != null
                        && checksum.equals(Long.toString(Long.parseLong(string(sale.reply.getAsJsonObject("result"), "transactionId")), 36))) {
                    logo = Base64.getDecoder().decode(sale.signature);
                }
            }
            for (User user : usersByEmail.values()) {
                if (path.startsWith(API + "logo/") && user.logo != null && sha256(user.logo).equals(checksum)) {
                    logo = user.logo;
                }
            }
        }
        if (logo == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, logo.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(logo);
        }
    }

    public static JsonObject status(int status, String info) {
        final JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("statusInfo", info);
        answer.addProperty("versionVerification", 1);
        return answer;
    }

    /** A sale refused before it is charged; the app reads a sale's status as text, as cardSale gives it. */
    public static JsonObject saleDeclined(String info) {
        final JsonObject answer = status(0, info);
        answer.addProperty("status", "0");
        return answer;
    }

    public static JsonObject error(String message) {
        final JsonObject answer = new JsonObject();
        final JsonArray errors = new JsonArray();
        errors.add(message);
        answer.add("errors", errors);
        return answer;
    }

    public static String string(JsonObject body, String name) {
        final JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Adds the URL's query parameters to the body, so GET requests read like the others. */
    public static void addQuery(JsonObject body, String rawQuery) {
        if (rawQuery == null) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            final int eq = pair.indexOf('=');
            if (eq > 0) {
                body.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public static JsonObject readBody(InputStream in) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        final String text = bytes.toString(StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        final JsonElement json = JsonParser.parseString(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    public String newToken(int bytes) {
        final byte[] value = new byte[bytes];
        random.nextBytes(value);
        return String.format("%0" + (bytes * 2) + "x", new BigInteger(1, value));
    }

    public static String md5Hex(String text) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Arguments: the port (0 or none = a free one), then merchants as email:password; each gets
     * an activation token, printed.
     */
    public static void main(String[] args) throws IOException {
        final BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        for (int i = 1; i < args.length; i++) {
            final String[] account = args[i].split(":", 2);
            final User user = backend.addUser(account[0], account.length > 1 ? account[1] : "", account[0]);
            System.out.println("merchant " + user.email + ", activation token " + backend.newActivationToken(user));
        }
        backend.start();
        System.out.println("rentetor.server=" + backend.url());
    }
}
