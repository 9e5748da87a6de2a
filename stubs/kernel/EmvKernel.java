// Stand-in for the audio-jack EMV reader SDK's kernel results (vendor SDK, not on any registry).
package kernel;

public final class EmvKernel {
    private EmvKernel() {
    }

    /** 0 when the configuration was taken. */
    public static final class ConfigResult {
        public final int code;

        public ConfigResult(int code) {
            this.code = code;
        }
    }

    /** 0 when the kernel ran to the end (approved or declined by the host); otherwise why it stopped. */
    public static final class ProcessResult {
        public final int code;

        public ProcessResult(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
