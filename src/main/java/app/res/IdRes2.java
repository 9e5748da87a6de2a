/*
 * Maps names to integer ids as static final int fields, sorted by name in character order with the
 * ids rising alongside. datePicker, timePicker and vSwitchTimePicker are blank finals set in the
 * static initializer, so they are read from this class at run time. The rest are compile-time
 * constants inlined into the classes that read them.
 */
package app.res;

/**
 * Final only blocks subclassing; the implicit public constructor still exists, though every member
 * is static.
 */
public final class IdRes2 {
    /**
     * Other classes hold inlined copies of these literals, so changing one reaches them only after
     * they are recompiled.
     */
    public static final int action0 = 2131296308;
    public static final int action_bar = 2131296317;
    public static final int action_bar_activity_content = 2131296318;
    public static final int action_bar_container = 2131296319;
    public static final int action_bar_root = 2131296320;
    public static final int action_bar_spinner = 2131296321;
    public static final int action_bar_subtitle = 2131296322;
    public static final int action_bar_title = 2131296323;
    public static final int action_container = 2131296326;
    public static final int action_context_bar = 2131296327;
    public static final int action_divider = 2131296331;
    public static final int action_image = 2131296334;
    public static final int action_menu_divider = 2131296343;
    public static final int action_menu_presenter = 2131296344;
    public static final int action_mode_bar = 2131296346;
    public static final int action_mode_bar_stub = 2131296347;
    public static final int action_mode_close_button = 2131296348;
    public static final int action_text = 2131296363;
    public static final int actions = 2131296367;
    public static final int activity_chooser_view_content = 2131296368;
    public static final int add = 2131296371;
    public static final int alertTitle = 2131296377;
    public static final int async = 2131296392;
    public static final int blocking = 2131296411;
    public static final int bottom = 2131296412;
    /**
     * The jump from bottom (2131296412) to buttonPanel (2131296576) shows the ids are not dense,
     * so no id can be computed from a neighbour.
     */
    public static final int buttonPanel = 2131296576;
    public static final int cancel_action = 2131296581;
    public static final int checkbox = 2131296596;
    public static final int chronometer = 2131296611;
    public static final int content = 2131296647;
    public static final int contentPanel = 2131296648;
    public static final int custom = 2131296655;
    public static final int customPanel = 2131296656;
    /**
     * Blank final. Its static value, 2131296662, falls between customPanel (2131296656) and
     * decor_content_parent (2131296667), which keeps the ids rising.
     */
    public static final int datePicker;
    public static final int decor_content_parent = 2131296667;
    public static final int default_activity_button = 2131296668;
    public static final int edit_query = 2131296733;
    public static final int end = 2131296803;
    public static final int end_padder = 2131296804;
    public static final int expand_activities_button = 2131296813;
    public static final int expanded_menu = 2131296815;
    public static final int forever = 2131296844;
    public static final int group_divider = 2131296865;
    public static final int home = 2131296931;
    public static final int icon = 2131296938;
    public static final int icon_group = 2131296940;
    public static final int image = 2131296945;
    public static final int info = 2131297016;
    public static final int italic = 2131297022;
    public static final int left = 2131297052;
    public static final int line1 = 2131297059;
    public static final int line3 = 2131297061;
    /**
     * Uppercase sorts before underscore by character code, so listMode (2131297088) precedes
     * list_item (2131297090).
     */
    public static final int listMode = 2131297088;
    public static final int list_item = 2131297090;
    public static final int media_actions = 2131297122;
    public static final int message = 2131297127;
    public static final int multiply = 2131297168;
    /**
     * none through notification_main_column_container run on consecutive ids, 2131297186 to
     * 2131297190.
     */
    public static final int none = 2131297186;
    public static final int normal = 2131297187;
    public static final int notification_background = 2131297188;
    public static final int notification_main_column = 2131297189;
    public static final int notification_main_column_container = 2131297190;
    public static final int parentPanel = 2131297218;
    public static final int progress_circular = 2131297258;
    public static final int progress_horizontal = 2131297259;
    public static final int radio = 2131297262;
    public static final int right = 2131297306;
    public static final int right_icon = 2131297307;
    public static final int right_side = 2131297308;
    public static final int screen = 2131297331;
    public static final int scrollIndicatorDown = 2131297334;
    public static final int scrollIndicatorUp = 2131297335;
    public static final int scrollView = 2131297344;
    public static final int search_badge = 2131297346;
    public static final int search_bar = 2131297347;
    public static final int search_button = 2131297348;
    public static final int search_close_btn = 2131297349;
    public static final int search_edit_frame = 2131297350;
    public static final int search_go_btn = 2131297351;
    public static final int search_mag_icon = 2131297352;
    public static final int search_plate = 2131297353;
    public static final int search_src_text = 2131297354;
    public static final int search_voice_btn = 2131297355;
    public static final int select_dialog_listview = 2131297358;
    public static final int shortcut = 2131297372;
    public static final int spacer = 2131297403;
    public static final int split_action_bar = 2131297413;
    public static final int src_atop = 2131297422;
    public static final int src_in = 2131297423;
    public static final int src_over = 2131297424;
    public static final int start = 2131297426;
    public static final int status_bar_latest_event_content = 2131297432;
    public static final int submenuarrow = 2131297436;
    public static final int submit_area = 2131297437;
    public static final int tabMode = 2131297459;
    public static final int tag_transition_group = 2131297465;
    public static final int tag_unhandled_key_event_manager = 2131297466;
    public static final int tag_unhandled_key_listeners = 2131297467;
    /**
     * Digits sort before uppercase letters, so text2 (2131297475) sits between text (2131297474)
     * and textSpacerNoButtons (2131297483).
     */
    public static final int text = 2131297474;
    public static final int text2 = 2131297475;
    public static final int textSpacerNoButtons = 2131297483;
    public static final int textSpacerNoTitle = 2131297484;
    public static final int time = 2131297537;
    /**
     * Blank final set to 2131297538, exactly between time (2131297537) and title (2131297539).
     */
    public static final int timePicker;
    public static final int title = 2131297539;
    public static final int titleDividerNoCustom = 2131297540;
    public static final int title_template = 2131297542;
    public static final int top = 2131297553;
    public static final int topPanel = 2131297554;
    public static final int uniform = 2131297775;
    public static final int up = 2131297778;
    /**
     * Blank final set to 2131297783, between up (2131297778) and wrap_content (2131297822),
     * matching 'v' sorting before 'w'.
     */
    public static final int vSwitchTimePicker;
    public static final int wrap_content = 2131297822;

    static {
        // Runs once, when IdRes2 is first initialized. Each blank final must be assigned exactly
        // once here, or the class does not compile.
        datePicker = 2131296662;
        timePicker = 2131297538;
        vSwitchTimePicker = 2131297783;
    }
}
