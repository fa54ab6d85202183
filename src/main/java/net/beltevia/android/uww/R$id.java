/*
 * Holds the integer resource IDs of the id type, so code can name an id by constant instead of by
 * number. Every field is a public static final int with a constant initializer. The Java compiler
 * therefore copies each value into any class that reads it, which also makes the fields legal as
 * switch case labels. A value changed here does not reach classes that were already compiled
 * against the old one. Nothing here keeps state or runs logic.
 */
package net.beltevia.android.uww;

/**
 * Each value follows the Android 0xPPTTEEEE resource-ID layout. 0x7f in the top byte marks the
 * app's own package, 0x0f is the type byte shared by every constant in this class, and the low 16
 * bits are the entry index. For example, browser_webview = 0x7f0f0070 is entry 0x70, which is 112.
 * The highest entry index declared here is 0x00ee.
 */
public final class R$id
{
    /**
     * Fields are ordered by name, not by value. action0 is entry 0x00c3 (195), while
     * action_bar_activity_content two lines down is entry 0x0000, the lowest in the class. Look a
     * value up by its name, never by its position in this list.
     */
    public static final int action0 = 0x7f0f00c3;
    public static final int action_bar = 0x7f0f005b;
    public static final int action_bar_activity_content = 0x7f0f0000;
    public static final int action_bar_container = 0x7f0f005a;
    public static final int action_bar_root = 0x7f0f0056;
    public static final int action_bar_spinner = 0x7f0f0001;
    public static final int action_bar_subtitle = 0x7f0f003f;
    public static final int action_bar_title = 0x7f0f003e;
    public static final int action_context_bar = 0x7f0f005c;
    public static final int action_divider = 0x7f0f00c7;
    public static final int action_menu_divider = 0x7f0f0002;
    public static final int action_menu_presenter = 0x7f0f0003;
    public static final int action_mode_bar = 0x7f0f0058;
    public static final int action_mode_bar_stub = 0x7f0f0057;
    public static final int action_mode_close_button = 0x7f0f0040;
    public static final int activity_chooser_view_content = 0x7f0f0041;
    public static final int adjust_height = 0x7f0f0031;
    public static final int adjust_width = 0x7f0f0032;
    public static final int alertTitle = 0x7f0f004b;
    public static final int always = 0x7f0f0036;
    public static final int beginning = 0x7f0f002f;
    public static final int bottom = 0x7f0f001b;
    /**
     * browser_context_menu_view_image sits apart at 0xdb. The other browser_* entries form one
     * run, 0x6a through 0x71, in this order: quit, menu, title_container, title, subtitle,
     * divider, webview, progress_bar.
     */
    public static final int browser_context_menu_view_image = 0x7f0f00db;
    public static final int browser_divider = 0x7f0f006f;
    public static final int browser_menu = 0x7f0f006b;
    public static final int browser_progress_bar = 0x7f0f0071;
    public static final int browser_quit = 0x7f0f006a;
    public static final int browser_subtitle = 0x7f0f006e;
    public static final int browser_title = 0x7f0f006d;
    public static final int browser_title_container = 0x7f0f006c;
    public static final int browser_webview = 0x7f0f0070;
    public static final int buttonPanel = 0x7f0f0051;
    public static final int cancel = 0x7f0f009c;
    public static final int cancel_action = 0x7f0f00c4;
    public static final int center = 0x7f0f001c;
    public static final int center_horizontal = 0x7f0f001d;
    public static final int center_vertical = 0x7f0f001e;
    public static final int checkbox = 0x7f0f0053;
    public static final int chronometer = 0x7f0f00ca;
    public static final int clip_horizontal = 0x7f0f002a;
    public static final int clip_vertical = 0x7f0f002b;
    public static final int collapseActionView = 0x7f0f0037;
    public static final int color_picker_alpha_seekbar = 0x7f0f009a;
    public static final int color_picker_palette = 0x7f0f0099;
    public static final int contentPanel = 0x7f0f004c;
    public static final int custom = 0x7f0f0050;
    public static final int customPanel = 0x7f0f004f;
    public static final int decor_content_parent = 0x7f0f0059;
    public static final int default_activity_button = 0x7f0f0044;
    public static final int disableHome = 0x7f0f000e;
    public static final int done = 0x7f0f009d;
    /**
     * R$menu also declares a drawer constant, with the value 0x7f100002. The two belong to
     * different resource types, as their type bytes 0x0f and 0x10 show. Passing one where the
     * other is expected refers to a different resource.
     */
    public static final int drawer = 0x7f0f0072;
    public static final int drawer_group_1 = 0x7f0f00de;
    public static final int drawer_group_2 = 0x7f0f00e2;
    public static final int drawer_header = 0x7f0f00ab;
    public static final int edit_query = 0x7f0f005d;
    public static final int end = 0x7f0f001f;
    public static final int end_padder = 0x7f0f00cf;
    public static final int enterAlways = 0x7f0f0015;
    public static final int enterAlwaysCollapsed = 0x7f0f0016;
    public static final int exitUntilCollapsed = 0x7f0f0017;
    public static final int expand_activities_button = 0x7f0f0042;
    public static final int expanded_menu = 0x7f0f0052;
    public static final int fill = 0x7f0f002c;
    public static final int fill_horizontal = 0x7f0f002d;
    public static final int fill_vertical = 0x7f0f0020;
    public static final int fixed = 0x7f0f003b;
    public static final int home = 0x7f0f0004;
    public static final int homeAsUp = 0x7f0f000f;
    public static final int hybrid = 0x7f0f0033;
    public static final int icon = 0x7f0f0046;
    public static final int ifRoom = 0x7f0f0038;
    public static final int image = 0x7f0f0043;
    public static final int image_editor = 0x7f0f009b;
    /**
     * The image_history_* ids split into two runs. list, loading and empty sit at 0x9e to 0xa0,
     * while select_all and delete sit at 0xdc and 0xdd.
     */
    public static final int image_history_delete = 0x7f0f00dd;
    public static final int image_history_empty = 0x7f0f00a0;
    public static final int image_history_list = 0x7f0f009e;
    public static final int image_history_loading = 0x7f0f009f;
    public static final int image_history_select_all = 0x7f0f00dc;
    public static final int info = 0x7f0f00ce;
    /**
     * The item_* entries form one contiguous run from 0xac to 0xb3, and each root comes first by
     * value. For example, item_image_history_root is 0xad, and its image and selected entries
     * follow at 0xae and 0xaf.
     */
    public static final int item_color_picker_palette = 0x7f0f00ac;
    public static final int item_image_history_image = 0x7f0f00ae;
    public static final int item_image_history_root = 0x7f0f00ad;
    public static final int item_image_history_selected = 0x7f0f00af;
    public static final int item_search_history_image = 0x7f0f00b1;
    public static final int item_search_history_remove = 0x7f0f00b3;
    public static final int item_search_history_root = 0x7f0f00b0;
    public static final int item_search_history_text = 0x7f0f00b2;
    public static final int item_touch_helper_previous_elevation = 0x7f0f0005;
    public static final int left = 0x7f0f0021;
    public static final int line1 = 0x7f0f00c8;
    public static final int line3 = 0x7f0f00cc;
    public static final int listMode = 0x7f0f000b;
    public static final int list_item = 0x7f0f0045;
    /**
     * The six main_* values run in reverse of their name order. main_watch_face_preview is 0x74
     * and main_image_history is 0x79.
     */
    public static final int main_image_history = 0x7f0f0079;
    public static final int main_search_history = 0x7f0f0078;
    public static final int main_search_toolbar = 0x7f0f0077;
    public static final int main_sliding_tab_layout = 0x7f0f0076;
    public static final int main_viewpager = 0x7f0f0075;
    public static final int main_watch_face_preview = 0x7f0f0074;
    public static final int media_actions = 0x7f0f00c6;
    public static final int middle = 0x7f0f0030;
    public static final int mini = 0x7f0f002e;
    public static final int multiply = 0x7f0f0025;
    /**
     * nav_* values interleave with drawer_group_1 and drawer_group_2. By value, the order is 0xde
     * group_1, 0xdf wallpapers, 0xe0 watch_face, 0xe1 wallpaper_history, 0xe2 group_2, 0xe3 rate,
     * 0xe4 feedback and 0xe5 settings.
     */
    public static final int nav_feedback = 0x7f0f00e4;
    public static final int nav_rate = 0x7f0f00e3;
    public static final int nav_settings = 0x7f0f00e5;
    public static final int nav_wallpaper_history = 0x7f0f00e1;
    public static final int nav_wallpapers = 0x7f0f00df;
    public static final int nav_watch_face = 0x7f0f00e0;
    public static final int navigation_view = 0x7f0f007a;
    public static final int never = 0x7f0f0039;
    public static final int none = 0x7f0f0010;
    public static final int normal = 0x7f0f000c;
    /**
     * The options_minimal_* entries occupy 0xa1 to 0xa7 in this order: text_color,
     * background_color, show_battery, 24h, show_second, date_format, reset.
     */
    public static final int options_minimal_24h = 0x7f0f00a4;
    public static final int options_minimal_background_color = 0x7f0f00a2;
    public static final int options_minimal_date_format = 0x7f0f00a6;
    public static final int options_minimal_reset = 0x7f0f00a7;
    public static final int options_minimal_show_battery = 0x7f0f00a3;
    public static final int options_minimal_show_second = 0x7f0f00a5;
    public static final int options_minimal_text_color = 0x7f0f00a1;
    public static final int parallax = 0x7f0f0019;
    public static final int parentPanel = 0x7f0f0048;
    public static final int pin = 0x7f0f001a;
    /**
     * The popup_window_browser_options_* entries occupy 0xd0 to 0xd3 as scroll, forward, bookmark,
     * reload, which is not their name order.
     */
    public static final int popup_window_browser_options_bookmark = 0x7f0f00d2;
    public static final int popup_window_browser_options_forward = 0x7f0f00d1;
    public static final int popup_window_browser_options_reload = 0x7f0f00d3;
    public static final int popup_window_browser_options_scroll = 0x7f0f00d0;
    public static final int progress_circular = 0x7f0f0006;
    public static final int progress_horizontal = 0x7f0f0007;
    public static final int radio = 0x7f0f0055;
    public static final int right = 0x7f0f0022;
    public static final int root = 0x7f0f0073;
    public static final int satellite = 0x7f0f0034;
    public static final int screen = 0x7f0f0026;
    public static final int scroll = 0x7f0f0018;
    public static final int scrollView = 0x7f0f004d;
    public static final int scrollable = 0x7f0f003c;
    /**
     * search_* names fall into separate runs. One runs 0x5e to 0x68, from search_bar to
     * search_voice_btn, with submit_area at 0x66 between them. Another is 0xd7 to 0xda:
     * search_back, search_search, search_edit_text, search_clear. search_history_list and
     * search_history_clear_all sit apart at 0xa8 and 0xa9.
     */
    public static final int search_back = 0x7f0f00d7;
    public static final int search_badge = 0x7f0f005f;
    public static final int search_bar = 0x7f0f005e;
    public static final int search_button = 0x7f0f0060;
    public static final int search_clear = 0x7f0f00da;
    public static final int search_close_btn = 0x7f0f0065;
    public static final int search_edit_frame = 0x7f0f0061;
    public static final int search_edit_text = 0x7f0f00d9;
    public static final int search_go_btn = 0x7f0f0067;
    public static final int search_history_clear_all = 0x7f0f00a9;
    public static final int search_history_list = 0x7f0f00a8;
    public static final int search_mag_icon = 0x7f0f0062;
    public static final int search_plate = 0x7f0f0063;
    public static final int search_search = 0x7f0f00d8;
    public static final int search_src_text = 0x7f0f0064;
    public static final int search_voice_btn = 0x7f0f0068;
    public static final int select_dialog_listview = 0x7f0f0069;
    /**
     * settings_* entries fill 0x7c to 0x85 without gaps. The shape pair comes first, then the
     * weather-unit group (0x7e to 0x81), then the resync group (0x82 to 0x84), and app_version
     * last.
     */
    public static final int settings_app_version = 0x7f0f0085;
    public static final int settings_resync_container = 0x7f0f0082;
    public static final int settings_resync_sub = 0x7f0f0084;
    public static final int settings_resync_title = 0x7f0f0083;
    public static final int settings_watch_face_shape = 0x7f0f007c;
    public static final int settings_watch_face_shape_title = 0x7f0f007d;
    public static final int settings_weather_unit = 0x7f0f007f;
    public static final int settings_weather_unit_container = 0x7f0f007e;
    public static final int settings_weather_unit_sub = 0x7f0f0081;
    public static final int settings_weather_unit_title = 0x7f0f0080;
    public static final int shortcut = 0x7f0f0054;
    public static final int showCustom = 0x7f0f0011;
    public static final int showHome = 0x7f0f0012;
    public static final int showTitle = 0x7f0f0013;
    /**
     * snack_bar_* (0xd4 to 0xd6) and snackbar_* (0x97 and 0x98) are distinct names with distinct
     * values. Using one spelling where the other is meant refers to a different id.
     */
    public static final int snack_bar_button = 0x7f0f00d5;
    public static final int snack_bar_close = 0x7f0f00d6;
    public static final int snack_bar_text = 0x7f0f00d4;
    public static final int snackbar_action = 0x7f0f0098;
    public static final int snackbar_text = 0x7f0f0097;
    public static final int split_action_bar = 0x7f0f0008;
    public static final int src_atop = 0x7f0f0027;
    public static final int src_in = 0x7f0f0028;
    public static final int src_over = 0x7f0f0029;
    public static final int start = 0x7f0f0023;
    public static final int status_bar_latest_event_content = 0x7f0f00c5;
    public static final int submit_area = 0x7f0f0066;
    public static final int tabMode = 0x7f0f000d;
    public static final int terrain = 0x7f0f0035;
    public static final int text = 0x7f0f00cd;
    public static final int text2 = 0x7f0f00cb;
    public static final int textSpacerNoButtons = 0x7f0f004e;
    public static final int time = 0x7f0f00c9;
    public static final int title = 0x7f0f0047;
    public static final int title_template = 0x7f0f004a;
    public static final int toolbar = 0x7f0f007b;
    public static final int top = 0x7f0f0024;
    public static final int topPanel = 0x7f0f0049;
    /**
     * tutorial_* entries fill 0x86 to 0x91. tutorial_back is the lowest, and the video_* entries
     * start with video_container at 0x89.
     */
    public static final int tutorial_back = 0x7f0f0086;
    public static final int tutorial_shape = 0x7f0f0088;
    public static final int tutorial_shape_container = 0x7f0f0087;
    public static final int tutorial_video_container = 0x7f0f0089;
    public static final int tutorial_video_control_container = 0x7f0f008d;
    public static final int tutorial_video_fullscreen = 0x7f0f0091;
    public static final int tutorial_video_play = 0x7f0f008f;
    public static final int tutorial_video_player = 0x7f0f008c;
    public static final int tutorial_video_progress = 0x7f0f0090;
    public static final int tutorial_video_replay = 0x7f0f008e;
    public static final int tutorial_video_root = 0x7f0f008a;
    public static final int tutorial_video_skip = 0x7f0f008b;
    public static final int up = 0x7f0f0009;
    public static final int useLogo = 0x7f0f0014;
    public static final int view_offset_helper = 0x7f0f000a;
    /**
     * wallpaper_editor_* ids are split. wallpaper_editor and its toolbar, show_watch_face,
     * progress-bar title and progress bar take 0x92 to 0x96, while reset and done sit at 0xe6 and
     * 0xe7.
     */
    public static final int wallpaper_editor = 0x7f0f0094;
    public static final int wallpaper_editor_done = 0x7f0f00e7;
    public static final int wallpaper_editor_progress_bar = 0x7f0f0096;
    public static final int wallpaper_editor_progress_bar_title = 0x7f0f0095;
    public static final int wallpaper_editor_reset = 0x7f0f00e6;
    public static final int wallpaper_editor_show_watch_face = 0x7f0f0093;
    public static final int wallpaper_editor_toolbar = 0x7f0f0092;
    /**
     * The wallpaper_source_* values span three places: list at 0xaa, the favorite and header
     * entries from 0xb4 to 0xc2, and the six *_menu_* entries from 0xe8 to 0xee, the top of the
     * class's range.
     */
    public static final int wallpaper_source_favorite_options = 0x7f0f00b7;
    public static final int wallpaper_source_favorite_options_menu_delete = 0x7f0f00ea;
    public static final int wallpaper_source_favorite_options_menu_open_in_browser = 0x7f0f00e9;
    public static final int wallpaper_source_favorite_options_menu_view = 0x7f0f00e8;
    public static final int wallpaper_source_favorite_root = 0x7f0f00b4;
    public static final int wallpaper_source_favorite_thumbnail = 0x7f0f00b6;
    public static final int wallpaper_source_favorite_thumbnail_container = 0x7f0f00b5;
    public static final int wallpaper_source_favorite_title = 0x7f0f00b8;
    public static final int wallpaper_source_favorite_url = 0x7f0f00b9;
    public static final int wallpaper_source_header_camera = 0x7f0f00c0;
    public static final int wallpaper_source_header_camera_card_view = 0x7f0f00be;
    public static final int wallpaper_source_header_camera_options = 0x7f0f00c1;
    public static final int wallpaper_source_header_camera_options_menu_take = 0x7f0f00ec;
    public static final int wallpaper_source_header_camera_options_menu_use = 0x7f0f00eb;
    public static final int wallpaper_source_header_camera_thumbnail = 0x7f0f00bf;
    public static final int wallpaper_source_header_photo = 0x7f0f00bc;
    public static final int wallpaper_source_header_photo_card_view = 0x7f0f00ba;
    public static final int wallpaper_source_header_photo_options = 0x7f0f00bd;
    public static final int wallpaper_source_header_photo_options_menu_pick = 0x7f0f00ee;
    public static final int wallpaper_source_header_photo_options_menu_use = 0x7f0f00ed;
    public static final int wallpaper_source_header_photo_thumbnail = 0x7f0f00bb;
    public static final int wallpaper_source_header_progress_bar = 0x7f0f00c2;
    public static final int wallpaper_source_list = 0x7f0f00aa;
    public static final int withText = 0x7f0f003a;
    public static final int wrap_content = 0x7f0f003d;

    /**
     * Has no body and sets nothing. Every member is static, so an instance carries no data.
     */
    public R$id()
    {
    }
}
