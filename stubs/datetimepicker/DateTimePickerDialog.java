package datetimepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * Stands in for the unserved date-time picker library's dialog. Arguments (all optional):
 * "com.vmronin.timendroids.*" THEME_RES, DIALOG_MODE (0 date and time, 1 date only, 2 time only),
 * TITLE_DATE_TEXT, TITLE_TIME_TEXT, DONE_TEXT, CANCEL_TEXT (string ids), and "KEY_DEFAULT_TIME"
 * (a Date whose time of day starts the time picker). The chosen moment goes to the listener.
 */
public class DateTimePickerDialog extends DialogFragment {
    public static final String PREFIX = "com.vmronin.timendroids.";

    /** Receives the chosen date, or the cancellation. */
    public interface Listener {
        void onDateSelected(Date selectedDate);

        void onCancel();
    }

    public WeakReference<Listener> listenerRef;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int mode = args.getInt(PREFIX + "DIALOG_MODE", 0);
        Calendar initial = Calendar.getInstance();
        Object defaultTime = args.getSerializable("KEY_DEFAULT_TIME");
        if (defaultTime instanceof Date) {
            initial.setTime((Date) defaultTime);
        }

        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        DatePicker datePicker = new DatePicker(requireContext());
        datePicker.init(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH), null);
        TimePicker timePicker = new TimePicker(requireContext());
        timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(initial.get(Calendar.MINUTE));
        if (mode != 2) content.addView(datePicker);
        if (mode != 1) content.addView(timePicker);

        int theme = args.getInt(PREFIX + "THEME_RES", 0);
        AlertDialog.Builder builder = theme != 0 ? new AlertDialog.Builder(requireContext(), theme) : new AlertDialog.Builder(requireContext());
        int title = args.getInt(PREFIX + (mode == 2 ? "TITLE_TIME_TEXT" : "TITLE_DATE_TEXT"), 0);
        if (title != 0) builder.setTitle(title);
        builder.setView(content);
        builder.setPositiveButton(args.getInt(PREFIX + "DONE_TEXT", android.R.string.ok), (dialog, which) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    mode == 1 ? 0 : timePicker.getHour(), mode == 1 ? 0 : timePicker.getMinute());
            Listener listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) listener.onDateSelected(chosen.getTime());
        });
        builder.setNegativeButton(args.getInt(PREFIX + "CANCEL_TEXT", android.R.string.cancel), (dialog, which) -> {
            Listener listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) listener.onCancel();
        });
        return builder.create();
    }
}
