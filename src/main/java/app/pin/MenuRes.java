package app.pin;

import com.rentetor.rentetor.R;

/**
 * Re-exports the pin input menu's id from the generated R class.
 */
final public class MenuRes {
    public static final int menu_pin_input_activity = R.menu.menu_pin_input_activity;
}
