package app.pin;

/**
 * Its one constant is also inlined into callers at compile time, so callers must be rebuilt after
 * a change.
 */
final public class MenuRes {
    public static final int menu_pin_input_activity = 2131558410;
}
