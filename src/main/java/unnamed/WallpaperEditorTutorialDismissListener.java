/*
 * When the editor tutorial's snack bar button fires onDismiss, this stores in preferences that the
 * editor tutorial is finished, using the activity as context.
 */
package unnamed;

import net.beltevia.android.uww.ui.activity.WallpaperEditorActivity;
import net.beltevia.android.uww.ui.widget.SnackBar.OnButtonClickListener;
import net.beltevia.android.uww.utils.PrefUtils;

public class WallpaperEditorTutorialDismissListener implements OnButtonClickListener {
    final WallpaperEditorActivity activity;

    public WallpaperEditorTutorialDismissListener(WallpaperEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        PrefUtils.setTutorialEditorFinished(activity, true);
    }
}
