/*
 * Holds one int constant per named dimension, under the name it is looked up by; the class has no
 * methods or instances, so other code only reads these fields. Most constants get their value
 * where they are declared and are compile-time constants. The rest are blank finals assigned in
 * the static block at the end of the file. Taken in declaration order, the values rise, and the
 * blank finals fill the gaps between the inline ones. Every value in this file starts with 0x7f07.
 */
package resource.ids;

public final class DimenResources {

    /**
     * A static final int with a constant initializer is a compile-time constant, so javac copies
     * 0x7f070294 into every class that reads it. Changing this value therefore means recompiling
     * those readers too, or they keep the old number.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070294;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070295;
    public static final int abc_action_bar_default_height_material = 0x7f070296;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070297;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070298;
    public static final int abc_action_bar_elevation_material = 0x7f070299;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f07029a;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f07029b;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07029c;
    /**
     * This blank final and the one on the next line get 0x7f07029d and 0x7f07029e in the static
     * block. Those two values fill the gap between 0x7f07029c above and 0x7f07029f below.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;

    /**
     * The inline run resumes at 0x7f07029f, just past the two values the static block hands out
     * for the stacked action bar fields.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07029f;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f0702a0;
    public static final int abc_action_button_min_height_material = 0x7f0702a1;
    public static final int abc_action_button_min_width_material = 0x7f0702a2;
    public static final int abc_action_button_min_width_overflow_material = 0x7f0702a3;
    public static final int abc_alert_dialog_button_bar_height = 0x7f0702a4;
    public static final int abc_alert_dialog_button_dimen = 0x7f0702a5;
    public static final int abc_button_inset_horizontal_material = 0x7f0702a6;
    public static final int abc_button_inset_vertical_material = 0x7f0702a7;
    public static final int abc_button_padding_horizontal_material = 0x7f0702a8;
    public static final int abc_button_padding_vertical_material = 0x7f0702a9;
    /**
     * These two fields are set in the static block to 0x7f0702aa and 0x7f0702ab, between
     * 0x7f0702a9 above and 0x7f0702ac below. Because they are not compile-time constants, they
     * cannot be used as switch case labels or annotation values.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 0x7f0702ac;
    public static final int abc_control_inset_material = 0x7f0702ad;
    public static final int abc_control_padding_material = 0x7f0702ae;
    public static final int abc_dialog_corner_radius_material = 0x7f0702af;
    public static final int abc_dialog_fixed_height_major = 0x7f0702b0;
    public static final int abc_dialog_fixed_height_minor = 0x7f0702b1;
    public static final int abc_dialog_fixed_width_major = 0x7f0702b2;
    public static final int abc_dialog_fixed_width_minor = 0x7f0702b3;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f0702b4;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f0702b5;
    public static final int abc_dialog_min_width_major = 0x7f0702b6;
    public static final int abc_dialog_min_width_minor = 0x7f0702b7;
    public static final int abc_dialog_padding_material = 0x7f0702b8;
    public static final int abc_dialog_padding_top_material = 0x7f0702b9;
    public static final int abc_dialog_title_divider_material = 0x7f0702ba;
    /**
     * The dark and light alpha entries follow each other, 0x7f0702bb then 0x7f0702bc, and are
     * separate from the unprefixed pair at 0x7f07031a and 0x7f07031b further down.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f0702bb;
    public static final int abc_disabled_alpha_material_light = 0x7f0702bc;
    /**
     * These two fields take 0x7f0702bd and 0x7f0702be from the static block. That is why the right
     * padding on the next-but-one line continues at 0x7f0702bf.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 0x7f0702bf;
    public static final int abc_edit_text_inset_bottom_material = 0x7f0702c0;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f0702c1;
    public static final int abc_edit_text_inset_top_material = 0x7f0702c2;
    public static final int abc_floating_window_z = 0x7f0702c3;
    public static final int abc_list_item_height_large_material = 0x7f0702c4;
    public static final int abc_list_item_height_material = 0x7f0702c5;
    public static final int abc_list_item_height_small_material = 0x7f0702c6;
    public static final int abc_list_item_padding_horizontal_material = 0x7f0702c7;
    public static final int abc_panel_menu_list_width = 0x7f0702c8;
    public static final int abc_progress_bar_height_material = 0x7f0702c9;
    /**
     * The preferred height and width are set in the static block to 0x7f0702ca and 0x7f0702cb. The
     * seekbar entry below then picks up at 0x7f0702cc.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;

    public static final int abc_seekbar_track_background_height_material = 0x7f0702cc;
    public static final int abc_seekbar_track_progress_height_material = 0x7f0702cd;
    public static final int abc_select_dialog_padding_start_material = 0x7f0702ce;
    public static final int abc_switch_padding = 0x7f0702cf;
    public static final int abc_text_size_body_1_material = 0x7f0702d0;
    public static final int abc_text_size_body_2_material = 0x7f0702d1;
    public static final int abc_text_size_button_material = 0x7f0702d2;
    public static final int abc_text_size_caption_material = 0x7f0702d3;
    public static final int abc_text_size_display_1_material = 0x7f0702d4;
    public static final int abc_text_size_display_2_material = 0x7f0702d5;
    public static final int abc_text_size_display_3_material = 0x7f0702d6;
    public static final int abc_text_size_display_4_material = 0x7f0702d7;
    public static final int abc_text_size_headline_material = 0x7f0702d8;
    public static final int abc_text_size_large_material = 0x7f0702d9;
    public static final int abc_text_size_medium_material = 0x7f0702da;
    public static final int abc_text_size_menu_header_material = 0x7f0702db;
    public static final int abc_text_size_menu_material = 0x7f0702dc;
    public static final int abc_text_size_small_material = 0x7f0702dd;
    public static final int abc_text_size_subhead_material = 0x7f0702de;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f0702df;
    public static final int abc_text_size_title_material = 0x7f0702e0;
    public static final int abc_text_size_title_material_toolbar = 0x7f0702e1;
    /**
     * The values jump here from 0x7f0702e1 to 0x7f0702e7. No field in this class holds 0x7f0702e2
     * through 0x7f0702e6, so a lookup by any of those numbers finds no name here.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f0702e7;
    public static final int compat_button_inset_vertical_material = 0x7f0702e8;
    public static final int compat_button_padding_horizontal_material = 0x7f0702e9;
    public static final int compat_button_padding_vertical_material = 0x7f0702ea;
    public static final int compat_control_corner_material = 0x7f0702eb;
    public static final int compat_notification_large_icon_max_height = 0x7f0702ec;
    public static final int compat_notification_large_icon_max_width = 0x7f0702ed;
    /**
     * Another jump, from 0x7f0702ed to 0x7f07031a. From here to the end of the class the values
     * come in short contiguous runs separated by gaps.
     */
    public static final int disabled_alpha_material_dark = 0x7f07031a;
    public static final int disabled_alpha_material_light = 0x7f07031b;
    public static final int highlight_alpha_material_colored = 0x7f070321;
    public static final int highlight_alpha_material_dark = 0x7f070322;
    public static final int highlight_alpha_material_light = 0x7f070323;
    public static final int hint_alpha_material_dark = 0x7f070324;
    public static final int hint_alpha_material_light = 0x7f070325;
    public static final int hint_pressed_alpha_material_dark = 0x7f070326;
    public static final int hint_pressed_alpha_material_light = 0x7f070327;
    /**
     * The notification run covers 0x7f07035d through 0x7f07036b with no gaps: fifteen consecutive
     * values over fifteen fields.
     */
    public static final int notification_action_icon_size = 0x7f07035d;
    public static final int notification_action_text_size = 0x7f07035e;
    public static final int notification_big_circle_margin = 0x7f07035f;
    public static final int notification_content_margin_start = 0x7f070360;
    public static final int notification_large_icon_height = 0x7f070361;
    public static final int notification_large_icon_width = 0x7f070362;
    public static final int notification_main_column_padding_top = 0x7f070363;
    public static final int notification_media_narrow_margin = 0x7f070364;
    public static final int notification_right_icon_size = 0x7f070365;
    public static final int notification_right_side_padding_top = 0x7f070366;
    public static final int notification_small_icon_background_padding = 0x7f070367;
    public static final int notification_small_icon_size_as_large = 0x7f070368;
    public static final int notification_subtext_size = 0x7f070369;
    public static final int notification_top_pad = 0x7f07036a;
    public static final int notification_top_pad_large_text = 0x7f07036b;

