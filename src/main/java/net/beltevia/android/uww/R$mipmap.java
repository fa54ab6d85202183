/*
 * Declares the single mipmap resource ID, type byte 0x03, entry 0x0000.
 */
package net.beltevia.android.uww;

public final class R$mipmap
{
    public static final int ic_launcher = 0x7f030000;

    public R$mipmap()
    {
    }
}
