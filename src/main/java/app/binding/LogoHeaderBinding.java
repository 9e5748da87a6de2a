package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.views.AutoResizeTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Typed handles to a ConstraintLayout header with a logo image and two AutoResizeTextView labels.
 */
public final class LogoHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final AutoResizeTextView title;

    @NonNull
    public final AutoResizeTextView txtDatoDelCliente;

    /**
     * title and txtDatoDelCliente share a type and are adjacent. Passing them in the wrong order
     * compiles and silently swaps the two labels.
     */
    public LogoHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton fab, @NonNull Guideline guideline,
            @NonNull ImageView logoImage, @NonNull AutoResizeTextView title,
            @NonNull AutoResizeTextView txtDatoDelCliente, @NonNull View viewBackground) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.title = title;
        this.txtDatoDelCliente = txtDatoDelCliente;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
