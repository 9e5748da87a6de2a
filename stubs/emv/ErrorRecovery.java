// Stand-in for the audio-jack EMV reader SDK's error recovery (vendor SDK, not on any registry): only a
// communication error may be retried; timeouts and resets may not.
package emv;

public class ErrorRecovery {
    public static final int NONE = 0;
    public static final int TIMEOUT = 1;
    public static final int COMMUNICATION = 2;
    public static final int RESET = 3;

    public final int code;

    public ErrorRecovery(int code) {
        this.code = code;
    }

    public boolean canRetry() {
        return code == COMMUNICATION;
    }
}
