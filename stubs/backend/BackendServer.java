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
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's REST backend (the server behind app.util2.ApiEndpoints), which can't be
 * had. A small HTTP server on this machine that keeps merchants, devices, tokens and PINs in memory
 * and computes every answer from the request and that state. Point the app at it with the system
 * property "rentetor.server" (or ApiEndpoints.setServer) set to url().
 * Served so far: sign-in and log-in (authLogin, authLogin2), token activation (authToken,
 * authToken2), device PIN set/store (wizz/setDevicePIN, wizz/setDevicePIN2, wizz/storePIN2), the
 * user's devices (wizz/userDevices), PIN log-in (authPIN), PIN change (wizz/resetPIN) and the
 * device's vouchers status (vales/status/{device}), and the card's stage (jalsalio card/stage);
 * password reset (passwordReset), deposit accounts (paymentMethods, paymentMethods/{id}), the
 * notifications' pages (notifications/{page}), ticket by mail/SMS (sendTicket), the vouchers
 * documents (vales/docs, vales/docsSync) and the referral code (referred api/v1/referralCode).
 * Run alone: java backend.BackendServer [port] [email:password ...]
 */
public class BackendServer {

    public static final String API = "/api/v1/";
    public static final String CARD_API = "/jalsalio/api/v1/";
    public static final String REFERRAL_API = "/referred/api/v1/";
    /** The salt the app's ticket hash (X-bp-hash) is made with. */
    public static final String TICKET_HASH_SALT = "HASH_SALT_PLACEHOLDER";

    /** A merchant account. */
    public static class User {
        public String email;
        /** MD5 hex of the password, as the app sends it. */
        public String passwordHash;
        public String businessName;
        public String userToken;
        public boolean keyTxEnabled = true;
        /** Where the merchant's debit card request stands; 0 = none yet. */
        public int cardStage;
        public boolean cardEligible = true;
        public String referralCode;
        /** Deposit accounts (PaymentMethodEntry's fields), in the order they were added. */
        public final List<JsonObject> paymentMethods = new ArrayList<>();
        /** Notifications (NotificationsResponseEntry's fields), newest last. */
        public final List<JsonObject> notifications = new ArrayList<>();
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

    /** Tickets sent by mail or SMS: ticket (transaction id) and recipient, in order. */
    public final List<String[]> sentTickets = new ArrayList<>();
    public int nextPaymentMethodId = 1;

    public final Gson gson = new Gson();
    public final SecureRandom random = new SecureRandom();
    public final Map<String, User> usersByEmail = new HashMap<>();
    public final Map<String, User> usersByToken = new HashMap<>();
    /** Device activation tokens (8 characters) not yet used, with their merchant. */
    public final Map<String, User> activationTokens = new HashMap<>();
    public final Map<String, Device> devicesByToken = new HashMap<>();
    public final Map<String, Device> devicesById = new HashMap<>();

    public final HttpServer server;

