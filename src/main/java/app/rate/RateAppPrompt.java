/*
 * Offers a rate-the-app dialog when the feature is on, the app is not yet marked rated, and more
 * than seven days have passed since the stored date. Confirming the dialog marks the app rated and
 * opens the store page. Cancelling it saves today's date, which restarts the seven-day wait. The
 * context is held weakly and must be a FragmentActivity for the dialog to show.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.DateUtils;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog2;
import app.config.FeatureFlags;
import app.util2.DialogUtils;
import app.callbacks.PreferencesHelper;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class RateAppPrompt implements DialogResultListener {

    public final WeakReference<Context> contextRef;
    public MessageDialog2 rateDialog;
    /**
     * Set by showRateDialogIfDue and saved on cancel. If showRateDialog is called on its own, this
     * stays null.
     */
    public String todayDate;

    public RateAppPrompt(@NonNull Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void showRateDialogIfDue() {
        final Context context = contextRef.get();
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (FeatureFlags.isRateAppEnabled() && !RenteTorPreferences.isAppRated(context)) {
                try {
                    this.todayDate = DateUtils.getToday();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
                    Date parseDate = DateUtils.parseDate(sharedPreferences.getString("key_date_for_rate_app", ""), "yyyy-MM-dd");
                    Date parseDate2 = DateUtils.parseDate(todayDate, "yyyy-MM-dd");
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(parseDate);
                    // Field 5 is Calendar.DATE, so this adds seven days. With dates saved at day
                    // start, a date saved on day 1 makes the dialog due from day 9, because day 8
                    // is not later than day 8.
                    instance.add(5, 7);
                    if (instance.getTime().compareTo(parseDate2) < 0) {
                        showRateDialog(fragmentManager);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    showRateDialog(fragmentManager);
                }
            }
        }
    }

    public final void showRateDialog(@NonNull FragmentManager fragmentManager) {
        // Tag 999 marks this dialog, and this object receives its confirm and cancel results.
        this.rateDialog = (MessageDialog2) MessageDialog2.newTitledInstance(R.string.text_rate_dialog, R.string.title_rate_dialog, this, R.string.text_rate_button, R.string.text_later_button, R.style.Rentetor_Material_Dialog_Theme_Light).withDialogTagAs(999);
        DialogUtils.showDialog(fragmentManager, this.rateDialog, "dialog");
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialogFragment, Object obj) {
        final Context context = contextRef.get();
        if (context != null) {
            // Any confirm marks the app rated, whatever obj holds, so the dialog is never offered
            // again.
            RenteTorPreferences.setAppRated(context, true);
            PlayStoreOpener.openPlayStore(context);
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialogFragment, Object obj) {
        final Context context = contextRef.get();
        if (context != null) {
            // The dialog is dismissed only while the context is still alive.
            PreferencesHelper.savePreference(context, "rentetor_preferences", 0, "key_date_for_rate_app", this.todayDate);
            DialogUtils.dismissDialog(this.rateDialog);
        }
    }
}
