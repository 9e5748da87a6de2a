/*
 * Lists integer ids for string names as static final int fields, sorted by name with the ids
 * rising. The abc_ entries form one unbroken run. The six timendroids_ ids are blank finals set in
 * the static initializer, so they are read at run time and not inlined into callers.
 */
package app.res;

public final class StringRes2 {
    /**
     * The 27 abc_ ids run without gaps from 2131886083 to 2131886109.
     */
    public static final int abc_action_bar_home_description = 2131886083;
    public static final int abc_action_bar_up_description = 2131886084;
    public static final int abc_action_menu_overflow_description = 2131886085;
    public static final int abc_action_mode_done = 2131886086;
    public static final int abc_activity_chooser_view_see_all = 2131886087;
    public static final int abc_activitychooserview_choose_application = 2131886088;
    public static final int abc_capital_off = 2131886089;
    public static final int abc_capital_on = 2131886090;
    public static final int abc_menu_alt_shortcut_label = 2131886091;
    public static final int abc_menu_ctrl_shortcut_label = 2131886092;
    public static final int abc_menu_delete_shortcut_label = 2131886093;
    public static final int abc_menu_enter_shortcut_label = 2131886094;
    public static final int abc_menu_function_shortcut_label = 2131886095;
    public static final int abc_menu_meta_shortcut_label = 2131886096;
    public static final int abc_menu_shift_shortcut_label = 2131886097;
    public static final int abc_menu_space_shortcut_label = 2131886098;
    public static final int abc_menu_sym_shortcut_label = 2131886099;
    public static final int abc_prepend_shortcut_label = 2131886100;
    public static final int abc_search_hint = 2131886101;
    public static final int abc_searchview_description_clear = 2131886102;
    public static final int abc_searchview_description_query = 2131886103;
    public static final int abc_searchview_description_search = 2131886104;
    public static final int abc_searchview_description_submit = 2131886105;
    public static final int abc_searchview_description_voice = 2131886106;
    public static final int abc_shareactionprovider_share_with = 2131886107;
    public static final int abc_shareactionprovider_share_with_application = 2131886108;
    public static final int abc_toolbar_collapse_description = 2131886109;
    /**
     * Large gaps follow: app_name is 2131886176, and search_menu_title jumps to 2131887315.
     */
    public static final int app_name = 2131886176;
    public static final int search_menu_title = 2131887315;
    public static final int status_bar_notification_info_overflow = 2131887647;
    /**
     * The value comes from the static block below; leaving any of these six unassigned there would
     * not compile.
     */
    public static final int timendroids_back;
    public static final int timendroids_cancel;
    public static final int timendroids_done;
    public static final int timendroids_next;
    public static final int timendroids_title_date;
    public static final int timendroids_title_time;

    static {
        // Consecutive ids 2131887829 to 2131887834 follow the declaration order, all above
        // status_bar_notification_info_overflow at 2131887647.
        timendroids_back = 2131887829;
        timendroids_cancel = 2131887830;
        timendroids_done = 2131887831;
        timendroids_next = 2131887832;
        timendroids_title_date = 2131887833;
        timendroids_title_time = 2131887834;
    }
}
