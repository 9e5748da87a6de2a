/*
 * Holds fixed integer ids for drawables, mostly sign-in button art in icon and text forms for
 * dark, light and disabled styles with focused, normal and background states.
 */
package app.resources;

public final class DrawableIds {
    /**
     * Static final int constants are inlined into each class that reads them, so a changed value
     * reaches that class only after it is recompiled.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f0800bd;
    public static final int common_google_signin_btn_text_light = 0x7f0800c2;
    public static final int common_full_open_on_phone = 0x7f0800b3;
    /**
     * Icon ids: dark and light each have normal, focused and normal-background states, plus one
     * disabled icon.
     */
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800b6;
    public static final int googleg_disabled_color_18 = 0x7f0800e3;
    public static final int googleg_standard_color_18 = 0x7f0800e4;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800b5;
    public static final int common_google_signin_btn_icon_dark = 0x7f0800b4;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800b7;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800b8;
    public static final int common_google_signin_btn_icon_light = 0x7f0800b9;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800bc;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800ba;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800bb;
    /**
     * The text ids repeat the icon set, with the plain dark and light text ids declared at the
     * top.
     */
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0800c0;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f0800c5;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0800be;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0800c3;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0800bf;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0800c4;
    public static final int common_google_signin_btn_text_disabled = 0x7f0800c1;
}
