// Stand-in for android.support.v7.widget.LinearLayoutManager (support library, not served): the
// framework's own copy, com.android.internal.widget.LinearLayoutManager, does the work.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
