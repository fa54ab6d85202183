/*
 * Declares two raw resource IDs, type byte 0x07, which Resources.openRawResource reads as byte
 * streams.
 */
package net.beltevia.android.uww;

public final class R$raw
{
    public static final int android_wear_micro_apk = 0x7f070000;
    public static final int gtm_analytics = 0x7f070001;

    public R$raw()
    {
    }
}
