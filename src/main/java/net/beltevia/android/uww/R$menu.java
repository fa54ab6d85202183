/*
 * Declares menu resource IDs, type byte 0x10, seven entries numbered 0x00 to 0x06 in name order.
 * These are the values MenuInflater.inflate takes.
 */
package net.beltevia.android.uww;

public final class R$menu
{
    public static final int context_menu_browser = 0x7f100000;
    public static final int context_menu_image_history = 0x7f100001;
    public static final int drawer = 0x7f100002;
    public static final int options_menu_editor = 0x7f100003;
    public static final int options_menu_wallpaper_source_favorite = 0x7f100004;
    public static final int options_menu_wallpaper_source_header_camera = 0x7f100005;
    public static final int options_menu_wallpaper_source_header_photo = 0x7f100006;

    public R$menu()
    {
    }
}