    /**
     * The tooltip group starts at 0x7f070370 and spans eight values up to 0x7f070377. Three are
     * inline here; the other five are blank finals set in the static block.
     */
    public static final int tooltip_corner_radius = 0x7f070370;
    public static final int tooltip_horizontal_padding = 0x7f070371;
    public static final int tooltip_margin = 0x7f070372;
    /**
     * These two fields are given 0x7f070373 and 0x7f070374 in the static block. The vertical
     * padding on the line after them therefore sits at 0x7f070375.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 0x7f070375;
    /**
     * These two fields take the last two values in the class, 0x7f070376 and 0x7f070377, and both
     * are assigned in the static block.
     */
    public static final int tooltip_y_offset_non_touch;

    public static final int tooltip_y_offset_touch;

    static {
        // The static block runs once, when the class is initialized. Java requires it to assign
        // every blank final above exactly once; a missing or duplicate assignment is a compile
        // error. Because reading one of these fields from another class is not inlined, that read
        // itself triggers this initialization. Each assignment fills a hole in the inline
        // sequence; for example, 0x7f07029d sits between 0x7f07029c and 0x7f07029f.
        abc_action_bar_stacked_max_height = 0x7f07029d;
        abc_action_bar_stacked_tab_max_width = 0x7f07029e;
        abc_cascading_menus_min_smallest_width = 0x7f0702aa;
        abc_config_prefDialogWidth = 0x7f0702ab;
        abc_dropdownitem_icon_width = 0x7f0702bd;
        abc_dropdownitem_text_padding_left = 0x7f0702be;
        abc_search_view_preferred_height = 0x7f0702ca;
        abc_search_view_preferred_width = 0x7f0702cb;
        tooltip_precise_anchor_extra_offset = 0x7f070373;
        tooltip_precise_anchor_threshold = 0x7f070374;
        tooltip_y_offset_non_touch = 0x7f070376;
        tooltip_y_offset_touch = 0x7f070377;
    }
}
