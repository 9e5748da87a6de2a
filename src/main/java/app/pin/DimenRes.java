package app.pin;

import com.rentetor.rentetor.R;

/** Sizes of the PIN digit indicators, by how many digits are shown. */
public final class DimenRes {
    public static final int pin_input_placeholder_icon_size = R.dimen.pin_input_placeholder_icon_size;
    public static final int pin_input_placeholder_icon_size_2 = R.dimen.pin_input_placeholder_icon_size_2;
    public static final int pin_input_placeholder_icon_size_3 = R.dimen.pin_input_placeholder_icon_size_3;
    public static final int pin_input_placeholder_icon_size_4 = R.dimen.pin_input_placeholder_icon_size_4;

    private DimenRes() {
    }
}
