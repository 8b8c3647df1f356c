/*
 * Maps drawable names to fixed int ids, one public static final int per name, every value
 * beginning 0x7f08 and the fields listed in ascending value order. Most fields carry constant
 * initializers, which the Java compiler copies into any class compiled against them. The fields
 * declared without a value are filled in by the static block at the end, so callers read those
 * when the program runs, once the class has initialized. No methods are declared: the class only
 * holds values, and none of them change after initialization.
 */
package com.google.android.material;

/**
 * Declared final and holding only static fields, the class serves as a lookup table: code names a
 * drawable by field and gets its int id. Renaming a field breaks every reference to it. A field
 * with a constant initializer keeps its old value inside already-compiled callers until those
 * callers are rebuilt.
 */
public final class R$drawable {
    /**
     * Values rise with position in the list, for example 0x7f080008 here, then 0x7f080009 and
     * 0x7f08000a below. They are not always consecutive, so no id should be computed by adding an
     * offset to another.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;
    public static final int abc_action_bar_item_background_material = 0x7f080009;
    public static final int abc_btn_borderless_material = 0x7f08000a;
    public static final int abc_btn_check_material = 0x7f08000b;
    public static final int abc_btn_check_material_anim = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
    public static final int abc_btn_colored_material = 0x7f08000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f080010;
    public static final int abc_btn_radio_material = 0x7f080011;
    public static final int abc_btn_radio_material_anim = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
    public static final int abc_cab_background_internal_bg = 0x7f080017;
    public static final int abc_cab_background_top_material = 0x7f080018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
    public static final int abc_control_background_material = 0x7f08001a;
    public static final int abc_dialog_material_background = 0x7f08001b;
    public static final int abc_edit_text_material = 0x7f08001c;
    public static final int abc_ic_ab_back_material = 0x7f08001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
    public static final int abc_ic_clear_material = 0x7f08001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_go_search_api_material = 0x7f080021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_overflow_material = 0x7f080024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_search_api_material = 0x7f080028;
    public static final int abc_ic_voice_search_api_material = 0x7f080029;
    public static final int abc_item_background_holo_dark = 0x7f08002a;
    public static final int abc_item_background_holo_light = 0x7f08002b;
    public static final int abc_list_divider_material = 0x7f08002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;
    public static final int abc_list_focused_holo = 0x7f08002e;
    public static final int abc_list_longpressed_holo = 0x7f08002f;
    public static final int abc_list_pressed_holo_dark = 0x7f080030;
    public static final int abc_list_pressed_holo_light = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080035;
    public static final int abc_list_selector_holo_dark = 0x7f080036;
    public static final int abc_list_selector_holo_light = 0x7f080037;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;
    public static final int abc_popup_background_mtrl_mult = 0x7f080039;
    public static final int abc_ratingbar_indicator_material = 0x7f08003a;
    public static final int abc_ratingbar_material = 0x7f08003b;
    public static final int abc_ratingbar_small_material = 0x7f08003c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;
    public static final int abc_seekbar_thumb_material = 0x7f080042;
    public static final int abc_seekbar_tick_mark_material = 0x7f080043;
    public static final int abc_seekbar_track_material = 0x7f080044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;
    public static final int abc_spinner_textfield_background_material = 0x7f080046;
    /**
     * The sequence jumps here from 0x7f080046 on the line above to 0x7f080049. A gap like this
     * shows why ids cannot be derived from one another by arithmetic.
     */
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_material = 0x7f080055;
    public static final int abc_vector_test = 0x7f080056;
    public static final int avd_hide_password = 0x7f080057;
    public static final int avd_show_password = 0x7f080058;
    public static final int btn_checkbox_checked_mtrl = 0x7f080076;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080077;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f080078;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080079;
    public static final int btn_radio_off_mtrl = 0x7f08007a;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08007b;
    public static final int btn_radio_on_mtrl = 0x7f08007c;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08007d;
    public static final int design_fab_background = 0x7f080084;
    public static final int design_ic_visibility = 0x7f080085;
    public static final int design_ic_visibility_off = 0x7f080086;
    /**
     * This is a blank final with no initializer. The compiler accepts it only because the static
     * block below assigns it exactly once, to 0x7f080087, which keeps the ascending order between
     * 0x7f080086 above and 0x7f080088 below. Because it is not a constant expression, it cannot be
     * used as a switch case label.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f080088;
    public static final int ic_clock_black_24dp = 0x7f0800a5;
    public static final int ic_keyboard_black_24dp = 0x7f0800a7;
    public static final int ic_m3_chip_check = 0x7f0800ab;
    public static final int ic_m3_chip_checked_circle = 0x7f0800ac;
    public static final int ic_m3_chip_close = 0x7f0800ad;
    public static final int ic_mtrl_checked_circle = 0x7f0800ae;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800af;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800b0;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800b1;
    public static final int m3_appbar_background = 0x7f080186;
    public static final int m3_popupmenu_background_overlay = 0x7f080187;
    public static final int m3_radiobutton_ripple = 0x7f080188;
    public static final int m3_selection_control_ripple = 0x7f080189;
    public static final int m3_tabs_background = 0x7f08018a;
    public static final int m3_tabs_line_indicator = 0x7f08018b;
    public static final int m3_tabs_rounded_line_indicator = 0x7f08018c;
    public static final int m3_tabs_transparent_background = 0x7f08018d;
    public static final int material_cursor_drawable = 0x7f08018e;
    /**
     * Another blank final. Its value 0x7f08018f, set in the static block, fits between
     * material_cursor_drawable at 0x7f08018e and material_ic_clear_black_24dp at 0x7f090190.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f080190;
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080192;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080193;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080194;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080195;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080196;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080197;
    public static final int mtrl_dialog_background = 0x7f080198;
    /**
     * Four blank finals are mixed in with constant fields in this stretch. To read the value
     * order, check the static block, which assigns 0x7f080199, 0x7f08019a, 0x7f08019c and
     * 0x7f08019e to them.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08019b;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7f08019d;
    public static final int mtrl_navigation_bar_item_background;
    public static final int mtrl_popupmenu_background = 0x7f08019f;
    public static final int mtrl_popupmenu_background_overlay = 0x7f0801a0;
    public static final int mtrl_tabs_default_indicator = 0x7f0801a1;
    /**
     * This is the last blank final in the list and is assigned 0x7f0801a2 below. The next
     * constant, notification_action_background, is 0x7f0801a5.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f0801a5;
    public static final int notification_bg = 0x7f0801a6;
    public static final int notification_bg_low = 0x7f0801a7;
    public static final int notification_bg_low_normal = 0x7f0801a8;
    public static final int notification_bg_low_pressed = 0x7f0801a9;
    public static final int notification_bg_normal = 0x7f0801aa;
    public static final int notification_bg_normal_pressed = 0x7f0801ab;
    public static final int notification_icon_background = 0x7f0801ac;
    public static final int notification_template_icon_bg = 0x7f0801ad;
    public static final int notification_template_icon_low_bg = 0x7f0801ae;
    public static final int notification_tile_bg = 0x7f0801af;
    public static final int notify_panel_notification_icon_bg = 0x7f0801b0;
    public static final int test_custom_background = 0x7f0801ce;
    public static final int tooltip_frame_dark = 0x7f0801e4;
    /**
     * This is the highest id listed, 0x7f0801e5, and it ends the ascending run that began at
     * 0x7f080008.
     */
    public static final int tooltip_frame_light = 0x7f0801e5;

    // Assigned at class init so these ids are not inlined as compile-time constants
    static {
        // Each blank final declared above must be assigned exactly once here, or compilation
        // fails. The eight assignments match the eight fields declared without a value. The block
        // runs when the class initializes, which happens the first time code reads one of these
        // non-constant fields.
        design_password_eye = 0x7f080087;
        material_ic_calendar_black_24dp = 0x7f08018f;
        material_ic_edit_black_24dp = 0x7f080191;
        mtrl_dropdown_arrow = 0x7f080199;
        mtrl_ic_arrow_drop_down = 0x7f08019a;
        mtrl_ic_cancel = 0x7f08019c;
        mtrl_navigation_bar_item_background = 0x7f08019e;
        // No field is read inside this block, so the order of the assignments does not matter.
        // Callers pick up a change to any of these values without being recompiled, unlike with
        // the constant fields above.
        navigation_empty_icon = 0x7f0801a2;
    }
}
