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
 * user's devices (wizz/userDevices), PIN log-in (authPIN), PIN change (wizz/resetPIN) and the
 * device's vouchers status (vales/status/{device}), and the card's stage (jalsalio card/stage).
 * Sales: a reference per sale (transactionRef), card-present sales (track2, emv, telecommIntegration),
 * keyed sales (manualTxValidation gives the device a card-data key, transaction), the result of a
 * sale by its reference (echo) and the signature (sendSignature). A sale is approved when it comes
 * from a known device with an unused reference, a positive amount and a card number that passes
 * the Luhn check.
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

    /** A sale, by the reference transactionRef gave. */
    public static class Sale {
        public long ref;
        public Device device;
        /** The reply once the sale was sent; null while only the reference exists. */
        public JsonObject reply;
        public String signature;
    }

    public final Map<Long, Sale> sales = new HashMap<>();
    /** The AES key each device encrypts keyed card data with, by device token. */
    public final Map<String, byte[]> cardKeys = new HashMap<>();
    public long nextRef = 100000;
    public long nextTransactionId = 500000;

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
        int code = 200;
        JsonElement answer;
        try {
            final String path = exchange.getRequestURI().getPath();
            final JsonObject body = readBody(exchange.getRequestBody());
            addQuery(body, exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                answer = path.startsWith(CARD_API)
                        ? routeCard(path.substring(CARD_API.length()), exchange.getRequestHeaders().getFirst("X-BP-Bearer"))
                        : route(exchange.getRequestMethod(), path, body);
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
            case "transactionRef":
                return transactionRef(body);
            case "track2":
            case "emv":
            case "telecommIntegration":
                return cardSale(body, false);
            case "manualTxValidation":
                return manualTxValidation(body);
            case "transaction":
                return cardSale(body, true);
            case "echo":
                return echo(body);
            case "sendSignature":
                return sendSignature(body);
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

    /** A new reference for a sale of a known device (device_id is its token); 404 otherwise. */
    public JsonObject transactionRef(JsonObject body) {
        final Device device = devicesByToken.get(string(body, "device_id"));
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
        final Device device = devicesByToken.get(string(body, "id"));
        if (device == null) {
            return status(0, "Dispositivo no habilitado");
        }
        final String ref = string(body, "txnAuth");
        final Sale sale = ref.matches("\\d+") ? sales.get(Long.parseLong(ref)) : null;
        if (sale == null || sale.device != device || sale.reply != null) {
            return status(0, "Referencia de transacción no válida");
        }
        final boolean emv = "EMVF".equalsIgnoreCase(string(body, "captureType"));
        JsonObject reply;
        String pan = null;
        String name = "";
        final String track2 = string(body, "track2");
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
            final String transactionId = String.valueOf(nextTransactionId++);
            result.addProperty("transactionId", transactionId);
            result.addProperty("transaccionId", transactionId);
            result.addProperty("autorization", String.format("%06d", random.nextInt(1000000)));
            result.addProperty("pan", pan.substring(pan.length() - 4));
            result.addProperty("name", name);
            result.addProperty("bank", "N/A");
            result.addProperty("accountType", "CREDIT");
            result.addProperty("tip", string(body, "tip"));
            reply.add("result", result);
            reply.addProperty("tranUrl", url() + "/tickets/" + transactionId);
            reply.addProperty("emvResponseCode", "3030");
        }
        sale.reply = reply;
        return reply;
    }

    /** The device's card-data key, wrapped with SHA-256 of its token: "keyBlockHex,serialHex". */
    public JsonObject manualTxValidation(JsonObject body) {
        final Device device = devicesByToken.get(string(body, "id"));
        if (device == null || !device.user.keyTxEnabled) {
            return status(0, "No tienes permiso para ventas digitadas");
        }
        final byte[] key = new byte[16];
        random.nextBytes(key);
        cardKeys.put(device.deviceToken, key);
        try {
            final byte[] wrapKey = MessageDigest.getInstance("SHA-256").digest(device.deviceToken.getBytes(StandardCharsets.UTF_8));
            final byte[] block = aes(Cipher.ENCRYPT_MODE, wrapKey, hexString(key).getBytes(StandardCharsets.US_ASCII));
            final byte[] serial = aes(Cipher.ENCRYPT_MODE, key, device.deviceID.getBytes(StandardCharsets.UTF_8));
            return status(1, hexString(block) + "," + hexString(serial));
        } catch (Exception e) {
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
        if (sale == null || sale.reply == null || !sale.device.deviceToken.equals(string(body, "device_id"))) {
            return null;
        }
        return sale.reply;
    }

    /** The signature of an approved sale (idTransaction) of the device (id). */
    public JsonObject sendSignature(JsonObject body) {
        final String transactionId = string(body, "idTransaction");
        for (Sale sale : sales.values()) {
            if (sale.reply != null && sale.reply.has("result") && sale.device.deviceToken.equals(string(body, "id"))
                    && transactionId.equals(string(sale.reply.getAsJsonObject("result"), "transactionId"))) {
                if (string(body, "signature").isEmpty()) {
                    return status(0, "Falta la firma");
                }
                sale.signature = string(body, "signature");
                return status(1, "OK");
            }
        }
        return status(0, "Transacción no encontrada");
    }

    // ------------------------------------------------------------------------------- helpers

    /** Query parameters join the body's fields. */
    public static void addQuery(JsonObject body, String rawQuery) {
        if (rawQuery == null) {
            return;
        }
        for (String pair : rawQuery.split("&")) {
            final String[] parts = pair.split("=", 2);
            body.addProperty(java.net.URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? java.net.URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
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
