package session;

/**
 * Holds the signed-in user's token for the running process, so it is read from the preferences
 * once at start and then kept in memory.
 */
public final class SessionStore {
    private static final SessionStore INSTANCE = new SessionStore();
    private String token;

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
