/*
 * Typed holder for a layout with three MaterialButtons and five FrameLayout containers under a
 * root LinearLayout. The caller passes views already found, the fields give typed access to the
 * buttons and containers, and getRoot returns the LinearLayout for attaching.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton optionOneButton;

    @NonNull
    public final MaterialButton optionTwoButton;

    @NonNull
    public final FrameLayout optionOneContainer;

    @NonNull
    public final FrameLayout optionTwoContainer;

    @NonNull
    public final FrameLayout optionThreeContainer;

    @NonNull
    public final FrameLayout optionFourContainer;

    @NonNull
    public final MaterialButton optionThreeButton;

    @NonNull
    public final FrameLayout optionFiveContainer;

    /**
     * Parameters are positional with repeated types: optionOneButton and optionTwoButton come
     * first, then four containers, then optionThreeButton, followed by optionFiveContainer. A swap
     * between same-typed arguments compiles but binds the wrong view, for example
     * optionThreeButton receiving the first button.
     */
    public ToggleGroupBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton optionOneButton,
            @NonNull MaterialButton optionTwoButton, @NonNull FrameLayout optionOneContainer,
            @NonNull FrameLayout optionTwoContainer, @NonNull FrameLayout optionThreeContainer,
            @NonNull FrameLayout optionFourContainer, @NonNull MaterialButton optionThreeButton,
            @NonNull FrameLayout optionFiveContainer, @NonNull MaterialButtonToggleGroup optionsGroup,
            @NonNull ToolbarBinding options) {
        this.rootView = rootView;
        this.optionOneButton = optionOneButton;
        this.optionTwoButton = optionTwoButton;
        this.optionOneContainer = optionOneContainer;
        this.optionTwoContainer = optionTwoContainer;
        this.optionThreeContainer = optionThreeContainer;
        this.optionFourContainer = optionFourContainer;
        this.optionThreeButton = optionThreeButton;
        this.optionFiveContainer = optionFiveContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
