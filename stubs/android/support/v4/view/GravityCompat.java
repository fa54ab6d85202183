// Stand-in for android.support.v4.view.GravityCompat (support library, not served): the
// framework's Gravity has START itself.
package android.support.v4.view;

import android.view.Gravity;

public final class GravityCompat {
    public static final int START = Gravity.START;

    private GravityCompat() {
    }
}