    /**
     * Listens on 127.0.0.1 at the given port; 0 takes a free one.
     */
    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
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
        int code = 200;
        JsonElement answer;
        try {
            final String path = exchange.getRequestURI().getPath();
            final JsonObject body = readBody(exchange.getRequestBody());
            final String bearer = exchange.getRequestHeaders().getFirst("X-BP-Bearer");
            synchronized (this) {
                answer = path.startsWith(CARD_API)
                        ? routeCard(path.substring(CARD_API.length()), bearer)
                        : path.startsWith(REFERRAL_API)
                        ? routeReferral(path.substring(REFERRAL_API.length()), bearer)
                        : route(exchange.getRequestMethod(), path, body);
                if (answer == null) {
                    answer = routeAccount(exchange.getRequestMethod(), path, body, bearer,
                            exchange.getRequestHeaders().getFirst("X-bp-hash"));
                }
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
        if (!path.startsWith(API)) {
            return null;
        }
        final String endpoint = path.substring(API.length());
        switch (endpoint) {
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
            default:
                if (endpoint.startsWith("vales/status/")) {
                    return valerasStatus(endpoint.substring("vales/status/".length()));
                }
                return null;
        }
    }

    /**
     * The card endpoints, by the "userToken:deviceToken" bearer; null (404) without a valid one.
     */
    public JsonElement routeCard(String endpoint, String bearer) {
        final String[] tokens = bearer == null ? new String[0] : bearer.split(":", 2);
        final User user = tokens.length == 2 ? usersByToken.get(tokens[0]) : null;
        final Device device = tokens.length == 2 ? devicesById.get(tokens[1]) : null;
        if (user == null || device == null || device.user != user) {
            return null;
        }
        if ("card/stage".equals(endpoint)) {
            final JsonObject stageStatus = new JsonObject();
            stageStatus.addProperty("status", user.cardStage == 0 ? "none" : "in_progress");
            stageStatus.addProperty("eligible", user.cardEligible);
            stageStatus.addProperty("reason", 0);
            final JsonObject answer = new JsonObject();
            answer.addProperty("stage", user.cardStage);
            answer.add("stageStatus", stageStatus);
            return answer;
        }
        return null;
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
     * The account screens' endpoints: password reset, deposit accounts, notifications, ticket
     * sending and vouchers documents. Null when none serves the path; JsonNull for 204.
     */
    public JsonElement routeAccount(String method, String path, JsonObject body, String bearer, String ticketHash) {
        if (!path.startsWith(API)) {
            return null;
        }
        final String endpoint = path.substring(API.length());
        if ("passwordReset".equals(endpoint)) {
            return passwordReset(body);
        }
        if ("sendTicket".equals(endpoint)) {
            return sendTicket(body, ticketHash);
        }
        if ("vales/docsSync".equals(endpoint)) {
            return valesDocsSync(body);
        }
        if ("vales/docs".equals(endpoint)) {
            return valesDocUpload(body);
        }
        final User user = bearerUser(bearer);
        if (user == null) {
            return null;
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

    /** A known e-mail gets the reset mail (counted as sent); an unknown one is refused. */
    public JsonObject passwordReset(JsonObject body) {
        final User user = usersByEmail.get(string(body, "email").toLowerCase(Locale.ROOT));
        final JsonObject answer = new JsonObject();
        answer.addProperty("success", user != null);
        answer.addProperty("details", user != null ? "Correo enviado a " + user.email : "El correo no está registrado");
        return answer;
    }

    /**
     * Sends the ticket to each recipient when the hash header matches the ticket: an e-mail or a
     * 10-digit phone is "sent", anything else "invalid".
     */
    public JsonElement sendTicket(JsonObject body, String ticketHash) {
        final String ticket = string(body, "ticket");
        String hash = ticket;
        for (int i = 0; i < 3; i++) {
            hash = md5Hex(TICKET_HASH_SALT + hash);
        }
        if (ticket.isEmpty() || !hash.equalsIgnoreCase(String.valueOf(ticketHash))) {
            return error("Firma no válida");
        }
        final JsonArray results = new JsonArray();
        final JsonArray recipients = body.has("rcpt") && body.get("rcpt").isJsonArray() ? body.getAsJsonArray("rcpt") : new JsonArray();
        for (JsonElement recipient : recipients) {
            final String rcpt = recipient.getAsString();
            final boolean valid = rcpt.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || rcpt.matches("\\d{10}");
            if (valid) {
                sentTickets.add(new String[]{ticket, rcpt});
            }
            final JsonObject result = new JsonObject();
            result.addProperty("rcpt", rcpt);
            result.addProperty("status", valid ? "sent" : "invalid");
            results.add(result);
        }
        return results;
    }

    /** The vouchers documents the device has uploaded, by key. */
    public JsonObject valesDocsSync(JsonObject body) {
        final Device device = devicesById.containsKey(string(body, "dispositivo"))
                ? devicesById.get(string(body, "dispositivo")) : devicesByToken.get(string(body, "dispositivo"));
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
        final Device device = devicesById.containsKey(string(body, "dispositivo"))
                ? devicesById.get(string(body, "dispositivo")) : devicesByToken.get(string(body, "dispositivo"));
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

    /** A new deposit account from the request's fields; the first one is the default. */
    public JsonObject addPaymentMethod(User user, JsonObject body) {
        final JsonObject entry = body.deepCopy();
        entry.remove("password");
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
        return session(device);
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

    // ------------------------------------------------------------------------------- helpers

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
        answer.addProperty("baseFee", 0);
        answer.addProperty("keyTxEnabled", device.user.keyTxEnabled);
        answer.add("msiConfiguration", new JsonArray());
        answer.add("pendingSignatureTxs", new JsonArray());
        return answer;
    }

    public static JsonObject status(int status, String info) {
        final JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("statusInfo", info);
        answer.addProperty("versionVerification", 1);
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
