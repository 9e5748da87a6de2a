package datetimepicker;

import com.rentetor.rentetor.R;

/**
 * The date-time picker dialog's titles and button texts, from the app's own strings.
 */
public final class StringRes {
    public static final int timendroids_title_date = R.string.timendroids_title_date;
    public static final int timendroids_title_time = R.string.timendroids_title_time;
    public static final int timendroids_next = R.string.timendroids_next;
    public static final int timendroids_done = R.string.timendroids_done;
    public static final int timendroids_back = R.string.timendroids_back;
    public static final int timendroids_cancel = R.string.timendroids_cancel;

    private StringRes() {
    }
}
