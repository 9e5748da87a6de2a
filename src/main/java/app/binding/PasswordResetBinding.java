/*
 * Inflates and binds an email entry screen under a LinearLayout root: two buttons, a progress bar,
 * a text view, and an email input with its layout. inflate both creates the layout and finds its
 * views, so there is no separate bind method for a view created elsewhere. A missing id ends in a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PasswordResetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnGetBack;

    @NonNull
    public final MaterialButton btnGetPasswordBack;

    @NonNull
    public final ProgressBar progressBarResetPassword;

    @NonNull
    public final TextInputEditText txtEmail;

    /**
     * textView1 and txtLayoutEmail must be supplied, but only the email field inside the layout is
     * kept, as txtEmail.
     */
    public PasswordResetBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton btnGetBack, @NonNull MaterialButton btnGetPasswordBack,
            @NonNull ProgressBar progressBarResetPassword, @NonNull TextView textView1,
            @NonNull TextInputEditText txtEmail, @NonNull TextInputLayout txtLayoutEmail) {
        this.rootView = rootView;
        this.btnGetBack = btnGetBack;
        this.btnGetPasswordBack = btnGetPasswordBack;
        this.progressBarResetPassword = progressBarResetPassword;
        this.txtEmail = txtEmail;
    }

    @NonNull
    public static PasswordResetBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parameters from its XML layout attributes until a
        // caller adds it to a container.
        View root = inflater.inflate(R.layout.fragment_password_reset, null, false);
        int id;
        // Lookups run in a fixed order and each sets id first, so the exception names the earliest
        // missing view; for example, progressBarResetPassword is named when both buttons exist but
        // the bar does not.
        missingId: {
            id = R.id.btnGetBack;
            MaterialButton btnGetBack = ViewBindings.findChildViewById(root, id);
            if (btnGetBack == null) {
                break missingId;
            }

            id = R.id.btnGetPasswordBack;
            MaterialButton btnGetPasswordBack = ViewBindings.findChildViewById(root, id);
            if (btnGetPasswordBack == null) {
                break missingId;
            }

            id = R.id.progressBarResetPassword;
            ProgressBar progressBarResetPassword = ViewBindings.findChildViewById(root, id);
            if (progressBarResetPassword == null) {
                break missingId;
            }

            id = R.id.textView1;
            TextView textView1 = ViewBindings.findChildViewById(root, id);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.txtEmail;
            TextInputEditText txtEmail = ViewBindings.findChildViewById(root, id);
            if (txtEmail == null) {
                break missingId;
            }

            id = R.id.txtLayoutEmail;
            TextInputLayout txtLayoutEmail = ViewBindings.findChildViewById(root, id);
            if (txtLayoutEmail == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new PasswordResetBinding((LinearLayout) root, btnGetBack, btnGetPasswordBack,
                    progressBarResetPassword, textView1, txtEmail, txtLayoutEmail);
        }
        // Uses the inflated root's resources to turn the failing id into its package:id/name
        // string.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
