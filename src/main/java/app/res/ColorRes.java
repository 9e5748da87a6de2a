/*
 * Holds integer ids for color names as static final int fields, with no logic. Entries are sorted
 * by name, and the ids rise in the same order, with gaps. All but one are compile-time constants
 * that are inlined into classes that read them. tnd_azul_rentetor is a blank final set in the
 * static initializer, so it is read from this class at run time and triggers its initialization.
 */
package app.res;

/**
 * Final only blocks subclassing; the implicit public constructor remains, though every member is
 * static.
 */
public final class ColorRes {
    /**
     * Ids are near 2.13 billion, below Integer.MAX_VALUE of 2147483647, so they stay positive
     * ints. Because literal constants are inlined, editing one reaches other classes only after
     * they are recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099671;
    public static final int abc_background_cache_hint_selector_material_light = 2131099672;
    public static final int abc_btn_colored_borderless_text_material = 2131099673;
    public static final int abc_btn_colored_text_material = 2131099674;
    public static final int abc_color_highlight_material = 2131099675;
    /**
     * Two numbers are skipped after 2131099675, so one id cannot be derived from its neighbour by
     * adding one.
     */
    public static final int abc_hint_foreground_material_dark = 2131099678;
    public static final int abc_hint_foreground_material_light = 2131099679;
    public static final int abc_primary_text_disable_only_material_dark = 2131099680;
    public static final int abc_primary_text_disable_only_material_light = 2131099681;
    public static final int abc_primary_text_material_dark = 2131099682;
    public static final int abc_primary_text_material_light = 2131099683;
    public static final int abc_search_url_text = 2131099684;
    public static final int abc_search_url_text_normal = 2131099685;
    public static final int abc_search_url_text_pressed = 2131099686;
    public static final int abc_search_url_text_selected = 2131099687;
    public static final int abc_secondary_text_material_dark = 2131099688;
    public static final int abc_secondary_text_material_light = 2131099689;
    public static final int abc_tint_btn_checkable = 2131099690;
    public static final int abc_tint_default = 2131099691;
    public static final int abc_tint_edittext = 2131099692;
    public static final int abc_tint_seek_thumb = 2131099693;
    public static final int abc_tint_spinner = 2131099694;
    public static final int abc_tint_switch_track = 2131099695;
    /**
     * In every dark/light pair here, dark takes an id and light the next, as with 2131099698 and
     * 2131099699.
     */
    public static final int accent_material_dark = 2131099698;
    public static final int accent_material_light = 2131099699;
    public static final int background_floating_material_dark = 2131099708;
    public static final int background_floating_material_light = 2131099709;
    public static final int background_material_dark = 2131099710;
    public static final int background_material_light = 2131099711;
    /**
     * The ordering holds across the longer names too: disabled, inverse, then plain material, at
     * 2131099734 through 2131099739.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099734;
    public static final int bright_foreground_disabled_material_light = 2131099735;
    public static final int bright_foreground_inverse_material_dark = 2131099736;
    public static final int bright_foreground_inverse_material_light = 2131099737;
    public static final int bright_foreground_material_dark = 2131099738;
    public static final int bright_foreground_material_light = 2131099739;
    public static final int button_material_dark = 2131099744;
    public static final int button_material_light = 2131099745;
    public static final int dim_foreground_disabled_material_dark = 2131099840;
    public static final int dim_foreground_disabled_material_light = 2131099841;
    public static final int dim_foreground_material_dark = 2131099842;
    public static final int dim_foreground_material_light = 2131099843;
    public static final int error_color_material_dark = 2131099851;
    public static final int error_color_material_light = 2131099852;
    public static final int foreground_material_dark = 2131099858;
    public static final int foreground_material_light = 2131099859;
    public static final int highlighted_text_material_dark = 2131099874;
    public static final int highlighted_text_material_light = 2131099875;
    public static final int material_blue_grey_800 = 2131099878;
    public static final int material_blue_grey_900 = 2131099879;
    public static final int material_blue_grey_950 = 2131099880;
    public static final int material_deep_teal_200 = 2131099883;
    public static final int material_deep_teal_500 = 2131099884;
    public static final int material_grey_100 = 2131099885;
    public static final int material_grey_300 = 2131099886;
    /**
     * Numeric suffixes sort as text, so material_grey_50 follows material_grey_300. It gets the id
     * between that one and material_grey_600: 2131099887.
     */
    public static final int material_grey_50 = 2131099887;
    public static final int material_grey_600 = 2131099888;
    public static final int material_grey_800 = 2131099889;
    public static final int material_grey_850 = 2131099890;
    public static final int material_grey_900 = 2131099891;
    public static final int notification_action_color_filter = 2131099961;
    public static final int notification_icon_bg_color = 2131099962;
    public static final int notification_material_background_media_default_color = 2131099963;
    /**
     * The primary_ group runs without gaps from 2131099980 to 2131099987.
     */
    public static final int primary_dark_material_dark = 2131099980;
    public static final int primary_dark_material_light = 2131099981;
    public static final int primary_material_dark = 2131099982;
    public static final int primary_material_light = 2131099983;
    public static final int primary_text_default_material_dark = 2131099984;
    public static final int primary_text_default_material_light = 2131099985;
    public static final int primary_text_disabled_material_dark = 2131099986;
    public static final int primary_text_disabled_material_light = 2131099987;
    public static final int ripple_material_dark = 2131099995;
    public static final int ripple_material_light = 2131099996;
    public static final int secondary_text_default_material_dark = 2131100005;
    public static final int secondary_text_default_material_light = 2131100006;
    public static final int secondary_text_disabled_material_dark = 2131100007;
    public static final int secondary_text_disabled_material_light = 2131100008;
    public static final int switch_thumb_disabled_material_dark = 2131100011;
    public static final int switch_thumb_disabled_material_light = 2131100012;
    public static final int switch_thumb_material_dark = 2131100013;
    public static final int switch_thumb_material_light = 2131100014;
    public static final int switch_thumb_normal_material_dark = 2131100015;
    public static final int switch_thumb_normal_material_light = 2131100016;
    /**
     * Blank final: its value comes from the static block. Readers get the field's value at run
     * time rather than an inlined copy.
     */
    public static final int tnd_azul_rentetor;
    public static final int tooltip_background_dark = 2131100024;
    public static final int tooltip_background_light = 2131100025;

    static {
        // Runs once when ColorRes is initialized. 2131100022 keeps the rising order between
        // switch_thumb_normal_material_light (2131100016) and tooltip_background_dark
        // (2131100024).
        tnd_azul_rentetor = 2131100022;
    }
}
