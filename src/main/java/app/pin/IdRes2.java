package app.pin;

import com.rentetor.rentetor.R;

/** View ids of the PIN entry screens. */
public final class IdRes2 {
    public static final int btnPlainPINPad0 = R.id.btnPlainPINPad0;
    public static final int btnPlainPINPad1 = R.id.btnPlainPINPad1;
    public static final int btnPlainPINPad2 = R.id.btnPlainPINPad2;
    public static final int btnPlainPINPad3 = R.id.btnPlainPINPad3;
    public static final int btnPlainPINPad4 = R.id.btnPlainPINPad4;
    public static final int btnPlainPINPad5 = R.id.btnPlainPINPad5;
    public static final int btnPlainPINPad6 = R.id.btnPlainPINPad6;
    public static final int btnPlainPINPad7 = R.id.btnPlainPINPad7;
    public static final int btnPlainPINPad8 = R.id.btnPlainPINPad8;
    public static final int btnPlainPINPad9 = R.id.btnPlainPINPad9;
    public static final int btnPlainPINPadBksp = R.id.btnPlainPINPadBksp;
    public static final int btnSubmitPIN = R.id.btnSubmitPIN;
    public static final int imgInputLayout = R.id.imgInputLayout;
    public static final int imgInputPIN1 = R.id.imgInputPIN1;
    public static final int imgInputPIN2 = R.id.imgInputPIN2;
    public static final int imgInputPIN3 = R.id.imgInputPIN3;
    public static final int imgInputPIN4 = R.id.imgInputPIN4;
    public static final int menuPinInputCancel = R.id.menuPinInputCancel;

    private IdRes2() {
    }
}
