package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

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
     * All five buttons share one type, so the argument order from first to fifth is the only thing
     * tying each field to its view. A reordered call still compiles.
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
}
