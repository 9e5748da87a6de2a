/*
 * Binds an existing header view tree under a ConstraintLayout root: a close button, a guideline, a
 * logo image, two auto-resizing texts and a background view. There is no inflate here, so the
 * caller inflates the layout and passes its root to bind. bind checks six ids in order and throws
 * naming the first one absent; otherwise it builds the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.views.AutoResizeTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rentetor.rentetor.R;

public final class LogoHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton btnCloseMessage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final AutoResizeTextView title;

    @NonNull
    public final AutoResizeTextView txtDatoDelCliente;

    /**
     * The guideline and background view must be found by bind but are not kept; the button comes
     * in as fab and is stored as btnCloseMessage.
     */
    public LogoHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton fab, @NonNull Guideline guideline,
            @NonNull ImageView logoImage, @NonNull AutoResizeTextView title,
            @NonNull AutoResizeTextView txtDatoDelCliente, @NonNull View viewBackground) {
        this.rootView = rootView;
        this.btnCloseMessage = fab;
        this.logoImage = logoImage;
        this.title = title;
        this.txtDatoDelCliente = txtDatoDelCliente;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LogoHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnCloseMessage;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // Ids and fields differ: imgHelpIcon fills logoImage, txtHelpTitle fills title and
            // txtHelpMessage fills txtDatoDelCliente.
            id = R.id.imgHelpIcon;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.txtHelpTitle;
            AutoResizeTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.txtHelpMessage;
            AutoResizeTextView txtDatoDelCliente = ViewBindings.findChildViewById(rootView, id);
            if (txtDatoDelCliente == null) {
                break missingId;
            }

            id = R.id.viewBackground;
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast needs the root passed in to be
            // a ConstraintLayout.
            return new LogoHeaderBinding((ConstraintLayout) rootView, fab, guideline, logoImage, title, txtDatoDelCliente, viewBackground);
        }
        // id still holds the last id tried, which is the missing one, for example R.id.guideline
        // when the button exists but the guideline does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
