/*
 * Holds references to a scrollable form: one MaterialButton and six EditText fields under a
 * ScrollView root. Callers pass an already inflated view to bind, which resolves each child by id
 * through nested null checks. Before every lookup bind updates missingId, so the first lookup that
 * fails is the one reported. Only when all seven views are found does it cast the root to
 * ScrollView and build the binding; otherwise it throws a NullPointerException naming the absent
 * resource.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.button.MaterialButton;

public final class AmexFormBinding implements ViewBinding {
    /**
     * Root of the bound layout and the view getRoot returns.
     */
    @NonNull public final ScrollView rootScroll;

    @NonNull public final MaterialButton btnAmexWhy;
    @NonNull public final EditText edtAmexAddress;
    @NonNull public final EditText edtAmexEmail;
    @NonNull public final EditText edtAmexLastName;
    @NonNull public final EditText edtAmexName;
    @NonNull public final EditText edtAmexPhone;
    @NonNull public final EditText edtAmexZipCode;

    /**
     * Plain assignment in argument order; bind passes the views in the same order as its lookups.
     */
    public AmexFormBinding(@NonNull ScrollView root,
                           @NonNull MaterialButton btnAmexWhy, @NonNull EditText edtAmexAddress,
                           @NonNull EditText edtAmexEmail, @NonNull EditText edtAmexLastName,
                           @NonNull EditText edtAmexName, @NonNull EditText edtAmexPhone,
                           @NonNull EditText edtAmexZipCode) {
        this.rootScroll     = root;

        this.btnAmexWhy     = btnAmexWhy;
        this.edtAmexAddress = edtAmexAddress;
        this.edtAmexEmail   = edtAmexEmail;
        this.edtAmexLastName= edtAmexLastName;
        this.edtAmexName    = edtAmexName;
        this.edtAmexPhone   = edtAmexPhone;
        this.edtAmexZipCode = edtAmexZipCode;
    }

    @NonNull
    public static AmexFormBinding bind(@NonNull View v) {
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.btnAmexWhy;
        // Each nested level is entered only when the previous view exists, so at most one lookup
        // fails and missingId still names it; e.g. if edtAmexEmail is null, missingId is
        // R.id.edtAmexEmail when control reaches the throw.
        MaterialButton btnAmexWhy = ViewBindings.findChildViewById(v, R.id.btnAmexWhy);
        if (btnAmexWhy != null) {
            missingId = R.id.edtAmexAddress;
            EditText edtAmexAddress = ViewBindings.findChildViewById(v, R.id.edtAmexAddress);
            if (edtAmexAddress != null) {
                missingId = R.id.edtAmexEmail;
                EditText edtAmexEmail = ViewBindings.findChildViewById(v, R.id.edtAmexEmail);
                if (edtAmexEmail != null) {
                    missingId = R.id.edtAmexLastName;
                    EditText edtAmexLastName = ViewBindings.findChildViewById(v, R.id.edtAmexLastName);
                    if (edtAmexLastName != null) {
                        missingId = R.id.edtAmexName;
                        EditText edtAmexName = ViewBindings.findChildViewById(v, R.id.edtAmexName);
                        if (edtAmexName != null) {
                            missingId = R.id.edtAmexPhone;
                            EditText edtAmexPhone = ViewBindings.findChildViewById(v, R.id.edtAmexPhone);
                            if (edtAmexPhone != null) {
                                missingId = R.id.edtAmexZipCode;
                                EditText edtAmexZipCode = ViewBindings.findChildViewById(v, R.id.edtAmexZipCode);
                                if (edtAmexZipCode != null) {
                                    // The cast assumes the root is a ScrollView; any other root
                                    // type throws ClassCastException instead of the missing-view
                                    // error.
                                    return new AmexFormBinding((ScrollView) v, btnAmexWhy, edtAmexAddress,
                                            edtAmexEmail, edtAmexLastName, edtAmexName, edtAmexPhone,
                                            edtAmexZipCode);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null; the resource name makes the failure
        // readable in the exception message.
        String missingName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootScroll;
    }
}
