package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
 * device's vouchers status (vales/status/{device}), the card's stage (jalsalio card/stage),
 * payment links (links/mine, links/create, links, links/unique), and the new onboarding under users/mobile/: sign-up (onboarding), phone in use (phone/{phone}) and
 * where an onboarding stands (steps/{onboardingId}).
 * Run alone: java backend.BackendServer [port] [email:password ...]
 */
public class BackendServer {

    public static final String API = "/api/v1/";
    public static final String CARD_API = "/jalsalio/api/v1/";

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
    }

    public final Gson gson = new Gson();
    public final SecureRandom random = new SecureRandom();
    public final Map<String, User> usersByEmail = new HashMap<>();
    public final Map<String, User> usersByToken = new HashMap<>();
    /** Device activation tokens (8 characters) not yet used, with their merchant. */
    public final Map<String, User> activationTokens = new HashMap<>();
    public final Map<String, Device> devicesByToken = new HashMap<>();
    public final Map<String, Device> devicesById = new HashMap<>();
    public final Map<String, Onboarding> onboardings = new HashMap<>();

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
        int code = 200;
        JsonElement answer;
        try {
            final String path = exchange.getRequestURI().getPath();
            final JsonObject body = readBody(exchange.getRequestBody());
            synchronized (this) {
                answer = path.startsWith(CARD_API)
                        ? routeCard(path.substring(CARD_API.length()), exchange.getRequestHeaders().getFirst("X-BP-Bearer"))
                        : route(exchange.getRequestMethod(), path, body);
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
            case "users/mobile/onboarding":
                return signUp(body);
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
        onboardings.put(onboarding.id, onboarding);
        final JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("message", "OK");
        answer.addProperty("on_boarding_id", onboarding.id);
        answer.addProperty("user_id", onboarding.userId);
        answer.addProperty("sub_id", user.userToken);
        throw new Reply(201, answer);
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
