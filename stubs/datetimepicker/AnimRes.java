package datetimepicker;

/**
 * Stands in for the date-time picker library's animation resources: appcompat's fades.
 */
public final class AnimRes {
    public static final int abc_fade_in = androidx.appcompat.R.anim.abc_fade_in;
    public static final int abc_fade_out = androidx.appcompat.R.anim.abc_fade_out;

    private AnimRes() {
    }
}
