package net.beltevia.android.uww.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import net.beltevia.android.uww.R;
import net.beltevia.android.uww.commons.watchface.abs.WatchFace;

/**
 * The phone app's settings, in the default SharedPreferences (where the screens listen for
 * changes).
 */
public class PrefUtils {

    private static final String TUTORIAL_WELCOME = "tutorial_welcome";
    private static final String TUTORIAL_EDITOR = "tutorial_editor";
    private static final String SETTINGS_WATCH_FACE_SHAPE = "settings_watch_face_shape";
    private static final String CURRENT_TOOL_BAR_COLOR = "current_tool_bar_color";
    private static final String CURRENT_STATUS_BAR_COLOR = "current_status_bar_color";
    private static final String WALLPAPER_EDITOR_SHOW_WATCH_FACE = "wallpaper_editor_show_watch_face";
    private static final String LAST_PICTURE_TOOK_BY_CAMERA = "last_picture_took_by_camera";
    private static final String PARSE_NEWEST_ITEM_CREATED_DATE = "parse_newest_item_created_date";
    public static final String HANDHELD_NODE_ID = "handheld_node_id";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isTutorialWelcomeFinished(Context context) {
        return prefs(context).getBoolean(TUTORIAL_WELCOME, false);
    }

    public static void setTutorialWelcome(Context context, boolean finished) {
        prefs(context).edit().putBoolean(TUTORIAL_WELCOME, finished).apply();
    }

    public static boolean isTutorialEditorFinished(Context context) {
        return prefs(context).getBoolean(TUTORIAL_EDITOR, false);
    }

    public static void setTutorialEditorFinished(Context context, boolean finished) {
        prefs(context).edit().putBoolean(TUTORIAL_EDITOR, finished).apply();
    }

    /**
     * A WatchFace.Shape value; Shape.DEFAULT (round) until one is chosen.
     */
    public static int getSettingsWatchFaceShape(Context context) {
        return prefs(context).getInt(SETTINGS_WATCH_FACE_SHAPE, WatchFace.Shape.DEFAULT);
    }

    public static void setSettingsWatchFaceShape(Context context, int shape) {
        prefs(context).edit().putInt(SETTINGS_WATCH_FACE_SHAPE, shape).apply();
    }

    /**
     * The toolbar colour taken from the last wallpaper; the app's primary colour until then.
     */
    public static int getCurrentToolBarColor(Context context) {
        return prefs(context).getInt(CURRENT_TOOL_BAR_COLOR,
                context.getResources().getColor(R.color.colorPrimary));
    }

    public static void setCurrentToolBarColor(Context context, int color) {
        prefs(context).edit().putInt(CURRENT_TOOL_BAR_COLOR, color).apply();
    }

    /**
     * The status bar colour taken from the last wallpaper; the app's dark primary colour until
     * then.
     */
    public static int getCurrentStatusBarColor(Context context) {
        return prefs(context).getInt(CURRENT_STATUS_BAR_COLOR,
                context.getResources().getColor(R.color.colorPrimaryDark));
    }

    public static void setCurrentStatusBarColor(Context context, int color) {
        prefs(context).edit().putInt(CURRENT_STATUS_BAR_COLOR, color).apply();
    }

    /**
     * Whether the editor shows the watch face over the wallpaper; shown until turned off.
     */
    public static boolean getWallpaperEditorShowWatchFace(Context context) {
        return prefs(context).getBoolean(WALLPAPER_EDITOR_SHOW_WATCH_FACE, true);
    }

    public static void setWallpaperEditorShowWatchFace(Context context, boolean show) {
        prefs(context).edit().putBoolean(WALLPAPER_EDITOR_SHOW_WATCH_FACE, show).apply();
    }

    /**
     * Path of the last photo taken with the camera from the app; null if none.
     */
    public static String getLastPictureTookByCamera(Context context) {
        return prefs(context).getString(LAST_PICTURE_TOOK_BY_CAMERA, null);
    }

    public static void setLastPictureTookByCamera(Context context, String path) {
        prefs(context).edit().putString(LAST_PICTURE_TOOK_BY_CAMERA, path).apply();
    }

    /**
     * Creation time (epoch ms) of the newest favourite synced from Parse; 0 before the first sync.
     */
    public static long getParseNewestItemCreatedDate(Context context) {
        return prefs(context).getLong(PARSE_NEWEST_ITEM_CREATED_DATE, 0L);
    }

    public static void setParseNewestItemCreatedDate(Context context, long createdAt) {
        prefs(context).edit().putLong(PARSE_NEWEST_ITEM_CREATED_DATE, createdAt).apply();
    }

    /**
     * apply() writes asynchronously; a read right after still sees the new value in memory.
     */
    public static void setHandheldNodeId(Context context, String nodeId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(HANDHELD_NODE_ID, nodeId).apply();
    }

    /**
     * Returns null until a node id has been stored.
     */
    public static String getHandheldNodeId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(HANDHELD_NODE_ID, null);
    }
}
