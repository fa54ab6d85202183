/*
 * Declares resource IDs for layout resources, which is the kind of value that setContentView and
 * LayoutInflater.inflate take. Values share the prefix 0x7f04, where 0x04 is the layout type byte,
 * and the low 16 bits number the entries. Unlike R$id, the 71 constants here run in name order,
 * and their entry indexes count up by one from 0x0000 to 0x0046 with no gaps, so position and
 * value agree. The fields are compile-time constants, so classes that read them hold copies of
 * these numbers.
 */
package net.beltevia.android.uww;

public final class R$layout
{
    /**
     * The abc_* entries fill 0x00 to 0x17, directly ahead of the activity_* entries that start at
     * 0x18.
     */
    public static final int abc_action_bar_title_item = 0x7f040000;
    public static final int abc_action_bar_up_container = 0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
    public static final int abc_action_menu_item_layout = 0x7f040003;
    public static final int abc_action_menu_layout = 0x7f040004;
    public static final int abc_action_mode_bar = 0x7f040005;
    public static final int abc_action_mode_close_item_material = 0x7f040006;
    public static final int abc_activity_chooser_view = 0x7f040007;
    public static final int abc_activity_chooser_view_list_item = 0x7f040008;
    public static final int abc_alert_dialog_material = 0x7f040009;
    public static final int abc_dialog_title_material = 0x7f04000a;
    public static final int abc_expanded_menu_layout = 0x7f04000b;
    public static final int abc_list_menu_item_checkbox = 0x7f04000c;
    public static final int abc_list_menu_item_icon = 0x7f04000d;
    public static final int abc_list_menu_item_layout = 0x7f04000e;
    public static final int abc_list_menu_item_radio = 0x7f04000f;
    public static final int abc_popup_menu_item_layout = 0x7f040010;
    public static final int abc_screen_content_include = 0x7f040011;
    public static final int abc_screen_simple = 0x7f040012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
    public static final int abc_screen_toolbar = 0x7f040014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
    public static final int abc_search_view = 0x7f040016;
    public static final int abc_select_dialog_material = 0x7f040017;
    public static final int activity_browser = 0x7f040018;
    /**
     * activity_main shows the ordering: it is the 26th constant, and 0x7f040019 has entry 0x19,
     * which is 25 counted from zero. Renaming an entry so that it sorts elsewhere would shift
     * every later index.
     */
    public static final int activity_main = 0x7f040019;
    public static final int activity_settings = 0x7f04001a;
    public static final int activity_tutorial = 0x7f04001b;
    public static final int activity_tutorial_video = 0x7f04001c;
    public static final int activity_wallpaper_editor = 0x7f04001d;
    /**
     * The design_* entries run from 0x1e to 0x26, just before dialog_color_picker at 0x27.
     */
    public static final int design_layout_snackbar = 0x7f04001e;
    public static final int design_layout_snackbar_include = 0x7f04001f;
    public static final int design_layout_tab_icon = 0x7f040020;
    public static final int design_layout_tab_text = 0x7f040021;
    public static final int design_navigation_item = 0x7f040022;
    public static final int design_navigation_item_header = 0x7f040023;
    public static final int design_navigation_item_separator = 0x7f040024;
    public static final int design_navigation_item_subheader = 0x7f040025;
    public static final int design_navigation_menu = 0x7f040026;
    public static final int dialog_color_picker = 0x7f040027;
    public static final int dialog_watch_face_edit = 0x7f040028;
    public static final int fragment_image_history = 0x7f040029;
    public static final int fragment_options_minimal = 0x7f04002a;
    public static final int fragment_search_history = 0x7f04002b;
    public static final int fragment_wallpaper_source_list = 0x7f04002c;
    public static final int include_drawer_header = 0x7f04002d;
    public static final int include_list_divider = 0x7f04002e;
    public static final int include_list_divider_thick = 0x7f04002f;
    /**
     * The item_* entries run from 0x30 to 0x37, with item_color_picker first and
     * item_wallpaper_source_header last.
     */
    public static final int item_color_picker = 0x7f040030;
    public static final int item_image_history = 0x7f040031;
    public static final int item_options_minimal_spinner = 0x7f040032;
    public static final int item_search_history = 0x7f040033;
    public static final int item_settings_spinner = 0x7f040034;
    public static final int item_tutorial_shape_spinner = 0x7f040035;
    public static final int item_wallpaper_source_favorite = 0x7f040036;
    public static final int item_wallpaper_source_header = 0x7f040037;
    /**
     * The notification_* entries take 0x38 to 0x3f, eight consecutive values.
     */
    public static final int notification_media_action = 0x7f040038;
    public static final int notification_media_cancel_action = 0x7f040039;
    public static final int notification_template_big_media = 0x7f04003a;
    public static final int notification_template_big_media_narrow = 0x7f04003b;
    public static final int notification_template_lines = 0x7f04003c;
    public static final int notification_template_media = 0x7f04003d;
    public static final int notification_template_part_chronometer = 0x7f04003e;
    public static final int notification_template_part_time = 0x7f04003f;
    public static final int popup_window_browser_options_menu = 0x7f040040;
    public static final int select_dialog_item_material = 0x7f040041;
    public static final int select_dialog_multichoice_material = 0x7f040042;
    public static final int select_dialog_singlechoice_material = 0x7f040043;
    public static final int support_simple_spinner_dropdown_item = 0x7f040044;
    public static final int widget_snack_bar = 0x7f040045;
    public static final int widget_toolbar_search = 0x7f040046;

    /**
     * Has no body. Every member is static, so constructing one yields nothing usable.
     */
    public R$layout()
    {
    }
}
