// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubeBaseActivity
// (not served by any reachable registry): the activity a YouTubePlayerView lives in. The stand-in
// player shows no video, so the activity needs nothing beyond a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
