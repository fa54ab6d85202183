/*
 * Declares resource IDs of the integer type, type byte 0x0c, with entries 0x0000 through 0x000a. A
 * field holds the ID, not the configured number, which is read at runtime with
 * Resources.getInteger(id).
 */
package net.beltevia.android.uww;

public final class R$integer
{
    public static final int abc_config_activityDefaultDur = 0x7f0c0002;
    public static final int abc_config_activityShortDur = 0x7f0c0003;
    public static final int abc_max_action_buttons = 0x7f0c0000;
    public static final int activity_transition_animation_default_duration = 0x7f0c0004;
    public static final int activity_transition_animation_short_duration = 0x7f0c0005;
    public static final int cancel_button_image_alpha = 0x7f0c0006;
    public static final int design_snackbar_text_max_lines = 0x7f0c0001;
    /**
     * 0x7f0c0007 is the resource ID, not a version number. Compare against the value returned by
     * Resources.getInteger for this ID.
     */
    public static final int google_play_services_version = 0x7f0c0007;
    public static final int search_animation_duration = 0x7f0c0008;
    public static final int search_back_button_animation_duration = 0x7f0c0009;
    public static final int status_bar_notification_info_maxnum = 0x7f0c000a;

    public R$integer()
    {
    }
}
