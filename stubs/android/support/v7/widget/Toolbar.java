// Stand-in for android.support.v7.widget.Toolbar (support library, not served): the framework's
// android.widget.Toolbar does the work.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
