/*
 * Wraps an inflated layout whose root is a LinearLayout holding five MaterialButtons, and exposes
 * the buttons as final fields. inflate builds the action_buttons tree with no parent and hands it
 * to bind. bind looks up each child by id in a fixed order and builds the binding only when every
 * lookup succeeds. The first id that is not found is turned into its resource name and thrown in a
 * NullPointerException, so a layout that lacks one of these views fails at bind time rather than
 * on field access.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.rentetor.rentetor.R;

/**
 * Cinco botones de acción
 */
public final class ActionButtonsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    @NonNull
    public final MaterialButton thirdButton;

    @NonNull
    public final MaterialButton fourthButton;

    @NonNull
    public final MaterialButton fifthButton;

    /**
     * Assigns the root and the five buttons in argument order; no lookup happens here, so callers
     * must pass views already found, as bind does.
     */
    public ActionButtonsBinding(@NonNull LinearLayout root,
                               @NonNull MaterialButton firstButton,
                               @NonNull MaterialButton secondButton,
                               @NonNull MaterialButton thirdButton,
                               @NonNull MaterialButton fourthButton,
                               @NonNull MaterialButton fifthButton,
                               @NonNull LinearLayout searchSection) {
        this.rootLayout = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the detached root of the new
        // tree, which bind then casts to LinearLayout.
        return bind(inflater.inflate(R.layout.action_buttons, null, false));
    }

    @NonNull
    public static ActionButtonsBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on a break it holds the id that failed; e.g. if
        // btnSignInEmail is absent, id equals R.id.btnSignInEmail when the exception is built.
        int id;
        // The labeled block is the single exit for every failed lookup: any break skips the return
        // and falls through to the throw.
        missingId: {
            id = R.id.btnSignInActivation;
            MaterialButton btnSignInActivation = ViewBindings.findChildViewById(rootView, id);
            if (btnSignInActivation == null) {
                break missingId;
            }

            id = R.id.btnSignInEmail;
            MaterialButton btnSignInEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnSignInEmail == null) {
                break missingId;
            }

            id = R.id.btnSignInFacebook;
            MaterialButton btnSignInFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnSignInFacebook == null) {
                break missingId;
            }

            id = R.id.btnSignInMsProvider;
            MaterialButton btnSignInMsProvider = ViewBindings.findChildViewById(rootView, id);
            if (btnSignInMsProvider == null) {
                break missingId;
            }

            id = R.id.btnSignUpEmail;
            MaterialButton btnSignUpEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnSignUpEmail == null) {
                break missingId;
            }

            id = R.id.searchSection;
            LinearLayout searchSection = ViewBindings.findChildViewById(rootView, id);
            if (searchSection == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout; the buttons fill firstButton through
            // fifthButton in lookup order.
            return new ActionButtonsBinding((LinearLayout) rootView, btnSignInActivation, btnSignInEmail, btnSignInFacebook, btnSignInMsProvider, btnSignUpEmail, searchSection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
