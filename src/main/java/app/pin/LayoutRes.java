package app.pin;

import com.rentetor.rentetor.R;

/** Layouts of the attestation and PIN entry screens. */
public final class LayoutRes {
    public static final int activity_attestation = R.layout.activity_attestation;
    public static final int activity_pin_input_styled = R.layout.activity_pin_input_styled;
    public static final int input_image_view = R.layout.input_image_view;
    public static final int space = R.layout.space;

    private LayoutRes() {
    }
}
