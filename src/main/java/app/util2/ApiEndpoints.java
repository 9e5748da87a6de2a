package app.util2;

/**
 * The backend's URLs. Every host comes from one setting, the server address: the system property
 * "rentetor.server" when the class loads, or setServer later (a run or a test points it at the
 * stand-in in stubs/, e.g. http://127.0.0.1:8080). Several endpoints go by two or three names.
 */
public final class ApiEndpoints {

    public static final String SERVER_PROPERTY = "rentetor.server";

    public static String SERVER;

    /** Base of the REST API; ends with '/' (Retrofit base and "users/mobile/" are appended to it). */
    public static String BASE_URL;
    public static String baseUrl;
    public static String authBaseUrl;
    public static String webBaseUrl;
    public static String jalsaLioBaseUrl;
    public static String signatureBaseUrl;
    public static String promoBaseUrl;

    public static String loginUrl;
    public static String AUTH_TOKEN;
    public static String AUTH_PIN;
    public static String authPinUrl;
    public static String AUTH_USER_TOKEN;
    public static String TOKEN_N_TOKEN_URL;
    public static String setDevicePinUrl;
    public static String SET_DEVICE_PIN_URL;
    public static String userDevicesUrl;
    public static String USER_DEVICE_LIST_URL;
    public static String RESET_PIN;
    public static String passwordResetUrl;
    public static String PASSWORD_RESET_URL;
    public static String CODE_CONFIRM;
    public static String SIGN_UP;
    public static String SEND_SMS_VALIDATION;

    public static String TRANSACTION;
    public static String TX_REFUND;
    public static String manualTxValidation;
    public static String track2;
    public static String telecommIntegration;
    public static String echo;
    public static String transactionRef;
    public static String TELECOMM;
    public static String DEFAULT;
    public static String KEY_ENDPOINT;
    public static String ticketDetailUrl;
    public static String TICKET_DETAIL;
    public static String TICKET_DETAIL_URL;
    public static String TICKET_INFO_URL;
    public static String SEND_TICKET;
    public static String SEND_SIGNATURE;

    public static String NOTIFICATIONS;
    public static String NOTIFICATIONS_URL;
    /** No trailing '/': callers append "/" and the payment method id. */
    public static String DEPOSIT_ACCOUNT_ENDPOINT;
    public static String paymentMethodUrl;
    public static String sendAddressUrl;
    public static String cardStageUrl;
    public static String CARD_ACTIVATION;
    public static String BP_CARD_URL;
    public static String CREATE_UNIQUE_LINK;
    public static String createLinkUrl;
    public static String linksUrl;
    public static String MY_LINK_INFO;
    public static String TRX_REPORT_CREATE;
    public static String TRX_REPORT_SEND;
    public static String TRX_REPORT_DOWNLOAD;
    public static String terminalUpdateUrl;
    public static String terminalUpdateConfirmUrl;
    public static String valesDocsSyncUrl;
    /** The device token is appended. */
    public static String VALERAS_STATUS_URL;
    public static String registerValerasUrl;
    /** The device token is appended. */
    public static String CONTRACT_URL;

    static {
        setServer(System.getProperty(SERVER_PROPERTY, "https://api.payments.example"));
    }

    private ApiEndpoints() { /* no-op */ }

    /**
     * Points every endpoint at the given server, e.g. "http://127.0.0.1:8080" (no trailing '/').
     * Retrofit clients already built keep the server they were built with.
     */
    public static void setServer(String server) {
        SERVER = server;
        final String api = server + "/api/v1/";
        BASE_URL = api;
        baseUrl = api;
        authBaseUrl = api;
        webBaseUrl = server + "/";
        jalsaLioBaseUrl = server + "/jalsalio/api/v1/";
        signatureBaseUrl = server + "/signatures/";
        promoBaseUrl = server + "/promos/";

        loginUrl = api + "authLogin";
        AUTH_TOKEN = api + "authToken";
        AUTH_PIN = api + "authPIN";
        authPinUrl = AUTH_PIN;
        AUTH_USER_TOKEN = api + "authUserToken";
        TOKEN_N_TOKEN_URL = api + "tokenNToken";
        setDevicePinUrl = api + "wizz/setDevicePIN";
        SET_DEVICE_PIN_URL = setDevicePinUrl;
        userDevicesUrl = api + "wizz/userDevices";
        USER_DEVICE_LIST_URL = userDevicesUrl;
        RESET_PIN = api + "wizz/resetPIN";
        passwordResetUrl = api + "passwordReset";
        PASSWORD_RESET_URL = passwordResetUrl;
        SIGN_UP = api + "signUp";
        CODE_CONFIRM = api + "sms/confirm";
        SEND_SMS_VALIDATION = api + "sms/send";

        TRANSACTION = api + "transaction";
        TX_REFUND = api + "txRefund";
        manualTxValidation = api + "manualTxValidation";
        track2 = api + "track2";
        telecommIntegration = api + "telecommIntegration";
        echo = api + "echo";
        transactionRef = api + "transactionRef";
        TELECOMM = api + "emv/telecomm";
        DEFAULT = api + "emv";
        KEY_ENDPOINT = api + "keys";
        ticketDetailUrl = api + "ticketDetail";
        TICKET_DETAIL = ticketDetailUrl;
        TICKET_DETAIL_URL = ticketDetailUrl;
        TICKET_INFO_URL = api + "ticketInfo";
        SEND_TICKET = api + "sendTicket";
        SEND_SIGNATURE = api + "sendSignature";

        NOTIFICATIONS = api + "notifications/";
        NOTIFICATIONS_URL = NOTIFICATIONS;
        DEPOSIT_ACCOUNT_ENDPOINT = api + "paymentMethods";
        paymentMethodUrl = DEPOSIT_ACCOUNT_ENDPOINT;
        sendAddressUrl = api + "users/address";
        cardStageUrl = jalsaLioBaseUrl + "card/stage";
        CARD_ACTIVATION = jalsaLioBaseUrl + "card/activation";
        BP_CARD_URL = api + "bp-card";
        CREATE_UNIQUE_LINK = api + "links/unique";
        createLinkUrl = api + "links/create";
        linksUrl = api + "links";
        MY_LINK_INFO = api + "links/mine";
        TRX_REPORT_CREATE = api + "reports/create";
        TRX_REPORT_SEND = api + "reports/send";
        TRX_REPORT_DOWNLOAD = api + "reports/download";
        terminalUpdateUrl = api + "terminal/update";
        terminalUpdateConfirmUrl = api + "terminal/updateConfirm";
        valesDocsSyncUrl = api + "vales/docsSync";
        VALERAS_STATUS_URL = api + "vales/status/";
        registerValerasUrl = api + "vales/register";
        CONTRACT_URL = api + "contract/";
    }
}
