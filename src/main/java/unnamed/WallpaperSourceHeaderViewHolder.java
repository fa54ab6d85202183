/*
 * Holds the header row of the wallpaper source list. It has a card for picking a photo and a card
 * for taking one, each with a main button and a menu button that opens its own popup. Button taps
 * and popup choices go to the fragment's callback, which is read fresh on each event. Popup
 * choices that reuse an image pass the adapter's photoPath or backgroundPath. The preview views
 * and progress bar are public fields for other code to set.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment;
import net.beltevia.android.uww.ui.fragment.WallpaperSourceListFragment.WallpaperSourceListFragmentCallback;
import net.beltevia.android.uww.utils.PrefUtils;

public class WallpaperSourceHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    private WallpaperSourceListFragment fragment;
    public ImageView backgroundPreview;
    public View pickPhotoButton;
    public ImageButton pickPhotoMenuButton;
    public ImageView photoPreview;
    public View takePhotoButton;
    public ImageButton takePhotoMenuButton;
    public ProgressBar progressBar;
    private PopupMenu pickPhotoPopupMenu;
    private PopupMenu takePhotoPopupMenu;

    public WallpaperSourceHeaderViewHolder(View headerView, WallpaperSourceListFragment fragment) {
        super(headerView);
        this.fragment = fragment;

        CardView photoCard = (CardView) headerView.findViewById(2131689658);
        // Turning off corner overlap prevention on both cards stops CardView from padding their
        // content inward to clear the rounded corners on pre-Lollipop platforms.
        photoCard.setPreventCornerOverlap(false);
        CardView cameraCard = (CardView) headerView.findViewById(2131689662);
        cameraCard.setPreventCornerOverlap(false);

        this.progressBar = (ProgressBar) headerView.findViewById(2131689666);
        // The spinner is tinted with the current status bar color from preferences. SRC_IN keeps
        // the drawable's shape and replaces its color.
        this.progressBar.getIndeterminateDrawable().setColorFilter(PrefUtils.getCurrentStatusBarColor(progressBar.getContext()),
                PorterDuff.Mode.SRC_IN);

        this.backgroundPreview = (ImageView) headerView.findViewById(2131689659);

        this.pickPhotoButton = headerView.findViewById(2131689660);
        this.pickPhotoMenuButton = (ImageButton) headerView.findViewById(2131689661);

        this.photoPreview = (ImageView) headerView.findViewById(2131689663);

        this.takePhotoButton = headerView.findViewById(2131689664);
        this.takePhotoMenuButton = (ImageButton) headerView.findViewById(2131689665);

        // Each popup is anchored to its own menu button. Both share this holder as their item
        // listener, so the item id alone decides the action.
        pickPhotoPopupMenu = new PopupMenu(headerView.getContext(), pickPhotoMenuButton);
        pickPhotoPopupMenu.inflate(2131755014);
        pickPhotoPopupMenu.setOnMenuItemClickListener(this);

        takePhotoPopupMenu = new PopupMenu(headerView.getContext(), takePhotoMenuButton);
        takePhotoPopupMenu.inflate(2131755013);
        takePhotoPopupMenu.setOnMenuItemClickListener(this);

        pickPhotoButton.setOnClickListener(this);
        pickPhotoMenuButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        takePhotoMenuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null callback drops the main button taps, but the menu buttons still open their
        // popups.
        WallpaperSourceListFragmentCallback callback = WallpaperSourceListFragment.getCallback(fragment).get();

        switch (v.getId()) {
            case 2131689660:
                if (callback != null) callback.onPickPhoto();
                break;
            case 2131689661:
                pickPhotoPopupMenu.show();
                break;
            case 2131689664:
                if (callback != null) callback.onTakePhoto();
                break;
            case 2131689665:
                takePhotoPopupMenu.show();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        WallpaperSourceListFragmentCallback callback = WallpaperSourceListFragment.getCallback(fragment).get();

        if (callback != null) {
            switch (item.getItemId()) {
                case 2131689707:
                    // Two ids pass a stored path to onUsePhoto (photoPath or backgroundPath), and
                    // two start a new take or pick. Any id is ignored when the callback is null.
                    callback.onUsePhoto(fragment.mAdapter.photoPath);
                    break;
                case 2131689708:
                    callback.onTakePhoto();
                    break;
                case 2131689709:
                    callback.onUsePhoto(fragment.mAdapter.backgroundPath);
                    break;
                case 2131689710:
                    callback.onPickPhoto();
                    break;
            }
        }

        // Every item is reported as not handled by returning false, including the ones acted on
        // above.
        return false;
    }

}
