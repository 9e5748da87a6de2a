package presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.jalsalio.activities.JalsaLioActivity;
import com.rentetor.rentetor.model.web.responses.JalsaLioActivationResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.lang.ref.WeakReference;

import api.ApiResponse;
import app.callbacks.AnalyticsLogger;
import app.card.CardTextWatcher;
import callbacks.ItemCallbacks;

/**
 * Drives the card registration (activation) screen: the fields' formatting and focus chain, the
 * bottom message panel, the NIP check, and the reply to the activation request (id 1820). On
 * success the card counts as activated (stage 3) and the card screens open.
 */
public class BpCardRegistrationPresenter implements ItemCallbacks, CardTextWatcher.OnChangeListener {

    public final WeakReference<Context> contextRef;
    public final RegistrationView fragment;
    /** Whether the bottom message panel is showing. */
    public boolean isActive;

    public EditText[] requiredFields = new EditText[0];

    public BpCardRegistrationPresenter(Context context, RegistrationView fragment) {
        this.contextRef = new WeakReference<>(context);
        this.fragment = fragment;
    }

    /**
     * Formats the field by mode (0 card number, 1 expiry, 2 NIP digit); when it is complete the focus
     * goes to next, and when it is emptied back to previous.
     */
    public void attachField(EditText field, @Nullable TextInputLayout layout, @Nullable EditText previous,
                            @Nullable EditText next, int mode) {
        EditText[] fields = new EditText[requiredFields.length + 1];
        System.arraycopy(requiredFields, 0, fields, 0, requiredFields.length);
        fields[requiredFields.length] = field;
        requiredFields = fields;
        field.addTextChangedListener(new CardTextWatcher(contextRef.get(), field, layout, previous, next, mode, this));
    }

    /** The keyboard's next/done action on field moves to target. */
    public void linkFocus(EditText field, View target) {
        field.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                target.requestFocus();
                return true;
            }
            return false;
        });
    }

    /** The activate button is enabled once every attached field has text. */
    @Override
    public void onChange() {
        boolean complete = requiredFields.length > 0;
        for (EditText field : requiredFields) {
            complete &= field.getText() != null && field.getText().length() > 0;
        }
        fragment.setActivateEnabled(complete);
    }

    public void showBottomLayout(View layout) {
        isActive = true;
        layout.setVisibility(View.VISIBLE);
    }

    public void hideBottomLayout(View layout) {
        isActive = false;
        layout.setVisibility(View.GONE);
    }

    /** Each box holds one digit; otherwise the NIP error is shown. */
    public boolean isNipValid(String first, String second, String third, String fourth) {
        for (String digit : new String[]{first, second, third, fourth}) {
            if (digit == null || !digit.matches("\\d")) {
                fragment.showError(R.string.txt_card_activation_error, R.string.txt_nip_error, 0);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
        if (requestId != 1820) {
            return;
        }
        Context context = contextRef.get();
        JalsaLioActivationResponse body = response.body instanceof JalsaLioActivationResponse
                ? (JalsaLioActivationResponse) response.body : null;
        if (context != null && response.code == 200 && body != null && Integer.valueOf(1).equals(body.getStatus())) {
            RenteTorPreferences.setJalsaLioStage(context, 3);
            AnalyticsLogger.instance.analytics.logEvent("bp_card_activated", null);
            Intent intent = new Intent(context, JalsaLioActivity.class);
            intent.putExtra("startDestination", R.id.physical_card);
            if (fragment instanceof Fragment && ((Fragment) fragment).getActivity() != null) {
                ((Fragment) fragment).getActivity().startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            fragment.showError(R.string.txt_card_activation_error, R.string.txt_card_activation_failed, 0);
        }
    }

    @Override
    public void onItemRemoved(int requestId) {
        fragment.showError(R.string.txt_card_activation_error, R.string.ws_failure, 0);
    }

    @Override
    public void onItemMoved(int requestId) {
        fragment.showError(R.string.txt_card_activation_error, R.string.ws_failure, 0);
    }

    @Override
    public void onSelectionChanged(int requestId) {
    }

    @Override
    public void onItemChanged(int requestId) {
    }
}
