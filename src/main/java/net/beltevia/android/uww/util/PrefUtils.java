package net.beltevia.android.uww.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {


    public static final String HANDHELD_NODE_ID = "handheld_node_id";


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
